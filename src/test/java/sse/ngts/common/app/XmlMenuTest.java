/*
 * Loads a test menu definition from menu/TestMenu.xml into the running program's menu bar and
 * toolbar. It then checks where the new menus land, their items, accelerator and tooltip, the
 * events their items fire through HandlerMgr, and the toolbars built from the same file.
 */
package sse.ngts.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import sse.ngts.common.core.framework.chain.EID;
import sse.ngts.common.core.framework.chain.Event;
import sse.ngts.common.core.framework.chain.HandlerMgr;
import sse.ngts.common.core.framework.chain.SimpleHandler;
import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ViewEID;
import sse.ngts.common.plugin.view.ui.menu.model.MenuOperationEntity;
import sse.ngts.common.plugin.view.ui.menu.toolbar.MainToolBar;
import sse.ngts.common.plugin.view.ui.swing.button.JEzSplitButton;

public class XmlMenuTest {

	@Test(timeout = 60000)
	public void menusAndToolbarFromXmlFireTheirEvents() throws Exception {
		ProgramRunner.start();
		final List<Event> events = new ArrayList<Event>();
		// Records only events whose data is a MenuOperationEntity, ignoring other traffic on the
		// chain; returning true lets later handlers still receive every event.
		HandlerMgr.getInstance().registerHandler("menu-events", new SimpleHandler() {
			@Override
			protected boolean processEvent(Event event) {
				if (event.getData() instanceof MenuOperationEntity) {
					events.add(event);
				}
				return true;
			}
		});
		UIManager.getInstance().initMenuFromXML("menu/TestMenu.xml");
		UIManager.getInstance().initToolbarFromXML("menu/TestMenu.xml", false);
		// Polls for up to 10 seconds until the main toolbar holds the two toolbars the file
		// defines.
		ProgramRunner.waitFor(new ProgramRunner.Condition() {
			public boolean holds() {
				return MainToolBar.getInstance().getComponentCount() == 2;
			}
		});

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JMenuBar bar = UIManager.getInstance().getFrame().getJMenuBar();
				List<String> menus = new ArrayList<String>();
				for (int i = 0; i < bar.getMenuCount(); i++) {
					menus.add(bar.getMenu(i).getText());
				}
				// The new menus 工具(O) and 交易(T) land between 系统(S) and 视图(V), not at the end of
				// the bar.
				assertEquals(Arrays.asList("系统(S)", "工具(O)", "交易(T)", "视图(V)", "维修通道(R)", "帮助(H)"), menus);

				JMenu trade = bar.getMenu(2);
				assertEquals(Arrays.asList("委托", "-", "查询"), ProgramRunner.itemTexts(trade));
				JMenuItem order = (JMenuItem) trade.getMenuComponent(0);
				// The file sets the accelerator and tooltip of 委托; the third item of 交易(T) is the
				// 查询 submenu, which holds one entry.
				assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_DOWN_MASK), order.getAccelerator());
				assertEquals("新委托", order.getToolTipText());
				assertEquals(Arrays.asList("委托查询"), ProgramRunner.itemTexts((JMenu) trade.getMenuComponent(2)));

				// Both clicks run on the event thread, so both events are recorded before the size
				// check: 委托 fires EID_SET_PLATFORM and carries its event id as a string, and 委托查询
				// fires ViewEID.EID_SHOW_EVT.
				order.doClick();
				((JMenu) trade.getMenuComponent(2)).getItem(0).doClick();
				assertEquals(2, events.size());
				assertEquals(EID.EID_SET_PLATFORM, events.get(0).getId());
				assertEquals("EID_SET_PLATFORM", ((MenuOperationEntity) events.get(0).getData()).getEventId());
				assertEquals(ViewEID.EID_SHOW_EVT, events.get(1).getId());

				// Toolbar order follows the file: the first toolbar holds a single button, and the
				// second, named after its menu, holds a button, a separator and a split button.
				JToolBar tools = (JToolBar) MainToolBar.getInstance().getComponent(0);
				JToolBar tradeBar = (JToolBar) MainToolBar.getInstance().getComponent(1);
				assertEquals("交易(T)", tradeBar.getName());
				Component[] buttons = tradeBar.getComponents();
				assertEquals(3, buttons.length);
				assertTrue(buttons[1] instanceof JToolBar.Separator);
				assertTrue(buttons[2] instanceof JEzSplitButton);
				assertEquals(1, tools.getComponentCount());
			}
		});
	}
}
