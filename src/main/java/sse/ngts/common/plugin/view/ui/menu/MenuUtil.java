/*
 * Builds Swing menus and toolbars from an XML menu definition. The loaders read a MenuEntityList
 * through MenuEntityListService and sort the entities by order index. The converters then turn the
 * tree into components: entities with children become JMenu submenus or split buttons whose
 * dropdown is rebuilt from a popup, and leaves become JMenuItems or toolbar buttons. Each leaf
 * with an operation gets a MenuEventAction, which turns the operation into a chain event once, at
 * build time, and fires it through ChainServiceImpl when clicked. Sorting happens in place, so the
 * entity lists stay reordered after a build.
 */
package sse.ngts.common.plugin.view.ui.menu;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

import org.apache.log4j.Logger;

import sse.ngts.common.core.framework.chain.ChainServiceImpl;
import sse.ngts.common.core.framework.chain.SimpleEvent;
import sse.ngts.common.core.jaxb.AbstractJAXBService;
import sse.ngts.common.core.util.CommonUtil;
import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntity;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntityList;
import sse.ngts.common.plugin.view.ui.menu.model.MenuOperationEntity;
import sse.ngts.common.plugin.view.ui.menu.model.modeljaxb.MenuEntityListService;
import sse.ngts.common.plugin.view.ui.swing.button.JEzSplitButton;
import sse.ngts.common.plugin.view.ui.swing.button.JEzToolBarButton;
import sse.ngts.common.plugin.view.ui.swing.icon.IconFactory;

public class MenuUtil {
	private final static Logger log = Logger.getLogger(MenuUtil.class);
	
	/**
	 * Returns null when the file name is not valid, and also when no entities load, because
	 * convertToJMenus maps a null or empty list to null.
	 */
	public static List<JMenu> loadJMenusFromXML(String xmlFileName) throws Exception{
		
		if (!ValidityUtil.isValid(xmlFileName)){
			return null;
		}
		
		List<MenuEntity> menus = loadMenuEntitiesFromXML(xmlFileName);
		List<JMenu> jmenus = convertToJMenus(menus);
		return jmenus;
	}
	
	/**
	 * With integrated true, every top-level entity adds its buttons and separators to one flat
	 * list, so the caller can put them all in a single bar. With false, each top-level entity
	 * becomes its own JToolBar. A null conversion is skipped, so for a valid file name the result
	 * is a list, possibly empty, and never null.
	 */
	public static List<Component> loadJToolBarFromXML(String xmlFileName, boolean integrated) throws Exception{
		
		if (!ValidityUtil.isValid(xmlFileName)){
			return null;
		}
		
		List<MenuEntity> menus = loadMenuEntitiesFromXML(xmlFileName);
		List<Component> list = new ArrayList<Component>();
		if (integrated){
			List<Component> comps = convertToJToolBarComponents(menus);
			if (comps != null){
				list.addAll(comps);
			}			
		}else{
			List<JToolBar> comps = convertToJToolBars(menus);
			if (comps != null){
				list.addAll(comps);
			}
		}
		
		return list;
	}
	
	public static List<MenuEntity> loadMenuEntitiesFromXML(String xmlFileName) throws Exception{
		
		if (!ValidityUtil.isValid(xmlFileName)){
			return null;
		}
		
		// The service reads the named file, and loadRoot's result is cast to MenuEntityList. Only
		// the top-level list is sorted here; the builders sort each child list when they reach it.
		AbstractJAXBService service = new MenuEntityListService(xmlFileName);
		MenuEntityList menus = (MenuEntityList)service.loadRoot();
		if (menus != null && ValidityUtil.isValid(menus.getMenuEntityList())){
			sortMenuEntity(menus.getMenuEntityList());
			return menus.getMenuEntityList();
		}
		
		return null;
	}
	
