/*
 * Static Swing helpers for walking component trees, placing windows and popups, building message
 * panels, estimating text sizes, disposing components and setting up a small standalone frame. The
 * tree search is shared. getContainerComponents checks its arguments and delegates to the
 * recursive getAllComponents, which matches each component by interface or class through
 * isClassForComponet. fireAllDisposable reuses that search to find Disposable components. The
 * private constructor keeps the class from being instantiated.
 */
package sse.ngts.common.plugin.view.ui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.log4j.Logger;

import sse.ngts.common.core.dispose.Disposable;
import sse.ngts.common.core.framework.chain.HandlerMgr;
import sse.ngts.common.core.plugin.PluginManager;
import sse.ngts.common.core.util.CommonUtil;
import sse.ngts.common.plugin.view.ui.UIUtils;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;
import sse.ngts.common.plugin.view.ui.swing.popupmenu.JEzPopupMenu;

/**
 * @title SwingCommon.java<br>
 * @description SWING公共类<br>
 */

public class SwingCommon {
	private static final Logger log = Logger.getLogger(SwingCommon.class);

	/**
	 * @title getParentWindow
	 * @description 取组件所在的Frame
	 * @param compOnApplet
	 * @return Frame
	 */
	public static Frame getParentWindow(Component compOnApplet) {
		if (compOnApplet == null) {
			return null;
		}

		// The walk starts at the parent, so a Frame passed in is never returned itself. The
		// nearest enclosing Frame is returned, or null when the chain ends without one.
		Container c = compOnApplet.getParent();

		while (c != null) {
			if (c instanceof Frame) {
				return (Frame) c;
			}
			c = c.getParent();
		}
		return null;
	}

	/**
	 * <p>
	 * <b>Title:</b> getPointOfLayeredPanel
	 * </p>
	 * <p>
	 * <b>Description:</b> 取javax.swing.JLayeredPane中的component位置
	 * </p>
	 * 
	 * @param com
	 * @return Point
	 */
	public static Point getPointOfLayeredPanel(Component com) {
		if (com == null) {
			throw new IllegalArgumentException("component is null!!");
		}
		int x = com.getX();
		int y = com.getY();
		Container parent = com.getParent();
		// Ancestor offsets are added until a JLayeredPane is reached, giving coordinates relative
		// to that pane. For example, a button at (5,5) inside a panel at (10,20) that sits
		// directly in the layered pane yields (15,25). With no layered pane above it, offsets are
		// summed up to the root.
		while (parent != null && !(parent instanceof JLayeredPane)) {
			x = x + parent.getX();
			y = y + parent.getY();
			parent = parent.getParent();
		}
		return new Point(x, y);
	}

	/**
	 * <p>
	 * <b>Title:</b> getAllComponents
	 * </p>
	 * <p>
	 * <b>Description:</b> 获取Container内满足要求的所有Component(可多层次)
	 * </p>
	 * 
	 * @param con
	 * @param clazz
	 * @return List<Component>
	 */
	@SuppressWarnings("rawtypes")
	private static List<Component> getAllComponents(Container con, Class clazz) {
		if (con == null) {
			// Null is returned only for a null container; the recursive caller skips it.
			return null;
		}
		List<Component> components = new LinkedList<Component>();
		// The container itself is tested too, so the root passed in can be the first element of
		// the result.
		if (isClassForComponet(con, clazz)) {
			components.add(con);
		}
		// Direct children that are not containers are matched here. Container children are set
		// aside and searched recursively afterwards, where each is also tested as a root. Every
		// JComponent is a Container, so most Swing children take the recursive path, and a
		// container's plain children are listed before anything from its nested containers.
		if (con.getComponentCount() != 0) {
			List<Component> containers = new LinkedList<Component>();
			Component[] cs = con.getComponents();
			for (int i = 0; i < cs.length; i++) {
				Component c = cs[i];
				if (c instanceof Container) {
					containers.add((Container) c);
				} else {
					if (isClassForComponet(c, clazz)) {
						components.add(c);
					}
				}
			}
			for (int i = 0; i < containers.size(); i++) {
				Container c = (Container) containers.get(i);
				List<Component> list = getAllComponents(c, clazz);
				if (list != null) {
					components.addAll(list);
				}
			}
		}
		return components;
	}

