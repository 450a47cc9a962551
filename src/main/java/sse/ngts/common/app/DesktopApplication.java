/*
 * Starts the desktop program in two steps that must run in order: init, then start. init hands the
 * shared HandlerMgr to the PluginManager singleton and initialises the plugins. start then drives
 * the window only by firing events on the chain from ChainServiceImpl: skin install, splash at 0,
 * UI init, then plugin start, splash at 100 and show UI. exit stops the plugins and ends the JVM.
 * The properties map is only a key-value store filled and read by callers.
 */
package sse.ngts.common.app;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.framework.Application;
import sse.ngts.common.core.framework.chain.ChainServiceImpl;
import sse.ngts.common.core.framework.chain.HandlerChain;
import sse.ngts.common.core.framework.chain.HandlerMgr;
import sse.ngts.common.core.framework.chain.SimpleEvent;
import sse.ngts.common.core.plugin.PluginManager;
import sse.ngts.common.plugin.view.ViewEID;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;

/**
 * The program's start class, named by app.class in cfg/component.ini: it finds and initialises the
 * plugins, has the view plugin build and show the main window, and starts the plugins.
 */
public class DesktopApplication implements Application {
	private static final Logger log = Logger.getLogger(DesktopApplication.class);

	public static final String APP_NAME = "主视图";

	public static final String APP_TITLE = "通用桌面框架";

	/**
	 * A second addProperty with the same key replaces the first value; an unknown key gives null.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();

	private Locale locale;

	public void init(String[] args) {
		// The handler manager is handed to the PluginManager before its init runs, so it is
		// already set while the plugins are initialised.
		PluginManager.getInstance().setHandlerMgr(HandlerMgr.getInstance());
		PluginManager.getInstance().init();
	}

	public void start() {
		HandlerChain chain = ChainServiceImpl.getInstance().getChain();
		chain.fireEvent(new SimpleEvent(ViewEID.EID_UI_INSTALL_SKIN, null, this, null));
		chain.fireEvent(new SimpleEvent(ViewEID.EID_UI_SPLASH_PROG, 0, this, "正在初始化界面..."));

		// The same map object goes to both EID_UI_INIT and EID_UI_SHOW_UI, so anything a handler
		// puts into it during init is still there when the window is shown.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("app.panel", new JEzPanel());
		data.put("app.name", APP_NAME);
		data.put("app.title", APP_TITLE);
		data.put("statusbar.visable", Boolean.TRUE);
		chain.fireEvent(new SimpleEvent(ViewEID.EID_UI_INIT, data, this, null));

		// Plugins start after the UI init event and before the show event, and the splash jumps
		// straight from 0 to 100 around this call.
		PluginManager.getInstance().startPlugins();
		chain.fireEvent(new SimpleEvent(ViewEID.EID_UI_SPLASH_PROG, 100, this, "启动完成"));
		chain.fireEvent(new SimpleEvent(ViewEID.EID_UI_SHOW_UI, data, this, null));
		log.info(APP_TITLE + " started");
	}

	/**
	 * Plugins are stopped before System.exit, because System.exit does not return.
	 */
	public void exit(int status) {
		PluginManager.getInstance().stopPlugins();
		log.info(APP_TITLE + " exit with status " + status);
		System.exit(status);
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
