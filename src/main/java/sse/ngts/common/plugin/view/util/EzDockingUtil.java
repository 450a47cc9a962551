/*
 * Builds InfoNode root windows on the project's EzViewport instead of the library's own root
 * window, optionally with InfoNode's window popup menu built over the given view map, and hands
 * window placement to InfoNode's DockingUtil.
 */
package sse.ngts.common.plugin.view.util;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.util.AbstractViewMap;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.WindowMenuUtil;

import sse.ngts.common.plugin.view.ui.EzViewport;

/**
 * Docking helpers as in InfoNode's DockingUtil, with the project's EzViewport as root window.
 */
public class EzDockingUtil {

	public static RootWindow createRootWindow(AbstractViewMap views, ViewSerializer serializer,
			boolean createWindowPopupMenu) {
		RootWindow rootWindow = new EzViewport(serializer);
		if (createWindowPopupMenu) {
			rootWindow.setPopupMenuFactory(WindowMenuUtil.createWindowMenuFactory(views, true));
		}
		return rootWindow;
	}

	/**
	 * Adds the window to the root using InfoNode's own placement logic, unchanged.
	 */
	public static void addWindow(DockingWindow window, RootWindow root) {
		DockingUtil.addWindow(window, root);
	}
}
