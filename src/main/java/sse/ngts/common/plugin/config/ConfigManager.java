/*
 * Central access point for configuration: one shared instance owns a ConfigDialog on the main
 * frame, a ConfigPanel placed in it, and the RootConfig at the top of the IConfig tree. Adding and
 * removing nodes is handed to the panel. OK, cancel and refresh each walk the tree depth first
 * from the root, visiting each parent before its children. Cancel always hides the dialog, while
 * OK hides it only when every node succeeds.
 */
package sse.ngts.common.plugin.config;

import java.util.List;

import javax.swing.JOptionPane;

import sse.ngts.common.plugin.config.ui.ConfigDialog;
import sse.ngts.common.plugin.config.ui.ConfigPanel;
import sse.ngts.common.plugin.view.UIManager;

public class ConfigManager {
	private static ConfigManager instance;
	/**
	 * The dialog is built on the frame that UIManager returns when the first getInstance call
	 * constructs the manager.
	 */
	private ConfigDialog configDialog = new ConfigDialog(UIManager
			.getInstance().getFrame());
	private ConfigPanel configPanel;
	/**
	 * Field initializers run before the constructor body, so rootConfig and configDialog already
	 * exist when the panel is built from them.
	 */
	private RootConfig rootConfig = new RootConfig();

	public static ConfigManager getInstance() {
		// Created on the first call; every later call returns the same object.
		if (instance == null) {
			instance = new ConfigManager();
		}

		return instance;
	}

	private ConfigManager() {
		configPanel = new ConfigPanel(rootConfig, this);
		configDialog.add(configPanel);
	}

	public boolean add(IConfig config) {
		return configPanel.addConfigToRoot(config);
	}

	public boolean addFirst(IConfig config) {
		return configPanel.addConfigFirstToRoot(config);
	}

	public boolean addToSelect(IConfig config) {
		return configPanel.addConfigToSelect(config);
	}

	public boolean addFirstToSelect(IConfig config) {
		return configPanel.addConfigFirstToSelect(config);
	}

	public boolean remove(IConfig config) {
		return configPanel.removeConfig(config);
	}
	
	/**
	 * 删除当前选择的配置组
	 */
	public boolean removeSelect(){
		return configPanel.removeConfigSelect();
	}

	public void supportCustomerConfig() {
		this.configPanel.supportCustomerConfig();
	}

	public void handleApply(IConfig config) {
		// Applies only the given node, not its children, and shows the success message only when
		// it returns true.
		boolean b = config.handleApply();

		if (b) {
			JOptionPane.showMessageDialog(this.configDialog, "保存成功",
					"信息", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void handleCancel() {
		// Every node in the tree is cancelled before the dialog is hidden, whatever each node
		// does.
		this.handleCancel(this.rootConfig);
		this.configDialog.setVisible(false);
	}

	public void handleDefault(IConfig config) {
		config.handleDefault();
	}

	public boolean handleOK() {
		boolean b = this.handleOK(this.rootConfig);

		if (b) {
			JOptionPane.showMessageDialog(this.configDialog, "保存成功",
					"信息", JOptionPane.INFORMATION_MESSAGE);
			this.configDialog.setVisible(false);
		}

		return b;
	}

	private boolean handleOK(IConfig c) {
		boolean b = c.handleOk();

		if ((c.getChildren() == null) || (c.getChildren().size() == 0)) {
			return b;
		}

		for (IConfig cc : c.getChildren()) {
			// The &= operator does not short-circuit, so every child's handleOk still runs after a
			// failure. For example, root true, child A false and child B true gives false, yet B's
			// handleOk has still run.
			b &= this.handleOK(cc);
		}

		return b;
	}

	private void handleCancel(IConfig c) {
		c.handleCancel();

		if ((c.getChildren() == null) || (c.getChildren().size() == 0)) {
			return;
		}

		for (IConfig cc : c.getChildren()) {
			this.handleCancel(cc);
		}
	}

	public void showConfigDialog() {
		// The tree is expanded and every node refreshed before the dialog becomes visible.
		this.configPanel.getConfigTree().expand();
		this.refreshWholeConfig(this.getRootConfig());
		configDialog.setVisible(true);
	}

	public void showConfigDialogAndSelectNode(String nodeName) {
		this.configPanel.getConfigTree().expand();
		// The node is selected by name before the refresh and before the dialog is shown.
		this.configPanel.getConfigTree().selectConfigNodeByIConfigName(nodeName);
		this.refreshWholeConfig(this.getRootConfig());
		configDialog.setVisible(true);
	}
	
	private void refreshWholeConfig(IConfig parent) {
		if (parent == null) {
			return;
		}

		parent.refresh();

		if ((parent.getChildren() == null) || (parent.getChildren().size() == 0)) {
			return;
		}

		for (IConfig ic : parent.getChildren()) {
			this.refreshWholeConfig(ic);
		}
		return;
	}

	public RootConfig getRootConfig() {
		return rootConfig;
	}

	public ConfigDialog getConfigDialog() {
		return configDialog;
	}

	public void printConfigTree() {
		System.out
				.println("=============================================================");
		this.printNode(this.rootConfig, 0);
	}

	private void printNode(IConfig node, int depth) {
		// Indentation is two spaces per depth level plus one more space, so a node at depth 2 is
		// printed after five spaces.
		System.out.println(this.blank(depth) + " " + node);

		List<IConfig> children = node.getChildren();

		if ((children == null) || (children.size() == 0)) {
			return;
		}

		for (int i = 0; i < children.size(); i++) {
			this.printNode(children.get(i), depth + 1);
		}
	}

	private String blank(int depth) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < depth; i++) {
			sb.append("  ");
		}

		return sb.toString();
	}
}