	public static List<JMenu> convertToJMenus(List<MenuEntity> menus){
		if (menus == null || menus.size() == 0){
			return null;
		}
		
		List<JMenu> jmenus = new ArrayList<JMenu>(menus.size());
		for (int i=0; i<menus.size(); i++){
			MenuEntity menu = menus.get(i);
			JMenu jmenu = constructJMenuByMenuEntity(menu);
			jmenus.add(jmenu);
		}
		return jmenus;
	}
	
	public static List<JToolBar> convertToJToolBars(List<MenuEntity> menus){
		if (menus == null || menus.size() == 0){
			return null;
		}
		
		List<JToolBar> jtoolbars = new ArrayList<JToolBar>(menus.size());
		for (int i=0; i<menus.size(); i++){
			MenuEntity menu = menus.get(i);
			JToolBar toolbar = constructJToolBarByMenuEntity(menu);
			jtoolbars.add(toolbar);
		}
		return jtoolbars;
	}
	
	public static List<Component> convertToJToolBarComponents(List<MenuEntity> menus){
		if (menus == null || menus.size() == 0){
			return null;
		}
		
		List<Component> jtoolbarComponents = new ArrayList<Component>();
		for (int i=0; i<menus.size(); i++){
			MenuEntity menu = menus.get(i);
			List<Component> comps = constructJToolBarComponentsByMenuEntity(menu);
			jtoolbarComponents.addAll(comps);
		}
		return jtoolbarComponents;
	}
	
	private static JMenu constructJMenuByMenuEntity(MenuEntity menu){
		if (menu == null){
			return null;
		}
		
		// setUIAttribute also runs on the JMenu, but it skips the accelerator for any JMenu, so
		// only the mnemonic, name and hint take effect.
		JMenu jmenu = new JMenu(menu.getName());
		setUIAttribute(menu, jmenu);
		buildMenuTree(jmenu, menu);
		
		return jmenu;
	}
	
	/**
	 * Recurses depth-first. A child with a non-empty child list becomes a submenu filled by a
	 * recursive call, and any other child becomes a leaf item. A separator follows a child only
	 * when its hasSeparator is true; a null flag counts as false.
	 */
	private static void buildMenuTree(JMenu jmenu, MenuEntity menu){
		if (jmenu == null || menu == null){
			return;
		}
		
		if (!ValidityUtil.isValid(menu.getChildMenus())){
			return;
		}
		
		sortMenuEntity(menu.getChildMenus());
		
		for (int i=0; i<menu.getChildMenus().size(); i++){
			final MenuEntity childMenu = menu.getChildMenus().get(i);
			Icon icon = IconFactory.getImageIcon(childMenu.getIcon());
			if (childMenu.getChildMenus() != null && childMenu.getChildMenus().size() != 0){
				JMenu childJMenu = new JMenu(childMenu.getName());
				childJMenu.setIcon(icon);
				setUIAttribute(childMenu, childJMenu);
				jmenu.add(childJMenu);
				buildMenuTree(childJMenu, childMenu);
			}else{
				JMenuItem item = constructJMenuItemByMenuEntity(childMenu);			
				jmenu.add(item);
			}
			if (childMenu.getHasSeparator() != null && 
					childMenu.getHasSeparator()){
				jmenu.addSeparator();
			}
		}
	}
	
