/*
 * Opens the configuration dialog from the first item of the 系统(S) menu and checks its tree: a root
 * labelled 软件配置, whose first child holds the SysConfigMainPanel singleton and whose grandchild
 * holds SysConfigPluginPanel. Selecting that node and then the ViewPlugin row must show the
 * plugin's path under plugins/view, and 取消 must hide the dialog.
 */
package sse.ngts.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;
import org.junit.Test;

import sse.ngts.common.plugin.config.ConfigManager;
import sse.ngts.common.plugin.config.ui.ConfigDialog;
import sse.ngts.common.plugin.config.ui.ConfigNode;
import sse.ngts.common.plugin.config.ui.ConfigTree;
import sse.ngts.common.plugin.config.ui.SysConfigMainPanel;
import sse.ngts.common.plugin.config.ui.SysConfigPluginPanel;

public class ConfigDialogTest {

	@Test(timeout = 60000)
	public void configDialogShowsTheTreeAndThePluginsFolder() throws Exception {
		ProgramRunner.start();
		// clickLater is needed because the dialog is modal, and a direct doClick would block this
		// thread until the dialog closed; index 0 is 配置(C).
		ProgramRunner.clickLater((JMenuItem) ProgramRunner.menu("系统(S)").getMenuComponent(0));
		ProgramRunner.waitForComponent(ConfigTree.class);

		// The checks run on the event thread, where the open dialog's Swing tree may be read and
		// changed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ConfigDialog dialog = ConfigManager.getInstance().getConfigDialog();
				ConfigTree tree = ProgramRunner.find(dialog, ConfigTree.class);
				ConfigNode root = tree.getRoot();
				assertEquals("软件配置", root.toString());
				ConfigNode system = (ConfigNode) root.getChildAt(0);
				assertSame(SysConfigMainPanel.getInstance(), system.getConfig());
				ConfigNode plugins = (ConfigNode) system.getChildAt(0);
				assertSame(SysConfigPluginPanel.getInstance(), plugins.getConfig());

				tree.setSelectionPath(new TreePath(plugins.getPath()));
				JXTable table = ProgramRunner.find(dialog, JXTable.class);
				// Stays -1 if the plugin is not listed, and setRowSelectionInterval then throws,
				// failing the test; if the name occurs twice, the last match wins.
				int row = -1;
				for (int i = 0; i < table.getRowCount(); i++) {
					if ("sse.ngts.common.plugin.view.ViewPlugin".equals(table.getValueAt(i, 0))) {
						row = i;
					}
				}
				table.setRowSelectionInterval(row, row);
				JTextArea info = ProgramRunner.find(SysConfigPluginPanel.getInstance(), JTextArea.class);
				assertTrue(info.getText(), info.getText().startsWith("path:\n" + new File("plugins", "view").getAbsolutePath()));

				ProgramRunner.button(dialog, "取消").doClick();
				assertFalse(dialog.isVisible());
			}
		});
	}
}
