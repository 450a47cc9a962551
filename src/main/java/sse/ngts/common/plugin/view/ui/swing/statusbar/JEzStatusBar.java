/*
 * An empty JXStatusBar subclass that adds only a serialVersionUID.
 */
package sse.ngts.common.plugin.view.ui.swing.statusbar;

import org.jdesktop.swingx.JXStatusBar;

/**
 * 状态栏
 */
public class JEzStatusBar extends JXStatusBar {
	private static final long serialVersionUID = -5960031210309491140L;
	
}
