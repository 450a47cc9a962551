/*
 * Base application frame that keeps its decorations, clears its icon and positions itself relative
 * to the screen when constructed.
 */
package sse.ngts.common.plugin.view.ui;

import javax.swing.JFrame;

public class EzFrame extends JFrame
{
	private static final long serialVersionUID = -205520521814119079L;

	public EzFrame()
	{
		super();
		setUndecorated(false);

		setIconImage(null);

		setLocationRelativeTo(null);
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}

}
