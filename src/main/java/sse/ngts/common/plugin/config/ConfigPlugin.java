/*
 * Plugs the configuration dialog into the application. init creates the embedding helper, and
 * start adds a menu item that opens the dialog at the top of the system menu, followed by a
 * separator, and registers the system config panel under the root node. start and exit depend on
 * init having run first, because the helper is created only there; unEmbed does nothing.
 */
package sse.ngts.common.plugin.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import sse.ngts.common.core.plugin.Plugin;
import sse.ngts.common.plugin.config.ui.SysConfigMainPanel;
import sse.ngts.common.plugin.view.UIManager;

public class ConfigPlugin implements Plugin {
	private ConfigEmbedding ce;
	/**
	 * Loaded with the zh_CN locale when the plugin is constructed; embed reads the menu text from
	 * its "configMenu" key.
	 */
	private ResourceBundle res = ResourceBundle.getBundle(
			"sse.ngts.common.plugin.config.ui.res.ConfigRes", new Locale("zh",
					"CN"));

	public void exit() {
		this.ce.unEmbed();
	}

	public void init() {
		this.ce = new ConfigEmbedding();
	}

	public void start() {
		this.ce.embed();
	}

	class ConfigEmbedding {
		private JMenuItem configMenuitem;

		public void embed() {
			this.configMenuitem = new JMenuItem(res
					.getString("configMenu"));
			this.configMenuitem.setMnemonic('C');
			// Alt+C opens the dialog from anywhere in the frame, and the mnemonic C works while
			// the menu is open.
			this.configMenuitem.setAccelerator(KeyStroke
					.getKeyStroke(java.awt.event.KeyEvent.VK_C,
							java.awt.event.KeyEvent.ALT_MASK));
			this.configMenuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ConfigManager.getInstance().showConfigDialog();
				}
			});
			UIManager.getInstance().getFrame().getMenubar().getSystemMenu()
					.insert(this.configMenuitem, 0);
			UIManager.getInstance().getFrame().getMenubar().getSystemMenu()
					.insertSeparator(1);

			ConfigManager.getInstance().add(SysConfigMainPanel.getInstance());
		}

		public void unEmbed() {
		}
	}

}
