/*
 * A border of one bottom line. Its insets reserve exactly that one row.
 */
package sse.ngts.common.plugin.view.ui.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that draws only the bottom line, in the component's foreground colour.
 */
public class JEzUnderlineBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The old colour is restored so later painting with the same Graphics is unaffected.
		Color old = g.getColor();
		g.setColor(c.getForeground());
		// y + height - 1 is the last row inside the area, the row the bottom inset of 1 reserves.
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(0, 0, 1, 0);
	}
}
