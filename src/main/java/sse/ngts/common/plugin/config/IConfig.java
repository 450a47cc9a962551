/*
 * A node of the configuration tree: it supplies its children, a component, an icon and a name, and
 * handles the apply, cancel, default and OK actions.
 */
package sse.ngts.common.plugin.config;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;

public interface IConfig {
	public List<IConfig> getChildren();

	public Component getComponent();

	public Icon getIcon();

	public String getName();

	public boolean handleApply();

	public void handleCancel();

	public void handleDefault();

	public boolean handleOk();

	/**
	 * 在展示面板时期被调用，更新每一个<code>IConfig</code>中的存储方式时，可以使用此方法
	 */
	public void refresh();
}
