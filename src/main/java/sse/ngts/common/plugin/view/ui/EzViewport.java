/*
 * Docking root window that, after its normal painting, draws the company name as a large centred
 * watermark whenever no docked content is present.
 */
package sse.ngts.common.plugin.view.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.WindowBar;

import sse.ngts.common.plugin.view.ui.swing.UIConstant;

public class EzViewport extends RootWindow
{
	private static final long serialVersionUID = 4579754300322252661L;

	public EzViewport(final ViewSerializer viewSerializer)
	{
		super(viewSerializer);
	}

	public EzViewport(boolean heavyweightSupport,
			final ViewSerializer viewSerializer)
	{
		super(heavyweightSupport, viewSerializer);
	}

	public EzViewport(final ViewSerializer viewSerializer,
			final DockingWindow window)
	{
		super(viewSerializer, window);
	}

	public EzViewport(boolean heavyweightSupport,
			ViewSerializer viewSerializer, DockingWindow window)
	{
		this(heavyweightSupport, viewSerializer);
		this.setWindow(window);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// overwrite the docking window paint
		{
			// Stays true only if every child is a floating window or a window bar, and also when
			// there are no children, so the watermark appears only over an empty docking area.
			boolean paint = true;
			int allCount = this.getChildWindowCount();
			for (int i = 0; i < allCount; i++)
			{
				if (this.getChildWindow(i) instanceof FloatingWindow
						|| this.getChildWindow(i) instanceof WindowBar)
					continue;
				paint = false;
				break;
			}
			if (paint)
			{
				Graphics2D g2d = (Graphics2D) g;
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);

				Font font = new Font("宋体", Font.ITALIC, 128);
				g2d.setFont(font);
				Color headColor = new Color(124, 157, 190);
				// The same colour with alpha 20, so the text fades from solid at its left edge to
				// nearly transparent at its right.
				Color tailColor = new Color(124, 157, 190, 20);
				String backGroundStr = UIConstant.COMPANY_NAME;
				// The gradient spans exactly the text width along the centre line. For a root 1000
				// pixels wide and a string 400 pixels wide, it runs from x=300 to x=700, and the
				// text starts at x=300 with its baseline at half the height.
				GradientPaint gp = new GradientPaint(getWidth() / 2
						- g2d.getFontMetrics().stringWidth(backGroundStr) / 2,
						getHeight() / 2, headColor, getWidth() / 2
								+ g2d.getFontMetrics().stringWidth(
										backGroundStr) / 2, getHeight() / 2,
						tailColor);
				g2d.setPaint(gp);
				g2d.drawString(backGroundStr, getWidth() / 2
						- g2d.getFontMetrics().stringWidth(backGroundStr) / 2,
						getHeight() / 2);
			}
		}
	}
}
