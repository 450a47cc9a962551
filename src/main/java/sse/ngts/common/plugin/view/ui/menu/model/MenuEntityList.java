/*
 * The JAXB root element menuEntityList. Each menu child becomes a MenuEntity. With no setter, JAXB
 * appends to the list the getter returns. That list starts empty, so a file without menus gives an
 * empty list.
 */
package sse.ngts.common.plugin.view.ui.menu.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description: 菜单文件的根对象, 顶层菜单的列表
 */
@XmlRootElement(name = "menuEntityList")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MenuEntityList {
	private List<MenuEntity> menuEntityList = new ArrayList<MenuEntity>();

	@XmlElement(name = "menu")
	public List<MenuEntity> getMenuEntityList() {
		return menuEntityList;
	}
}
