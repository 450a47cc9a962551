/*
 * The top node of the configuration tree, shown with a ConfigCenterPanel; its own apply and OK
 * always succeed, and cancel and default do nothing.
 */
package sse.ngts.common.plugin.config;

import sse.ngts.common.plugin.config.ui.ConfigCenterPanel;

public class RootConfig extends AbstractConfig {
	public RootConfig() {
		super.setName("软件配置");
		super.setComponent(new ConfigCenterPanel());
	}

	public boolean handleApply() {
		return true;
	}

	public void handleCancel() {
	}

	public void handleDefault() {
	}

	public boolean handleOk() {
		return true;
	}
}
