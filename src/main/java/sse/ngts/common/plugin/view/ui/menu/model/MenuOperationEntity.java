/*
 * Holds one menu operation entry bound to XML by JAXB. Property access is selected, so the three
 * string values are read and written as XML attributes through the annotated getters rather than
 * the fields. eventId is declared as a required attribute.
 */
package sse.ngts.common.plugin.view.ui.menu.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * @description: 菜单操作条目对象
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MenuOperationEntity {
	/**
	 * 事件所在类名称
	 */
	private String eventClass;
	/**
	 * 类内虚拟事件ID
	 */
	private String eventIdInClass;
	/**
	 * 事件ID; required
	 */
	private String eventId;

	/**
	 * Only eventId appears in the text; eventClass and eventIdInClass are left out.
	 */
	public String toString() {
		return "MenuOperationEntity [event=" + eventId + "]";
	}

	@XmlAttribute(name = "eventId", required = true)
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	@XmlAttribute(name = "eventClass")
	public String getEventClass() {
		return eventClass;
	}

	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}

	@XmlAttribute(name = "eventIdInClass")
	public String getEventIdInClass() {
		return eventIdInClass;
	}

	public void setEventIdInClass(String eventIdInClass) {
		this.eventIdInClass = eventIdInClass;
	}

}
