/*
 * Finds plugin directories under user.dir/plugins and keeps the legal ones by id. It orders them
 * so each follows the plugins it requires, then loads, starts and stops them through Plugin,
 * notifying the registered listeners at each step. getInstance returns the one shared instance.
 * init or init(platform) must run before the start and stop methods, which act only on images
 * loaded there. The platform variants act only on images whose platform list names the given
 * platform, trimmed and compared case-insensitively. Loaded plugin objects live in pluginMap under
 * their plugin id, which is also the class name that gets instantiated.
 */
package sse.ngts.common.core.plugin;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import sse.ngts.common.core.IHandlerMgr;

/**
 * Finds, orders by dependency, loads and drives the plugins.
 *
 */
public class PluginManager {
	private static final Logger log = Logger.getLogger(PluginManager.class);
	
	private static PluginManager instance;
	
	public static final String LIB_PATH = "libs";
	/**
	 * Not final, so it can be changed, but only before init, because searchPlugins reads it then.
	 */
	public static String PLUGINPATH = "plugins";

	public static final String REQ = "requires";

	private IHandlerMgr handlerMgr;
	protected List<PluginActionListener> initListenerList;
	protected List<PluginActionListener> startListenerList;
	protected List<PluginActionListener> stopListenerList;
	protected List<PluginImageActionListener> loadListenerList;
	/**
	 * Keeps the directory-listing order. sortPlugins walks it in that order, which decides how
	 * plugins with no dependency between them are ordered.
	 */
	private Map<String, PluginImage> pluginImages;
	private Map<String, Plugin> pluginMap;
	/**
	 * searchPlugins replaces this list; every lifecycle method walks it forward or, when stopping,
	 * backward.
	 */
	private List<PluginImage> sortedImages;
	
