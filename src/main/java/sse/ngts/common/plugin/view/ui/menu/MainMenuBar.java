/*
 * Builds the main menu bar with fixed System, View, Maintain and Help menus, then adds menus
 * loaded from an XML file. user_defined_menu_offset is both the index where the next user menu
 * goes and the upper bound of the range searched for a same-named menu to merge into. It starts at
 * 1 so user menus follow System, and being static it is shared by every MainMenuBar.
 * getXmlJMenuByCode matches an entity by its position in the list and returns the menu at the same
 * position in the other list. setMenuEnable switches every top-level menu except System, Maintain
 * and Help.
 */
package sse.ngts.common.plugin.view.ui.menu;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

import org.apache.log4j.Logger;

import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntity;

/**
 * Title: MainMenuBar <br>
 * Description: MainMenuBar <br>
 * 
 */
public class MainMenuBar extends JMenuBar {

	/**
	 * <code>serialVersionUID</code> .
	 */
	private static final long serialVersionUID = 6105678882065533730L;

	/**
	 * <code>log</code> 日志
	 */
	private static final Logger log = Logger.getLogger(MainMenuBar.class);

	private ResourceBundle res = ResourceBundle.getBundle(
			"sse.ngts.common.plugin.view.ui.res.MainFrameRes", new Locale("zh", "CN"));

	private JMenuItem exitMenuItem;

	private JMenu systemMenu;
	private JMenu helpMenu;
	private JMenu viewMenu;
	private JMenu maintainMenu;

	/**
	 * <code>user_defined_menu_offset</code> 用户定义的menu的偏移
	 */
	private static int user_defined_menu_offset = 1;

	/**
	 * <code>xmlMenuEntities</code> 从xml中读取的菜单数据
	 */
	private List<MenuEntity> xmlMenuEntities;

	/**
	 * <code>xmlJMenus</code> 从xml中生成的菜单
	 */
	private List<JMenu> xmlJMenus;

	/**
	 * <code>MainMenuBar</code> 系统主菜单
	 */
	public MainMenuBar() {
		init();
	}

