/*
 * Builds a class loader whose search path is the given URLs plus every entry in the ./lib
 * directory, resolved against the working directory, with each entry logged as it is added.
 */
package sse.ngts.common.core.boot;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;

public class BootClassLoader extends URLClassLoader {

	private static final String LIB_PATH = "./lib";

	private static final Logger log = Logger.getLogger(BootClassLoader.class);

	public BootClassLoader(URL[] urls) {
		super(urls);
		setup();
	}

	private void setup() {
		// 把 lib 目录下的所有文件加入 classpath
		File libsdir = new File(LIB_PATH);
		if (libsdir.exists()) {
			File[] libs = libsdir.listFiles();
			for (File f : libs) {
				try {
					addURL(f.toURI().toURL());
					log.info(f);
				} catch (MalformedURLException e) {
					// A file whose path cannot form a URL is skipped with a warning, and the
					// remaining files are still added.
					log.warn(e.getMessage());
				}
			}
		}

	}

}
