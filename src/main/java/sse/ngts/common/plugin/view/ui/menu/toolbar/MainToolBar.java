/*
 * Keeps one shared tool bar panel, created when the class loads, whose contents come from an XML
 * menu file. loadDataFromXML has MenuUtil build the components. If the list passes ValidityUtil,
 * it appends them in list order on the event dispatch thread. Any exception is logged, not
 * rethrown. Each call adds to what is already on the bar and removes nothing.
 */
package sse.ngts.common.plugin.view.ui.menu.toolbar;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.menu.MenuUtil;

public class MainToolBar extends JPanel{
	private static final long serialVersionUID = -1126702549006797254L;
	private static final Logger log = Logger.getLogger(MainToolBar.class);
	private static final MainToolBar instance = new MainToolBar();
	
	private MainToolBar() {
		init();
	}

	private void init() {
		// A left-aligned FlowLayout with zero horizontal and vertical gaps lets the loaded
		// components sit flush against each other.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}
	
	public void loadDataFromXML(String xmlFileName, boolean integrated) {
		try {
			final List<Component> comps = MenuUtil.loadJToolBarFromXML(xmlFileName, integrated);
			if (!ValidityUtil.isValid(comps)) {
				return;
			}
			// The components are built on the calling thread, but adding them is queued with
			// invokeLater so the Swing container is only changed on the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < comps.size(); i++) {
						Component comp = comps.get(i);
						MainToolBar.this.add(comp);
					}
				}
			});
		} catch (Exception e) {
			log.error("Load menu from xml has exception:", e);
		}
	}
	
	public static MainToolBar getInstance() {
		return instance;
	}
}