	/**
	 * 
	 * init. 构建菜单
	 */
	private void init() {
		systemMenu = new JMenu(res.getString("system"));
		systemMenu.setMnemonic(KeyEvent.VK_S);

		exitMenuItem = new JMenuItem(new ExitAction());
		exitMenuItem.setMnemonic(KeyEvent.VK_X);
		// Alt+X runs ExitAction directly, without opening the System menu first.
		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				InputEvent.ALT_MASK));
		systemMenu.add(exitMenuItem);
		add(systemMenu);

		viewMenu = new ViewMenu();

		add(viewMenu);

		// 维护
		maintainMenu = new JMenu(res.getString("maintain"));
		maintainMenu.setMnemonic(KeyEvent.VK_R);
		maintainMenu.add(new Log4jLevelMenu());
		maintainMenu.add(new InternalMonitorAction());
		add(maintainMenu);

		helpMenu = new JMenu(res.getString("help"));
		helpMenu.setMnemonic(KeyEvent.VK_H);
		add(helpMenu);
	}

	/**
	 * 
	 * loadDataFromXML. 从指定的xml文件读取菜单数据
	 * 
	 * @param xmlFileName
	 */
	public void loadDataFromXML(String xmlFileName) {

		try {
			// Any exception from loading, converting or adding is logged and ends the load. Menus
			// already added stay, and the entities stay stored even if conversion then fails.
			xmlMenuEntities = MenuUtil.loadMenuEntitiesFromXML(xmlFileName);

			if (!ValidityUtil.isValid(xmlMenuEntities)) {
				return;
			}

			xmlJMenus = MenuUtil.convertToJMenus(xmlMenuEntities);

			if (!ValidityUtil.isValid(xmlJMenus)) {
				return;
			}

			for (int i = 0; i < xmlJMenus.size(); i++) {
				JMenu jmenu = xmlJMenus.get(i);
				addUserDefinedMenu(jmenu);
			}

		} catch (Exception e) {
			log.error("Load menu from xml has exception:", e);
		}
	}

	/**
	 * 
	 * addUserDefinedMenu. 添加用户定义的菜单 从xml文件中加载 都在最前面
	 * 
	 * @param menu
	 */
	public void addUserDefinedMenu(JMenu menu) {
		boolean isInsert = true;
		// Only indices 0 to offset-1 are searched, that is System plus user menus added so far.
		// Menus match by component name, and both names must be non-null. On a match the new
		// menu's items are moved into the existing menu. Example: at offset 1 only System is
		// checked, and an unmatched menu goes in at index 1, making the offset 2.
		for (int i = 0; i < user_defined_menu_offset; i++) {
			Component c = this.getComponent(i);
			if (c instanceof JMenu) {
				JMenu m = (JMenu) c;
				if (m.getName() != null && menu.getName() != null
						&& m.getName().equals(menu.getName())) {
					Component[] compsOfMenu = menu.getMenuComponents();
					for (Component item : compsOfMenu) {
						m.add(item);
						log.debug("add menuItem :" + item.getName());
					}
					isInsert = false;
					break;
				}
			}
		}
		if (isInsert) {
			// Post-increment: the menu is placed at the current offset, and the offset is then
			// raised past it.
			this.add(menu, user_defined_menu_offset++);
		}
	}

	/**
	 * 
	 * addUserDefinedMenu. 添加用户定义的菜单
	 * 
	 * @param menu
	 */
	public void addUserDefinedMenu(JMenu menu, int index) {
		// The offset grows by one whatever index is given, widening the range searched by the
		// other overload.
		user_defined_menu_offset++;
		this.add(menu, index);
	}

	/**
	 * 
	 * getSystemMenu.
	 * 
	 * @return the systemMenu
	 */
	public JMenu getSystemMenu() {
		return systemMenu;
	}

	/**
	 * 
	 * getMaintainMenu.
	 * 
	 * @return the maintainMenu
	 */
	public JMenu getMaintainMenu() {
		return maintainMenu;
	}

	/**
	 * {@inheritDoc}
	 */
	public JMenu getHelpMenu() {
		return helpMenu;
	}

	/**
	 * 
	 * getViewMenu.
	 * 
	 * @return the viewMenu
	 */
	public JMenu getViewMenu() {
		return viewMenu;
	}

	/**
	 * 
	 * getXmlMenuEntities.
	 * 
	 * @return the xmlMenuEntities
	 */
	public List<MenuEntity> getXmlMenuEntities() {
		return xmlMenuEntities;
	}

	/**
	 * 获取菜单树
	 * 
	 * @param code
	 * @return
	 */
	public JMenu getXmlJMenuByCode(String code) {
		if (!ValidityUtil.isValid(code) || !ValidityUtil.isValid(xmlJMenus)
				|| !ValidityUtil.isValid(xmlMenuEntities)) {
			return null;
		}

		// The first entity whose code matches wins, and the menu at the same index is returned.
		for (int i = 0; i < xmlMenuEntities.size(); i++) {
			if (code.equals(xmlMenuEntities.get(i).getCode())) {
				return xmlJMenus.get(i);
			}
		}

		return null;
	}

	/**
	 * 
	 * getUserDefineMenu.
	 * 
	 * @param name
	 * @return
	 */
	public JMenu getUserDefineMenu(String name) {
		// A null name never matches. Menus outside the leading block are not searched.
		for (int i = 0; i < user_defined_menu_offset; i++) {
			Component c = this.getComponent(i);
			if (c instanceof JMenu) {
				JMenu m = (JMenu) c;
				if (m.getName() != null && m.getName().equals(name)) {
					return m;
				}
			}
		}
		return null;
	}

	public void setMenuEnable(boolean flag) {
		MenuElement[] menuElements = this.getSubElements();
		for (int i = 0; i < menuElements.length; i++) {
			// Each top-level element is cast to JMenu. equals here is identity, since neither
			// JMenu nor Component overrides it.
			JMenu jm = (JMenu) menuElements[i];
			if (jm.equals(this.getHelpMenu())
					|| jm.equals(this.getSystemMenu())
					|| jm.equals(this.getMaintainMenu())) {
				continue;
			}
			jm.setEnabled(flag);
		}
	}
}
