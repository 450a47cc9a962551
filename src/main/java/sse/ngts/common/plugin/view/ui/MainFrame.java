/*
 * Main application window. After construction, init must be called. It builds the menu bar, the
 * shared toolbar, the status bar and a shadow-bordered dock panel, sizes and centres the frame,
 * and sends window closing to the exit action. Until init runs, the plain getters return null and
 * the menu getters throw NullPointerException.
 */
package sse.ngts.common.plugin.view.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.border.DropShadowBorder;

import sse.ngts.common.plugin.view.ui.menu.ExitAction;
import sse.ngts.common.plugin.view.ui.menu.MainMenuBar;
import sse.ngts.common.plugin.view.ui.menu.ViewMenu;
import sse.ngts.common.plugin.view.ui.menu.toolbar.MainToolBar;
import sse.ngts.common.plugin.view.ui.statusbar.StatusBarPanel;
import sse.ngts.common.plugin.view.ui.swing.SwingCommon;
import sse.ngts.common.plugin.view.ui.swing.icon.IconFactory;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;

public class MainFrame extends EzFrame
{
	private static final long serialVersionUID = 412478721098341530L;

	private MainMenuBar menubar;

	private MainToolBar toolbar;

	private JPanel dockPanel;

	private StatusBarPanel statusBarPanel;

	/**
	 * Studio外框的初始化函数，是一个很汇聚界面逻辑的函数。
	 * 
	 */
	public void init()
	{
		initComponents();

		initActionEvent();

	}

	/**
	 * 初始化Components
	 */
	private void initComponents()
	{
		menubar = initMenuBar();
		toolbar = initToolBar();
		statusBarPanel = new StatusBarPanel();
		dockPanel = initDockPanel();

		// The toolbar, dock panel and status bar fill the north, centre and south regions; the
		// menu bar is set on the frame itself, outside the content pane.
		getContentPane().setLayout(new BorderLayout());

		setJMenuBar(menubar);
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(dockPanel, BorderLayout.CENTER);
		getContentPane().add(statusBarPanel, BorderLayout.SOUTH);

		Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The pack call below recomputes the size from the components' preferred sizes, so this
		// screen size is replaced before the frame is centred.
		setSize(scnSize.width, scnSize.height);
		setIconImage(IconFactory.getImage("xicon.gif"));
		setResizable(true);
		setMinimumSize(new Dimension(600, 400));

		// Refreshes every component's UI delegate from the current look and feel before packing.
		SwingUtilities.updateComponentTreeUI(this);

		pack();
		SwingCommon.centerWindow(this);

		getLayeredPane().setOpaque(true);
	}

	/**
	 * 初始化事件
	 */
	private void initActionEvent()
	{
		// 消除窗口X关闭
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// With the default close action disabled, clicking the close button does nothing except
		// call ExitAction with a null event.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				//如果关闭Studo主窗口，则关闭系统
				new ExitAction().actionPerformed(null);
			}
		});

		
		// Registers the shared post-processor with the current keyboard focus manager, which
		// passes it key events after normal dispatch.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventPostProcessor(
						UIKeyEventPostProcessor.getInstance());
	}

	private MainMenuBar initMenuBar()
	{
		return new MainMenuBar();
	}

	private MainToolBar initToolBar()
	{
		// Returns the shared toolbar rather than a new one; because Swing allows a component only
		// one parent, the toolbar ends up in whichever frame adds it last.
		return MainToolBar.getInstance();
	}

	/**
	 * Assigns the field before addBorder, which reads dockPanel rather than taking it as an
	 * argument.
	 */
	private JPanel initDockPanel()
	{
		dockPanel = new JEzPanel();
		dockPanel.setLayout(new BorderLayout());
		addBorder();
		return dockPanel;
	}

	private void addBorder()
	{
		DropShadowBorder dsb = new DropShadowBorder(Color.BLACK, 1, 0.3f, 1,
				true, true, true, true);
		dockPanel.setBorder(dsb);
	}

	public JPanel getDockPanel()
	{
		return dockPanel;
	}

	public JMenu getSystemMenu()
	{
		return menubar.getSystemMenu();
	}

	public JMenu getMaintainMenu()
	{
		return menubar.getMaintainMenu();
	}

	public JMenu getHelpMenu()
	{
		return menubar.getHelpMenu();
	}

	public JMenu getViewMenu()
	{
		return menubar.getViewMenu();
	}

	/**
	 * @return the menubar
	 */
	public MainMenuBar getMenubar()
	{
		return menubar;
	}

	/**
	 * @return the statusBarPanel
	 */
	public StatusBarPanel getStatusBarPanel()
	{
		return statusBarPanel;
	}

	public MainToolBar getToolbar()
	{
		return toolbar;
	}

	/**
	 * Assumes the view menu is a ViewMenu; any other menu type makes the cast throw
	 * ClassCastException.
	 */
	public void buildViewMenuItems()
	{
		((ViewMenu)getViewMenu()).buildItems();
	}
}
