/*
 * Loads one plugin's classes from the URLs its PluginImage lists. When a class is not there, it
 * tries the class loaders of the plugins that image requires. The constructor stores itself in the
 * image, then asks PluginManager for each required plugin's loader. A required plugin must
 * therefore be loaded first, or its slot is null and findClass skips it.
 */
package sse.ngts.common.core.plugin;

import java.net.URLClassLoader;

import org.apache.log4j.Logger;

public class PluginClassLoader extends URLClassLoader {

	private static final Logger log = Logger.getLogger(PluginClassLoader.class);
	private ClassLoader[] requireClassLoader;
	
	public PluginClassLoader(PluginImage image, ClassLoader parent) {
		super(image.getUrls(),parent);
		image.pluginClassLoader = this;
		if(image.getRequires()==null||image.getRequires().isEmpty()) {
			requireClassLoader = null;
		} else {
			requireClassLoader = new ClassLoader[image.getRequires().size()];
			for(int i=0;i<image.getRequires().size();i++) {
				requireClassLoader[i] = PluginManager.getInstance().getPluginImage(image.getRequires().get(i).getId()).getPluginClassLoader();
				log.info(image.getRequires().get(i).getId()+"----------------");
			}
		}
	}
	
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		Class<?> c=null;
		try{		
			c = super.findClass(name);
		} catch(ClassNotFoundException e) {
			if(requireClassLoader==null) {
				throw new ClassNotFoundException();
			}
			// fall back to the class loaders of the required plugins
			for(ClassLoader l:requireClassLoader) {	
				try {
					if(l!=null){
						c = l.loadClass(name);
					}
				} catch(ClassNotFoundException ee) {
				}
			}
			if(c==null){ 
				throw new ClassNotFoundException();
			}
		}
		return c;
	}
}
