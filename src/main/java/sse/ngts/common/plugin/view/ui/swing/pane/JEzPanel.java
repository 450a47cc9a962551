package sse.ngts.common.plugin.view.ui.swing.pane;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class JEzPanel extends JPanel {
	private static final long serialVersionUID = 4673521560475162574L;
	// default panel background
	public static final Color BACKGORUND=UIManager.getColor("Panel.background");   
	// default panel background
	public static final Color  DEFAULT_PANEL_BACKGORUND = UIManager.getColor("Panel.background");
	/**
	 * text and icon are only stored here. Nothing in this class paints them.
	 */
	private String text;
	private Icon icon;
	/**
	 * Creates a new JEzPanel with a double buffer and a flow layout.
	 */
	public JEzPanel() {
		init();
	}
	/**
	 * Creates a new JEzPanel with FlowLayout and the specified buffering strategy.<br>
	 * If isDoubleBuffered is true, the JEzPanel will use a double buffer.
	 */
	public JEzPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}
	/**
	 * Creates a new JEzPanel with the specified layout manager.<br>
	 */
	public JEzPanel(LayoutManager layout) {
		super(layout);
		init();
	}
	/**
	 * Creates a new JEzPanel with the specified layout manager and buffering
	 * strategy.<br>
	 */
	public JEzPanel(LayoutManager layout,boolean isDoubleBuffered) {
		super(layout,isDoubleBuffered);
		init();
	}
	
	
	/**
	 * 私有方法， 初始化面板，设置背景色
	 */
	private void init() {
		// The background is set explicitly in every constructor so that all instances start from
		// the same colour.
		setBackground(BACKGORUND);
	}

	/**
	 * 恢复默认的背景色
	 */
	public void restoreDefaultBackground(){
		setBackground(DEFAULT_PANEL_BACKGORUND);
	}
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}
}