	/**
	 * <p>
	 * <b>Title:</b> isClassForComponet
	 * </p>
	 * <p>
	 * <b>Description:</b> 判断con的类型是否为clazz类型
	 * </p>
	 * 
	 * @param con
	 * @param clazz
	 * @return boolean
	 */
	@SuppressWarnings("rawtypes")
	private static boolean isClassForComponet(Component con, Class clazz) {
		// Interfaces are matched by name against the component's class, and other types through
		// CommonUtil.isClass. The exact matching rule, for example for subclasses, is decided in
		// CommonUtil.
		if (clazz.isInterface()) {
			if (CommonUtil.isInterface(con.getClass(), clazz.getName())) {
				return true;
			}
		} else {
			if (CommonUtil.isClass(con, clazz)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * <b>Title:</b> getContainerComponents
	 * </p>
	 * <p>
	 * <b>Description:</b> 获取Container内所有满足要求的Components(可多层次)
	 * </p>
	 * 
	 * @param con
	 * @param cls
	 *            接口或类
	 * @return Component[]
	 */
	@SuppressWarnings("rawtypes")
	public static Component[] getContainerComponents(Container con, Class cls) {
		/** 校验参数正确性 */
		if (con == null || cls == null) {
			throw new NullPointerException("con or cls is null");
		}
		// Null arguments are rejected above before the search. The returned array keeps the
		// search's order: root first, then children depth-first.
		List<Component> list = getAllComponents(con, cls);
		if (list == null) {
			return new Component[0];
		}
		return list.toArray(new Component[list.size()]);
	}

	/**
	 * <p>
	 * <b>Title:</b> centerWindow
	 * </p>
	 * <p>
	 * <b>Description:</b> 将窗口放置在屏幕中央
	 * </p>
	 * 
	 * @param dlg
	 *            void
	 */
	public static void centerWindow(Window dlg) {
		// The window's current size is used, so it must be set first, as createInternalUsedFrame
		// does. For example, a 300x100 frame on a 1920x1080 screen goes to (810, 490). A window
		// larger than the screen gets negative coordinates.
		Dimension dialogSize = dlg.getSize();
		Dimension userScreen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (userScreen.width / 2) - (dialogSize.width / 2);
		int y = (userScreen.height / 2) - (dialogSize.height / 2);
		dlg.setLocation(x, y);
	}

	/**
	 * <p>
	 * <b>Title:</b> showPopupMenu
	 * </p>
	 * <p>
	 * <b>Description:</b> 显示Popup,方法会根据可用的空间放置JPopupMenu
	 * </p>
	 * 
	 * @param popup
	 *            JPopupMenu
	 * @param evt
	 *            MouseEvent
	 */
	public static void showPopupMenu(JEzPopupMenu popup, MouseEvent evt) {
		// 检查时最小的底端边界的位置
		int minpos_tobottom = 40;
		// 检查时最小的右端边界的位置
		int minpos_toright = 2;

		// x and y keep the event's coordinates relative to its component, which show needs. The
		// point itself is converted in place to screen coordinates only to measure the space left.
		Point point = evt.getPoint();
		int x = point.x;
		int y = point.y;

		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// 将要对应至屏幕上的点转换
		SwingUtilities.convertPointToScreen(point, evt.getComponent());

		// 取得PopupMenu的长、宽
		int menuHeight = popup.getComponent().getHeight();
		int menuWidth = popup.getComponent().getWidth();

		// If fewer than 40 pixels would remain below the menu, it opens upward from the cursor,
		// and it opens leftward when fewer than 2 pixels would remain on the right. For example,
		// on a 1080-high screen, a click at screen y 1000 with a 120-high menu gives 1080-1000-120
		// = -40, which is below 40, so y moves up by 120.
		if (scrSize.height - point.y - menuHeight < minpos_tobottom) {
			y -= menuHeight;
		}
		if (scrSize.width - point.x - menuWidth < minpos_toright) {
			x -= menuWidth;
		}
		// Clamping is done in component coordinates, so the menu never starts above or left of the
		// invoking component's origin.
		y = (y < 0) ? 0 : y;
		x = (x < 0) ? 0 : x;

		popup.show(evt.getComponent(), x, y);
	}

	/**
	 * <p>
	 * <b>Title:</b> constructMessagePanel
	 * </p>
	 * <p>
	 * <b>Description:</b> 返回显示Panel
	 * </p>
	 * 
	 * @param msg
	 *            信息
	 * @return JEzPanel
	 */
	public static JEzPanel constructMessagePanel(String msg) {
		JEzPanel pane = new JEzPanel(new BorderLayout());
		JLabel label = new JLabel(msg, JLabel.CENTER);
		label.setForeground(Color.red);
		JPanel centerPane = new JEzPanel();
		centerPane.add(label);

		pane.add(centerPane, BorderLayout.CENTER);
		return pane;
	}
	
	/**
	 * <p>
	 * <b>Title:</b> constructBackgroundMessagePanel
	 * </p>
	 * <p>
	 * <b>Description:</b> 返回显示背景Panel
	 * </p>
	 * 
	 * @param msg
	 *            信息
	 * @return JEzPanel
	 */
	public static JEzPanel constructBackgroundMessagePanel(final String msg) {
		JEzPanel pane = new JEzPanel(){

			private static final long serialVersionUID = -3526789773450075070L;

			// The message is drawn after normal painting, so it lies over any children. It uses a
			// 128-point italic font, is centred horizontally and has its baseline at mid-height.
			// The gradient spans exactly the string's width, from the opaque blue at its left edge
			// to the same blue with alpha 80 at its right edge.
			public void paint(Graphics g) {
				super.paint(g);
				Graphics2D g2d = (Graphics2D) g;
				//抗锯齿,消除快速文本反走样问题
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setFont(new Font("宋体", Font.ITALIC , 128));
				Color headColor	= new Color(124, 157, 190);
				Color tailColor	= new Color(124, 157, 190, 80);
				String backGroundStr = msg;
				GradientPaint gp	= new GradientPaint(getWidth()/2-g2d.getFontMetrics().stringWidth(backGroundStr)/2, getHeight()/2, headColor,getWidth()/2 + g2d.getFontMetrics().stringWidth(backGroundStr)/2, getHeight()/2, tailColor);     
				g2d.setPaint(gp);
				g2d.drawString(backGroundStr, getWidth()/2-g2d.getFontMetrics().stringWidth(backGroundStr)/2, getHeight()/2);
			}
		};
		return pane;
	}

	/**
	 * Gets an approximation of the preferred size of the Component from its
	 * text: the width of the widest line plus 6 and the height of all lines
	 * plus 4.
	 */
	public static Dimension getPreferredSize(JComponent c) {

		// calculate the size
		FontMetrics metrics = c.getFontMetrics(c.getFont());

		// we can only handle JLabels, JTextFields and JToolTips
		String tipText;
		if (c instanceof JLabel) {
			tipText = ((JLabel) c).getText();
		} else if (c instanceof JTextField) {
			tipText = ((JTextField) c).getText();
		} else if (c instanceof JToolTip) {
			tipText = ((JToolTip) c).getTipText();
		} else {
			throw new IllegalArgumentException("The Component is illegal.");
		}
		// Null text is treated as empty. That yields zero lines and so a 6x4 result.
		if (tipText == null) {
			tipText = "";
		}
		BufferedReader br = new BufferedReader(new StringReader(tipText));
		String line;
		int maxWidth = 0;
		Vector<String> v = new Vector<String>();
		try {
			while ((line = br.readLine()) != null) {
				int width = SwingUtilities.computeStringWidth(metrics, line);
				maxWidth = (maxWidth < width) ? width : maxWidth;
				v.addElement(line);
			}
		} catch (IOException ex) {
			log.error("getPreferredSize error", ex);
		}
		int lines = v.size();
		int height = metrics.getHeight() * lines;

		return new Dimension(maxWidth + 6, height + 4);
	}

	/**
	 * Fire all disposables under com
	 * @param component
	 */
	public static void fireAllDisposable(Component component) {
		// Nothing is done for null. For a container, every Disposable found anywhere in its tree,
		// including the container itself, has dispose called. A plain component is disposed only
		// if it is Disposable itself.
		if (component == null) {
			return;
		}
		if (component instanceof Container) {
			Component[] coms = getContainerComponents((Container) component, Disposable.class);
			for (int i = 0; i < coms.length; i++) {
				if (coms[i] instanceof Disposable) {
					((Disposable)coms[i]).dispose();
				}
			}
		}else if (!(component instanceof Component) || !(component instanceof Disposable)) {
			return;
		}else {
			((Disposable)component).dispose();
		}
	}

	/**
	 * Builds a fixed 300x100 frame, centred on screen, with pane as its content. It first switches
	 * the global look and feel to UIUtils.WINDOWS_SKIN and initialises the plugin manager with the
	 * HandlerMgr singleton. Look-and-feel failures are only printed, and the frame is still built.
	 */
	public static JFrame createInternalUsedFrame(String title, JPanel pane) {
		if (pane == null) {
			throw new IllegalArgumentException("pane is null");
		}
		JFrame frame = new JFrame(title);
		frame.setContentPane(pane);
		
		try {
			UIManager.setLookAndFeel(UIUtils.WINDOWS_SKIN);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}
		// The frame was created before the look and feel changed, so its component tree is
		// refreshed to pick up the new one.
		SwingUtilities.updateComponentTreeUI(frame);
		
		PluginManager pluginManager = PluginManager.getInstance();
		// The handler manager is handed to the plugin manager before init runs, and the chain info
		// is output only after init.
		pluginManager.setHandlerMgr(HandlerMgr.getInstance());		
		pluginManager.init();

		HandlerMgr.getInstance().outputChainInfo();

		// Closing this frame ends the whole JVM. The size is set before centerWindow so centring
		// uses 300x100.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(300,100));
		frame.setResizable(false);
		centerWindow(frame);
		return frame;
	}
	
	/** 禁止外部实例 **/
	private SwingCommon() {

	}
}
