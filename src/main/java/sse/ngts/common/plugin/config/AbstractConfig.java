/*
 * Base class for configuration tree nodes. It holds a mutable child list, a display component, an
 * icon and a name, with setters for all of them except the list. Subclasses supply the handle
 * methods, and refresh does nothing unless overridden.
 */
package sse.ngts.common.plugin.config;

import java.awt.Container;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractConfig implements IConfig {
	protected List<IConfig> children;
	protected Container container;
	protected Icon icon;
	protected String name = "Unknown";

	public AbstractConfig() {
		icon = new ImageIcon();
		container = new JPanel();
		children = new LinkedList<IConfig>();

		// This replaces the JPanel above, so the default component is a JLabel fixed to the name
		// at construction, "Unknown"; a later setName does not change the label text.
		this.container = new JLabel(name);
	}

	public List<IConfig> getChildren() {
		// Returns the live list, so callers adding to it change this node's children directly.
		return this.children;
	}

	public Container getComponent() {
		return this.container;
	}

	public Icon getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public void setComponent(Container component) {
		this.container = component;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void refresh() {

	}

}
