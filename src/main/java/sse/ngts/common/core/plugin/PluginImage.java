/*
 * Describes one plugin directory. On construction it reads plugin.xml through PluginDescParser and
 * collects the .jar and .so files in its libs folder. It is marked legal only when the directory,
 * plugin.xml and a parsed descriptor all exist. PluginManager keeps legal images by id, orders
 * them by requirement, and uses the package-private canload, isLoaded and pluginClassLoader fields
 * as shared state while loading. PluginClassLoader fills pluginClassLoader itself and searches the
 * URLs getUrls returns.
 */
package sse.ngts.common.core.plugin;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class PluginImage {
	private static final Logger log = Logger.getLogger(PluginImage.class);
	private static final String PLUGIN_FILE = "plugin.xml";

	/**
	 * PluginManager.checkRequire writes canload; it ends false when a requirement is missing,
	 * unloadable or part of a cycle. PluginManager sets isLoaded once the plugin object is
	 * created.
	 */
	boolean canload = true;
	private boolean isLegal = false;
	boolean isLoaded = false;
	private File[] libJars;
	/**
	 * Maps each .so file's bare name to its path, for example libx.so to the plugin's
	 * libs/libx.so.
	 */
	private ConcurrentHashMap<String, String> libraries;
	private PluginDescParser parser;
	PluginClassLoader pluginClassLoader;
	private PluginDesc pluginDesc;
	private File pluginDir;

	public PluginImage(File pluginDir) {
		this.pluginDir = pluginDir;
		libraries = new ConcurrentHashMap<String, String>();
		// Starts as an empty array, so an image without a libs folder returns an empty array from
		// getLibJars, not null.
		libJars = new File[0];
		check();
	}

	private void check() {
		if(!pluginDir.exists()) {
			isLegal = false;
			return;
		}
		// plugin.xml must sit directly in the plugin directory; a missing file leaves the image
		// illegal with no descriptor.
		File f = new File(pluginDir.getPath() + File.separator + PLUGIN_FILE);
		if(!f.exists()) {
			isLegal = false;
			return;
		}
		parser = new PluginDescParser(f);
		pluginDesc = parser.parse();
		if(pluginDesc==null) {
			isLegal=false;
			return;
		}	
		File libs = new File(pluginDir.getPath() + File.separator + PluginManager.LIB_PATH + File.separator);
		if(libs.exists() && libs.isDirectory()) {
			File[] ff = libs.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".jar");
				}});
			// File.listFiles gives no guaranteed order, so the jars' order on the class path can
			// differ between systems.
			libJars = ff;
			ff = libs.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".so");
				}});
			for(File fs:ff) {
				libraries.put(fs.getName(), fs.getPath());
			}
		}
		isLegal = true;
	}

	public File[] getLibJars() {
		return libJars;
	}

	public ConcurrentHashMap<String, String> getLibrarys() {
		return libraries;
	}

	public String getPluginAuthor() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getAuthor();
	}

	public PluginClassLoader getPluginClassLoader() {
		return pluginClassLoader;
	}

	public File getPluginDir() {
		return pluginDir;
	}

	public String getPluginId() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getId();
	}

	public String getPluginName() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getName();
	}

	public List<PluginRuntime> getPluginRuntimes() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getRuntimes();
	}

	public String getPluginVersion() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getVersion();
	}

	public List<PluginRequire> getRequires() {
		if(pluginDesc==null) {
			return null;
		}
		return pluginDesc.getRequires();
	}
	
	/**
	 * Splits on commas without trimming, so callers must trim each entry. An empty platform
	 * attribute gives a one-element array holding "", which matches only an empty platform
	 * argument.
	 */
	public String[] getPluginPlatform() {
		if(pluginDesc==null) {
			return null;
		}
		String platformStr = pluginDesc.getPlatform();
		return platformStr.split(",");
	}

	/**
	 * Builds the class path for PluginClassLoader. Require and runtime entries are joined to the
	 * plugin directory by their string form, then each libs jar follows. Call it only on a legal
	 * image, since it reads pluginDesc without a null check. A malformed URL stops the collection
	 * but keeps the URLs gathered before it.
	 */
	public URL[] getUrls() {
		ArrayList<URL> urls = new ArrayList<URL> ();
		try {
			for(int i=0;i<pluginDesc.getRequires().size();i++) {
				File f = new File(pluginDir.getPath() + File.separator + pluginDesc.getRequires().get(i));
				urls.add(new URL(f.toURI().toString()));
			}
			for(int i=0;i<pluginDesc.getRuntimes().size();i++) {
				File f = new File(pluginDir.getPath() + File.separator + pluginDesc.getRuntimes().get(i));
				urls.add(new URL(f.toURI().toString()));
			}
			for(File f:getLibJars()) {
			    urls.add(new URL(f.toURI().toString()));	
			}
		} catch (MalformedURLException e) {
			log.warn("",e);
		}
		URL[] u = new URL[urls.size()];
		for(int i=0;i<urls.size();i++) {
			u[i] = urls.get(i);
		}
		return u;
	}

	public boolean isLegal() {
		return isLegal;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLegal(boolean isLegal) {
		this.isLegal = isLegal;
	}
}