	private static JToolBar constructJToolBarByMenuEntity(MenuEntity menu){
		if (menu == null){
			return null;
		}
		
		JToolBar toolbar = new JToolBar(menu.getName());
		
		sortMenuEntity(menu.getChildMenus());		
		for (int i=0; i<menu.getChildMenus().size(); i++){
			final MenuEntity childMenu = menu.getChildMenus().get(i);
			Icon icon = IconFactory.getImageIcon(childMenu.getIcon());
			if (childMenu.getChildMenus() != null && childMenu.getChildMenus().size() != 0){
				// A child with children becomes a split button set to always drop down, so it
				// opens its list instead of firing an action of its own.
				JEzSplitButton splitBtn = new JEzSplitButton(childMenu.getName(), icon);
				splitBtn.setButtonStyle(ButtonStyle.TOOLBAR_STYLE);
				splitBtn.setAlwaysDropdown(true);
				splitBtn.setToolTipText(childMenu.getHint());
				// Each time the customizer runs it empties the popup and refills it from a fresh
				// popup built from childMenu. Adding a component to popupMenu moves it out of
				// temp, and the loop still sees every element because getSubElements returned an
				// array before the loop began.
				splitBtn.setPopupMenuCustomizer(new JideMenu.PopupMenuCustomizer() {
					public void customize(JPopupMenu popupMenu) {
						popupMenu.removeAll();						
						JPopupMenu temp = constructJPopupMenuByMenuEntity(childMenu);						
						for (MenuElement jmenu : temp.getSubElements()){							
							if (jmenu instanceof Component){								
								popupMenu.add((Component)jmenu);
							}
						}
					}
				});
				toolbar.add(splitBtn);
			}else{
				JMenuItem item = constructJMenuItemByMenuEntity(childMenu);			
				// The toolbar button shares the menu item's action, so clicking it fires the same
				// chain event the item would.
				toolbar.add(new JEzToolBarButton(item.getAction()));
			}
			if (childMenu.getHasSeparator() != null && 
					childMenu.getHasSeparator()){
				toolbar.addSeparator();
			}
		}
		
		return toolbar;
	}
	
	/**
	 * Lays children out as constructJToolBarByMenuEntity does, but puts the buttons and
	 * JToolBar.Separator instances into a list, so several entities can share one bar.
	 */
	private static List<Component> constructJToolBarComponentsByMenuEntity(MenuEntity menu){
		if (menu == null){
			return null;
		}
		
		List<Component> list = new ArrayList<Component>();		
		sortMenuEntity(menu.getChildMenus());		
		for (int i=0; i<menu.getChildMenus().size(); i++){
			final MenuEntity childMenu = menu.getChildMenus().get(i);
			Icon icon = IconFactory.getImageIcon(childMenu.getIcon());
			if (childMenu.getChildMenus() != null && childMenu.getChildMenus().size() != 0){
				JEzSplitButton splitBtn = new JEzSplitButton(childMenu.getName(), icon);
				splitBtn.setButtonStyle(ButtonStyle.TOOLBAR_STYLE);
				splitBtn.setAlwaysDropdown(true);
				splitBtn.setToolTipText(childMenu.getHint());
				splitBtn.setPopupMenuCustomizer(new JideMenu.PopupMenuCustomizer() {
					public void customize(JPopupMenu popupMenu) {
						popupMenu.removeAll();						
						JPopupMenu temp = constructJPopupMenuByMenuEntity(childMenu);						
						for (MenuElement jmenu : temp.getSubElements()){
							if (jmenu instanceof Component){
								popupMenu.add((Component)jmenu);
							}
						}
					}
				});
				list.add(splitBtn);
			}else{
				JMenuItem item = constructJMenuItemByMenuEntity(childMenu);
				list.add(new JEzToolBarButton(item.getAction()));
			}
			if (childMenu.getHasSeparator() != null && 
					childMenu.getHasSeparator()){
				list.add(new JToolBar.Separator());
			}
		}
		
		return list;
	}
	
	/**
	 * Like the other builders, this sorts the children by their order indexes.
	 */
	private static JPopupMenu constructJPopupMenuByMenuEntity(MenuEntity menu){
		if (menu == null){
			return null;
		}
		
		JPopupMenu popupMenu = new JPopupMenu(menu.getName());
		sortMenuEntity(menu.getChildMenus());
		
		for (int i=0; i<menu.getChildMenus().size(); i++){
			MenuEntity childMenu = menu.getChildMenus().get(i);
			// A child with its own children is built by constructJMenuByMenuEntity, so deeper
			// levels go through buildMenuTree.
			if (childMenu.getChildMenus() != null && childMenu.getChildMenus().size() != 0){
				JMenu grandchildJMenu = constructJMenuByMenuEntity(childMenu);
				popupMenu.add(grandchildJMenu);
			}else{
				JMenuItem item = constructJMenuItemByMenuEntity(childMenu);			
				popupMenu.add(item);
			}
		}
		
		return popupMenu;
	}
	
