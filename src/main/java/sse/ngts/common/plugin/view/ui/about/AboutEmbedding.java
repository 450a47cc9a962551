/*
 * embed creates the Help-menu item and registers it with UIManager. Calling it twice adds a second
 * item. Each click builds a new AboutDialog over the main frame.
 */
package sse.ngts.common.plugin.view.ui.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import sse.ngts.common.plugin.view.UIManager;

/**
 * Puts the 关于 item into the Help menu; it opens the about dialog.
 */
public class AboutEmbedding {
	private ResourceBundle res = ResourceBundle.getBundle("sse.ngts.common.plugin.view.ui.res.AboutDialogRes",
			new Locale("zh", "CN"));

	private JMenuItem aboutMenuitem;

	public void embed() {
		aboutMenuitem = new JMenuItem(res.getString("about.button"));
		aboutMenuitem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is looked up at click time, not when embed runs.
				new AboutDialog(UIManager.getInstance().getFrame()).setVisible(true);
			}
		});
		UIManager.getInstance().addToHelpMemu(aboutMenuitem);
	}
}
