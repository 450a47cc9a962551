/*
 * Builds a "View" menu with a submenu holding one entry per view id known to UIManager, plus an
 * item that closes all views. Labels come from a resource bundle. buildItems is public and
 * rebuilds the submenu from scratch, so callers can refresh it when the set of views changes.
 */
package sse.ngts.common.plugin.view.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import sse.ngts.common.plugin.view.UIManager;

public class ViewMenu extends JMenu {
	private static final long serialVersionUID = -6390139344664955126L;
	/**
	 * The bundle is always loaded for the zh_CN locale, whatever the default locale is.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("sse.ngts.common.plugin.view.ui.res.ViewMenuRes",
			new Locale("zh", "CN"));

	private JMenu viewsMenu;
	private JMenuItem closeAllItem;

	public ViewMenu() {
		setText(res.getString("viewMenu"));
		setMnemonic(KeyEvent.VK_V);

		viewsMenu = new JMenu(res.getString("viewsMenuItem"));
		buildItems();
		this.add(viewsMenu);
		this.addSeparator();

		closeAllItem = new JMenuItem(res.getString("closeAll"));
		closeAllItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				UIManager.getInstance().closeAllView();
			}
		});
		this.add(closeAllItem);
		this.addSeparator();

	}

	/**
	 * removeAll comes first so that repeated calls replace the entries instead of duplicating
	 * them.
	 */
	public void buildItems() {
		viewsMenu.removeAll();
		Set<String> viewIds = UIManager.getInstance().getViewIds();
		// Each view id serves both as the entry's label and as the argument to openView; the frame
		// is repainted after the view opens.
		for (final String s : viewIds) {
			viewsMenu.add(new AbstractAction(s) {

				private static final long serialVersionUID = -5101527167040632836L;

				@Override
				public void actionPerformed(ActionEvent e) {
					UIManager.getInstance().openView(s);
					UIManager.getInstance().getFrame().repaint();
				}
			});
		}
	}
}