	private static void sortMenuEntity(List<MenuEntity> menus){
		if (!ValidityUtil.isValid(menus)){
			return;
		}
		
		// Sorts ascending by orderIndex, with null entries first. Example: indexes 3 and 1 give 3
		// - 1 = 2, so the entity with index 1 comes first. Collections.sort is stable, so entities
		// with equal indexes keep their XML order.
		Collections.sort(menus, new Comparator<MenuEntity>(){

			@Override
			public int compare(MenuEntity o1, MenuEntity o2) {
				if (o1 == null && o2 == null){
					return 0;
				}else if (o1 == null){
					return -1;
				}else if (o2 == null){
					return 1;
				}else{
					return o1.getOrderIndex() - o2.getOrderIndex();
				}
			}
		});
	}
	
	/**
	 * The item always gets the entity's name and icon, but only an entity with an operation gets
	 * an action and UI attributes. An item without an operation does nothing when clicked.
	 */
	private static JMenuItem constructJMenuItemByMenuEntity(MenuEntity menu){
		if (menu == null){
			return null;
		}
		
		Icon icon = IconFactory.getImageIcon(menu.getIcon());
		JMenuItem item = new JMenuItem(menu.getName(), icon);
		MenuOperationEntity oper = menu.getOperation();
		if (oper != null){
			MenuEventAction action = new MenuEventAction(menu.getName(), icon, oper);
			// setAction reconfigures the item from the action's properties, including its tooltip
			// and accelerator. setUIAttribute must therefore run after it, or those values would
			// be reset.
			item.setAction(action);		
			setUIAttribute(menu, item);
		}
		
		return item;
	}
	
	private static void setUIAttribute(MenuEntity menu, JMenuItem jmenu){
		if (menu == null || jmenu == null){
			return;
		}
		
		// Only a first non-blank character that is a letter becomes the mnemonic; for " f",
		// trimming gives 'f'.
		if (ValidityUtil.isValid(menu.getMnemonic())
				&& Character.isLetter(menu.getMnemonic().trim().charAt(0))){
			jmenu.setMnemonic(menu.getMnemonic().trim().charAt(0));
		}
		
		jmenu.setName(menu.getCode());
		if (ValidityUtil.isValid(menu.getHint())){
			jmenu.setToolTipText(menu.getHint());
		}
		
		if (ValidityUtil.isValid(menu.getKeyCode())){
			int iKeyCode = getKeyCode(menu.getKeyCode());
			// A key code that fails to resolve is -1, so this check skips the accelerator instead
			// of registering a bogus keystroke; a JMenu takes no accelerator.
			if (iKeyCode > 0 && !(jmenu instanceof JMenu)){
				int iModifiers = getModifiers(menu.getModifiers());
				jmenu.setAccelerator(KeyStroke.getKeyStroke(iKeyCode, iModifiers));
			}
		}
	}
	
	/**
	 * Resolves a key name by reflection on KeyEvent's static fields, so "VK_S" reads
	 * KeyEvent.VK_S. For an unknown name getDeclaredField throws, and the exception is logged and
	 * gives -1.
	 */
	private static int getKeyCode(String keyCode){
		if (!ValidityUtil.isValid(keyCode)){
			return -1;
		}
		
		try{
			Field field = KeyEvent.class.getDeclaredField(keyCode.trim());
			if (field == null){
				return -1;
			}
			Object o = field.get(null);
			if (o == null || !(o instanceof Integer)){
				return -1;
			}
			return ((Integer)o).intValue();		
		}catch(Exception e){
			log.error("get Accelerator KeyCode has exception: ", e);
		}
		return -1;	
	}
	
