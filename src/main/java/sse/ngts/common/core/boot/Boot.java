/*
 * Loads the Main class through a BootClassLoader, whose class path also takes the files under
 * ./lib, and calls its boot method with the program arguments. Any startup failure shows an error
 * dialog and exits with status 1.
 */
package sse.ngts.common.core.boot;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class Boot {

	public static void main(String[] args) {
		URL[] u = new URL[0];
		// 自定义加载器
		URLClassLoader bootClassLoader = new BootClassLoader(u);
		// 调入 main
		try {

			Class<?> clazz = bootClassLoader.loadClass("sse.ngts.common.core.Main");

			Method m = clazz.getMethod("boot", String[].class);
			// Wrapping args keeps the String array a single argument rather than spreading it as
			// varargs.
			m.invoke(clazz.newInstance(), new Object[] { args });
		} catch (Throwable t) {
			ErrorInfo ef = new ErrorInfo("Error", "<html><h3>A Runtime Exception Happened During Startup</h3></html>",
					null, null, t, Level.SEVERE, null);
			JXErrorPane.showDialog(null, ef);
			System.exit(1);
		}

	}
}
