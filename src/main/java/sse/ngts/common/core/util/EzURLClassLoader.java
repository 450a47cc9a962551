/*
 * Class loader that, on construction, adds every entry directly inside ./lib under the working
 * directory to the given URLs, logging each added entry and warning on any that cannot become a
 * URL.
 */
package sse.ngts.common.core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;

public class EzURLClassLoader extends URLClassLoader {
	
	private static final String LIB_PATH = "./lib";
	private static final Logger log = Logger.getLogger(EzURLClassLoader.class);

	public EzURLClassLoader(URL[] urls) {
		super(urls);
		setup();
	}
	
	private void setup(){
		File libsdir=new File(LIB_PATH);
		if(libsdir.exists()){
			 File[] libs = libsdir.listFiles();
			 for (File f : libs) {
				try {						
					this.addURL(f.toURI().toURL());
					log.info(f);
				} catch (MalformedURLException e) {
					log.warn(e.getMessage());
				}				
			}
		}
	}

}