	/**
	 * Uses the same lookup against java.awt.Event, so "CTRL_MASK" reads Event.CTRL_MASK. The whole
	 * string is taken as one field name, so a combination such as "CTRL_MASK+SHIFT_MASK" finds no
	 * field and yields 0, meaning no modifier.
	 */
	private static int getModifiers(String modifiers){
		if (!ValidityUtil.isValid(modifiers)){
			return 0;
		}
		
		try{
			Field field = Event.class.getDeclaredField(modifiers.trim());
			if (field == null){
				return 0;
			}
			Object o = field.get(null);
			if (o == null || !(o instanceof Integer)){
				return 0;
			}
			return ((Integer)o).intValue();
		}catch(Exception e){
			log.error("get Accelerator modifiers has exception: ", e);
		}
		return 0;
	}
	
	/**
	 * Action for a leaf item. The event is built once in the constructor, and the same instance is
	 * fired through the chain on every click.
	 */
	private static class MenuEventAction extends AbstractAction{		

		private static final long serialVersionUID = -7940524680060243370L;

		private MenuOperationEntity oper;
		private sse.ngts.common.core.framework.chain.Event event;

		public MenuEventAction(String name, Icon icon, MenuOperationEntity oper){
			super(name, icon);
			this.oper = oper;
			init();
		}
		
		private void init(){
			this.event = convertMenuOperationToEvent(oper);
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			ChainServiceImpl.getInstance().getChain().fireEvent(event);
		}
		
	}
	
	/**
	 * Builds the chain event for an operation. If eventClass is set, that class is loaded by name,
	 * must implement the chain Event interface as checked by CommonUtil.isInterface, and must have
	 * a public (int, Object, Object, String) constructor. The constructor gets the id from
	 * SimpleEvent.getEventId, the operation as its second argument and nulls for the rest. Any
	 * failure is logged and yields null.
	 */
	private static sse.ngts.common.core.framework.chain.Event convertMenuOperationToEvent(MenuOperationEntity oper){
		
		if (oper == null){
			return null;
		}
		
		String eventIdStr = oper.getEventId();
		
		if (ValidityUtil.isValid(oper.getEventClass())){
			try{
				Class eventClazz = Class.forName(oper.getEventClass());
				if (!CommonUtil.isInterface(eventClazz, sse.ngts.common.core.framework.chain.Event.class.getName())){
					log.error("The defined event class["
							+ eventClazz
							+ "] not implement Event interface!");
					return null;
				}			
				Constructor c = eventClazz.getConstructor(int.class, Object.class, Object.class, String.class);
				
				// Without eventIdInClass, the event class name is the first argument to
				// SimpleEvent.getEventId.
				String eventIdInClass = ValidityUtil.isValid(oper.getEventIdInClass()) ? 
						oper.getEventIdInClass() : oper.getEventClass();
				
				return (sse.ngts.common.core.framework.chain.Event)c.newInstance(SimpleEvent.getEventId(eventIdInClass, eventIdStr), 
						oper, null, null);
			}catch(Exception e){
				log.error("Construct the event has exception:", e);
			}
			return null;
		}else{
			//没有明确定义事件的类型
			String eventIdInClass = ValidityUtil.isValid(oper.getEventIdInClass()) ? 
					oper.getEventIdInClass() : sse.ngts.common.core.framework.chain.Event.class.getName();
			// Without an event class a SimpleEvent is built, and the first getEventId argument
			// falls back to the name of the Event interface.
			return new SimpleEvent(SimpleEvent.getEventId(eventIdInClass, eventIdStr), 
					oper, null, null);
		}
	}
	
	private MenuUtil(){
		//can not be instanced.
	}
}
