/*
 * Process-wide singleton that holds the current Application and locale and forwards lifecycle and
 * property calls to the application. Creating it sets the JVM default time zone to GMT+08:00.
 * setup must come first: until an Application is set, startApplication, exitApplication and
 * addProperty do nothing and getProperty returns null. The locale starts as zh_CN but reaches the
 * JVM default and the application only when setLocale is called.
 */
package sse.ngts.common.core.framework;

import java.util.Locale;
import java.util.TimeZone;

public class RuntimeManager {

	private static RuntimeManager instance;

	private Application application = null;

	private Locale locale = new Locale("zh", "CN");

	public synchronized static RuntimeManager getInstance() {
		if (instance == null)
			instance = new RuntimeManager();
		return instance;
	}

	private RuntimeManager() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	public void setup(Application application) {
		this.application = application;
	}

	public void startApplication(String[] args) {
		if (application == null)
			return;
		application.init(args);
		application.start();
	}

	public void exitApplication(int status) {
		if (application == null)
			return;
		application.exit(status);
	}

	public Application getApplication() {
		return this.application;
	}

	public void addProperty(String key, Object value) {
		if (application == null)
			return;
		application.addProperty(key, value);
	}

	public Object getProperty(String key) {
		if (application == null)
			return null;
		return application.getProperty(key);
	}

	public Locale getLocale() {
		return this.locale;
	}

	public void setLocale(Locale locale) {

		this.locale = locale;
		Locale.setDefault(locale);
		if (application == null)
			return;
		application.setLocale(locale);
	}

}