	public static synchronized PluginManager getInstance() {
		if(instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	private PluginManager() {
		reset();
	}

	private void reset() {
		pluginMap = new ConcurrentHashMap<String, Plugin>();
		pluginImages = new LinkedHashMap<String, PluginImage>();
		sortedImages = new LinkedList<PluginImage>();
		initListenerList = new LinkedList<PluginActionListener> ();
		startListenerList = new LinkedList<PluginActionListener> ();
		stopListenerList = new LinkedList<PluginActionListener> ();
		loadListenerList = new LinkedList<PluginImageActionListener> ();
	}

	public void addPluginImageLoadListener(PluginImageActionListener l) {
		loadListenerList.add(l);
	}

	public void addPluginInitListener(PluginActionListener l){
		initListenerList.add(l);
	}
	
	public void addPluginStartListener(PluginActionListener l) {
		startListenerList.add(l);
	}
	
	public void addPluginStopListener(PluginActionListener l) {
		stopListenerList.add(l);
	}

	/**
	 * Depth-first: it adds the required plugins before the plugin, so the list is in dependency
	 * order. canload is false while a plugin's requirements are walked, so the plugins of a cycle
	 * cannot load.
	 */
	private void checkRequire(PluginImage plugin, HashMap<String, PluginImage> workmap, LinkedList<PluginImage> sortedList) {
		if(plugin == null) {
			return;
		}
		String id = plugin.getPluginId();
		// An image outside workmap is marked unloadable. Example: A requires B, B requires C, and
		// C is absent. While B is walked, workmap.get(C) is null, so B gets canload false. A then
		// sees B false and stops too, and neither reaches sortedList.
		if(workmap.containsKey(id))	{
			// A false flag here means the plugin is being walked right now (a cycle) or has
			// already failed; either way the walk stops.
			if(!plugin.canload) {
				return;
			}
			plugin.canload = false;
			if(plugin.getRequires()!=null) {
				for(PluginRequire r : plugin.getRequires()){
					String rid = r.getId();
					if(workmap.get(rid)==null) {
						plugin.canload = false;
						return;
					}
					checkRequire(workmap.get(rid), workmap, sortedList);
					if(!workmap.get(rid).canload) {
						plugin.canload = false;
						return;
					}
				}
			} 
			// This line is reached only when every requirement was found and loadable. Re-walking
			// a plugin already sorted lands here again, and the contains check keeps it from being
			// listed twice.
			plugin.canload = true;
			if(!sortedList.contains(plugin)) {
				sortedList.add(plugin);
			}
		} else {
			plugin.canload = false;
			return;
		}
	}
	
	public void firePluginImageLoaded(PluginImage pi) {
		for(PluginImageActionListener l : loadListenerList){
			l.actionPerformed(pi);
		}
	}
	
	public void firePluginInited(Plugin p) {
		for(PluginActionListener l : initListenerList){
			l.actionPerformed(p);
		}
	}

	public void firePluginStarted(Plugin p) {
		for(PluginActionListener l : startListenerList){
			l.actionPerformed(p);
		}
	}
	
	public void firePluginStoped(Plugin p) {
		for(PluginActionListener l : stopListenerList){
			l.actionPerformed(p);
		}
	}
	
	public IHandlerMgr getHandlerMgr() {
		return handlerMgr;
	}
	
	public Plugin getPlugin(String id) {
		return pluginMap.get(id);
	}

	/**
	 * Linear search by equals over the loaded plugins; a plugin not in pluginMap gives null.
	 */
	public PluginImage getPluginImage(Plugin plugin) {
		for(String id: pluginMap.keySet()) {
			Plugin p = pluginMap.get(id);
			if(p.equals(plugin)) {
				return getPluginImage(id);
			}
		}
		return null;
	}
	public PluginImage getPluginImage(String id) {
		return pluginImages.get(id);
	}
	
	public List<PluginImage> getPluginImages() {
		return sortedImages;
	}

	/**
	 * searchPlugins must run first: it builds the sortedImages list that loadPlugins walks.
	 */
	public void init() {
		searchPlugins();
		loadPlugins();
	}
	
	public Iterator<Plugin> iterator() {
		return pluginMap.values().iterator();
	}

	/**
	 * The plugin id doubles as the fully qualified class name, and newInstance needs an accessible
	 * no-argument constructor. If the class is missing, the method logs it, shows an error dialog
	 * and returns null. A class that is not a Plugin also gives null and is never put in
	 * pluginMap. Each call creates a new PluginClassLoader.
	 */
	protected Plugin load(PluginImage image) {
		Plugin plugin = null;
		// The parent is this class's loader, and URLClassLoader asks its parent first, so classes
		// on the application class path win over the plugin's own jars.
		PluginClassLoader pcl = new PluginClassLoader(image, getClass().getClassLoader());
		Class<?> c = null;
		try {
			c = pcl.loadClass(image.getPluginId());
		} catch (ClassNotFoundException e) {
			log.warn("", e);
			JOptionPane.showMessageDialog(null, "plugin ["+image.getPluginName()+"] not installed correctly",
                    "error", JOptionPane.ERROR_MESSAGE); 
			log.error("plugin id not found in classpath:" + image.getPluginId());
		}
		if(c==null){
			return null;
		}
		try {
			Object o = c.newInstance();
			if(o instanceof Plugin) {
				plugin = (Plugin) o;
				pluginMap.put(image.getPluginId(), plugin); 
				log.info("load plugin dir:" + image.getPluginDir().getPath());
			}
		} catch (InstantiationException e) {
			log.warn("", e);
		} catch (IllegalAccessException e) {
			log.warn("", e);
		}
		return plugin;
	}

	/**
	 * Dependency order means a required plugin's class loader exists before the plugins that
	 * require it build theirs. Load listeners fire, and isLoaded is set, before init runs.
	 */
	private void loadPlugins() {
		for(PluginImage pi : sortedImages) {
			if(pi.isLoaded) {
				continue;
			} else if(pi.canload == false) {
				continue;
			} 
			Plugin p = load(pi);
			if(p == null) {
				continue;
			}
			firePluginImageLoaded(pi);
			pi.isLoaded = true;
			p.init();
			firePluginInited(p);
		}
	}

	/**
	 * Each subdirectory becomes an image, and plain files are logged and ignored. If two
	 * directories give the same plugin id, the later one replaces the earlier in the map. If the
	 * plugins folder is missing, sortedImages is still rebuilt and comes out empty.
	 */
	private void searchPlugins() {		
		File dir = new File(System.getProperty("user.dir") + File.separator + PLUGINPATH);
		log.info("searching plugins in dir:" + dir.getPath());
		if(dir.exists()) {
			File[] files = dir.listFiles();
			for(int i=0;i<files.length;i++) {
				if(files[i].isDirectory()) {
					PluginImage pi = new PluginImage(files[i]);
					if(pi.isLegal()) {
						pluginImages.put(pi.getPluginId(), pi);
					} else {
						log.info("illegal plugin image:" + pi.getPluginDir());
					}
				} else {
					log.error("not dir:" + files[i]);
				}
			}		
		} else {
			log.error("plugin dir not exsit:" + dir);
		}
		sortedImages=sortPlugins();
	}
	
	public void setHandlerMgr(IHandlerMgr handlerMgr) {
		this.handlerMgr = handlerMgr;
	}
	
	protected List<PluginImage> sortPlugins() {
		// workmap copies pluginImages so checkRequire can look up required ids; only images that
		// end with canload true go into the result.
		HashMap<String, PluginImage> workmap = new HashMap<String, PluginImage> ();
		for(PluginImage p : pluginImages.values()) {
			workmap.put(p.getPluginId(), p);
		}
		LinkedList<PluginImage> sortedList = new LinkedList<PluginImage>();
		for(PluginImage p : pluginImages.values()) {
			checkRequire(p,workmap,sortedList);
		}
		return sortedList;
	}
	/**
	 * Starts loaded images in dependency order, so a plugin's requirements start before it does.
	 */
	public void startPlugins() {
		for(PluginImage pi : sortedImages) {
			if(pi.isLoaded) {
				Plugin p = pluginMap.get(pi.getPluginId());
				p.start();
				firePluginStarted(p);
			}
		}		
	}

	/**
	 * Plugins stop in the reverse of the order they started, so the plugins that depend on others
	 * exit before the plugins they require.
	 */
	public void stopPlugins() {
		for(int i = sortedImages.size() - 1; i >= 0; i--) {
			PluginImage pi = sortedImages.get(i);
			if(pi.isLoaded) {
				Plugin p = pluginMap.get(pi.getPluginId());
				p.exit();
				firePluginStoped(p);
			}
		}		
	}
	
	/*******************************for multi-platform****************************************************/
	
	private void loadPlugins(String platform) {	
		// The break after a successful load means a platform listed twice loads the plugin once;
		// already loaded or unloadable images are passed over the same way.
		for(PluginImage pi : sortedImages) {
			for(String plat : pi.getPluginPlatform()) {
				if(plat.trim().equalsIgnoreCase(platform)) {
					if(pi.isLoaded) {
						break;
					} else if(pi.canload == false) {
						break;
					} 
					Plugin p = load(pi);
					if(p != null) {
						firePluginImageLoaded(pi);
						pi.isLoaded = true;
						p.init();
						firePluginInited(p);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Same order as init: search and sort all plugins, then load only those for the platform.
	 */
	public void init(String platform) {
		searchPlugins(); 
		loadPlugins(platform);
	}

	public void startPlugins(String platform) {
		for(PluginImage pi : sortedImages) {
			for(String plat : pi.getPluginPlatform()) {
				// The break keeps a plugin that lists a platform twice from starting twice.
				if(plat.trim().equalsIgnoreCase(platform)) {
					if(pi.isLoaded) {
						Plugin p = pluginMap.get(pi.getPluginId());
						p.start();
						firePluginStarted(p);
					}
					break;
				}
			}
		}		
	}
	
	public void stopPlugins(String platform) {
		// Reverse dependency order, like stopPlugins, with the same platform match and break as
		// startPlugins(platform).
		for(int i = sortedImages.size() - 1; i >= 0; i--) {
			PluginImage pi = sortedImages.get(i);
			for(String plat : pi.getPluginPlatform()) {
				if(plat.trim().equalsIgnoreCase(platform)) {
					if(pi.isLoaded) {
						Plugin p = pluginMap.get(pi.getPluginId());
						p.exit();
						firePluginStoped(p);
					}
					break;
				}
			}
		}		
	}
	
/*************************************end multi-platform**************************************/
}
