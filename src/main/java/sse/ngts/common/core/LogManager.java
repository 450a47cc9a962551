package sse.ngts.common.core;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.LogLog;

/**
 * LogManager
 *
 * log4j manager.
 * 1). user must call init('/path/xxx.properties') to load and config the log4j properties.
 * 2). if no properties file is identified, then will use the default relevant path.
 */
public class LogManager {
    /**
     * Relative path, so it is looked up against the working directory first and then on the
     * classpath.
     */
    private static final String defaultSetting = "log4j.properties";

    public static void init() {
        init(defaultSetting);
    }

    public static void init(String fileName) {
        // A null name falls back to the default file instead of failing.
        String f = (fileName == null ? defaultSetting : fileName);

        Properties p = getLog4jProperties(f);
        init(p);
    }

    public static void init(Properties p) {
        // When no properties could be loaded, log4j keeps its current configuration and nothing is
        // reset.
        if (p == null) return;

        PropertyConfigurator.configure(p);
    }

    /**
     * reset Log4J to the level appointed.
     *
     * @param level
     *            The log level after resetting
     */
    public static void resetLog4jLevel(String level) {
        if (level == null) {
            return;
        }

        // Level.toLevel returns DEBUG for a name it does not recognise, so a misspelt level turns
        // on debug logging.
        Logger.getRootLogger().setLevel(Level.toLevel(level));

        System.out.println(" ****  The Log4j level has changed to " + level + " ******");
    }

    /**
     *
     * @param fileName path of the log4j properties file, looked up on disk first, then on the classpath
     * @return Properties object with log4j properties
     */
    private static Properties getLog4jProperties(String fileName) {
        URL log4jUrl = null;

        File file = new File(fileName);
        if (file.exists()) {
            try {
                log4jUrl = file.toURI().toURL();
            } catch (MalformedURLException ex) {
                // this one won't be thrown here
            }
        }

        // Only when the file is not on disk is the system classpath tried, so a file on disk wins
        // over a bundled one.
        if (log4jUrl == null)
            log4jUrl = ClassLoader.getSystemResource(fileName);

        if (log4jUrl == null)
            return null;

        System.out.println("Loading log4j configuration: " + log4jUrl.getPath());

        Properties props = new Properties();

        LogLog.debug("Reading configuration from URL " + log4jUrl);
        InputStream istream = null;
        try {
            istream = log4jUrl.openStream();
            props.load(istream);
        } catch (Exception e) {
            LogLog.error("Could not read configuration file from URL [" + log4jUrl + "].", e);
            LogLog.error("Ignoring configuration file [" + log4jUrl + "].");
            // A file that is present but unreadable is treated the same as a missing one, and init
            // then leaves log4j unchanged.
            return null;
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (Exception ignore) {
                }
            }
        }

        return props;
    }

}//end of class
