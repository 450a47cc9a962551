/*
 * A JAXB bean for one menu node. PROPERTY access puts the mapping on the getters: scalar fields
 * become XML attributes, and operation and nested menu elements become children. The tree
 * therefore recurses through childMenus. childMenus has no setter, so JAXB adds the children to
 * the list the getter returns. Missing attributes leave reference fields null and orderIndex at 0.
 */
package sse.ngts.common.plugin.view.ui.menu.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * @description: 菜单条目对象; 有子菜单的是菜单, 没有的是菜单项
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MenuEntity {
	/**
	 * 菜单编码, 同编码的菜单合并
	 */
	private String code;
	private String name;
	private String icon;
	private String hint;
	private String mnemonic;
	/**
	 * KeyEvent 的字段名, 如 VK_F5
	 */
	private String keyCode;
	/**
	 * java.awt.Event 的字段名, 如 CTRL_MASK
	 */
	private String modifiers;
	/**
	 * Boxed, so a menu without the attribute gives null rather than false; readers must handle
	 * both.
	 */
	private Boolean hasSeparator;
	/**
	 * A primitive, so an absent orderIndex reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int orderIndex;
	/**
	 * null when the element has no operation child.
	 */
	private MenuOperationEntity operation;
	/**
	 * Created here so the getter never returns null; unmarshalling appends nested menus to this
	 * list.
	 */
	private List<MenuEntity> childMenus = new ArrayList<MenuEntity>();

	@XmlAttribute(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "icon")
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@XmlAttribute(name = "hint")
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@XmlAttribute(name = "mnemonic")
	public String getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	@XmlAttribute(name = "keyCode")
	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	@XmlAttribute(name = "modifiers")
	public String getModifiers() {
		return modifiers;
	}

	public void setModifiers(String modifiers) {
		this.modifiers = modifiers;
	}

	@XmlAttribute(name = "hasSeparator")
	public Boolean getHasSeparator() {
		return hasSeparator;
	}

	public void setHasSeparator(Boolean hasSeparator) {
		this.hasSeparator = hasSeparator;
	}

	@XmlAttribute(name = "orderIndex")
	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	@XmlElement(name = "operation")
	public MenuOperationEntity getOperation() {
		return operation;
	}

	public void setOperation(MenuOperationEntity operation) {
		this.operation = operation;
	}

	/**
	 * Uses the same element name as the root list, so menus nest to any depth.
	 */
	@XmlElement(name = "menu")
	public List<MenuEntity> getChildMenus() {
		return childMenus;
	}
}
