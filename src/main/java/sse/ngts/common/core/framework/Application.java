package sse.ngts.common.core.framework;

import java.util.Locale;

/**
 * The program that Main starts: the class named by app.class in cfg/component.ini. RuntimeManager
 * calls init, then start, and exit to end it.
 */
public interface Application {
	/**
	 * Runs before start. DesktopApplication wires up and initialises the plugins here.
	 */
	public void init(String[] args);

	public void start();

	public void exit(int status);

	public void addProperty(String key, Object value);

	public Object getProperty(String key);

	public void setLocale(Locale locale);
}
