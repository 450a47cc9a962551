package sse.ngts.common.plugin.config.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Page of the root node 软件配置: it holds no settings and points to the nodes below it.
 */
public class ConfigCenterPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public ConfigCenterPanel() {
		super(new BorderLayout());
		// Put in the centre, the hint stays centred however the page is resized.
		add(new JLabel("软件配置: 请在左侧选择配置项", SwingConstants.CENTER), BorderLayout.CENTER);
	}
}
