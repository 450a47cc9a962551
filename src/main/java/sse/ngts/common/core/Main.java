/*
 * Boots the desktop application. It configures log4j from cfg/log4j.properties, logs host and OS
 * details, then reads the [app] section of cfg/component.ini for the application class name and a
 * jar keyword. The keyword is handed to the Version singleton before that singleton reads jar
 * manifest attributes. The class is then instantiated reflectively, passed to RuntimeManager.setup
 * and only afterwards started with the command-line arguments. Any startup failure shows an error
 * dialog, is logged and ends the process with status 1.
 */
package sse.ngts.common.core;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.ini4j.Ini;
import org.ini4j.IniPreferences;
import org.ini4j.InvalidFileFormatException;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

import sse.ngts.common.core.framework.Application;
import sse.ngts.common.core.framework.RuntimeManager;

/**
 * Main Class
 */
public class Main {
    private static final Logger log = Logger.getLogger(Main.class);
    /**
     * Relative path, so it resolves against the working directory (user.dir, which printSystemInfo
     * logs).
     */
    private static String COMPONENT_FILENAME = "cfg/component.ini";

    public void boot(String[] args) {
        // 1. load log4j.
        LogManager.init("cfg/log4j.properties");

        // 1.1 print system environment info
        printSystemInfo();

        // The InvalidFileFormatException handler comes before the IOException one because it is a
        // subtype of it. The final Throwable handler also catches errors such as a
        // ClassCastException from the cast below, or a NullPointerException when app.class is
        // missing.
        try {
            // 2. print app start log info
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so March yields 2 and is printed as 3.
            log.info("------ App start at " + cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/"
                    + cal.get(Calendar.DATE) + "------");

            Preferences prefs = new IniPreferences(new Ini(new File(COMPONENT_FILENAME)));
            String appClass = prefs.node("app").get("app.class", null);
            // A missing keyword leaves null, which makes fetchJarVersionInfo keep its empty
            // defaults.
            String jarKeyword = prefs.node("app").get("app.jar.keyword", null);
            // The keyword must be set before fetchJarVersionInfo, which searches the class path
            // with it.
            Version.getInstance().setJarKeyword(jarKeyword);
            Version.getInstance().fetchJarVersionInfo();
            log.info("app.class=" + appClass);

            // Read from java.class.path: since Java 9 the system class loader is no
            // URLClassLoader.
            for (String path : System.getProperty("java.class.path").split(File.pathSeparator))
                System.out.println("ClassPath URL:" + new File(path).toURI().toURL());

            // newInstance needs an accessible no-argument constructor; setup must run before
            // startApplication receives the arguments.
            Class<?> app = Class.forName(appClass);
            RuntimeManager.getInstance().setup((Application) app.newInstance());
            RuntimeManager.getInstance().startApplication(args);
        } catch (InvalidFileFormatException e) {
            JXErrorPane.showDialog(null,
                    new ErrorInfo("Error", "<html><h3>A InvalidFileFormatException Happened During Startup</h3></html>",
                            e.getMessage(), null, e, Level.SEVERE, new HashMap<String, String>()));
            log.error("boot error", e);
            // Status 1 marks a failed start; each handler exits the same way after logging.
            System.exit(1);
        } catch (IOException e) {
            JXErrorPane.showDialog(null,
                    new ErrorInfo("Error", "<html><h3>A IOException Happened During Startup</h3></html>",
                            e.getMessage(), null, e, Level.SEVERE, new HashMap<String, String>()));
            log.error("boot error", e);
            System.exit(1);
        } catch (ClassNotFoundException e) {
            JXErrorPane.showDialog(null,
                    new ErrorInfo("Error", "<html><h3>A ClassNotFoundException Happened During Startup</h3></html>",
                            e.getMessage(), null, e, Level.SEVERE, new HashMap<String, String>()));
            log.error("boot error", e);
            System.exit(1);
        } catch (Throwable e) {
            JXErrorPane.showDialog(null,
                    new ErrorInfo("Error", "<html><h3>A Runtime Exception Happened During Startup</h3></html>",
                            e.getMessage(), null, e, Level.SEVERE, new HashMap<String, String>()));
            log.error("boot error", e);
            System.exit(1);
        }

    }

    @SuppressWarnings("static-access")
    public void printSystemInfo() {
        // Start empty so the report still prints when the local host lookup fails.
        String hostName = "";
        String ip = "";
        try {
            InetAddress addr = InetAddress.getLocalHost();
            hostName = addr.getHostName();
            ip = addr.getHostAddress();
        } catch (UnknownHostException e) {
            log.error("Get local IP has error:", e);
        }

        log.info("***************** Hardware and OS information ******************");
        log.info("Local Host Name = " + hostName);
        log.info("Local IP        = " + ip);
        log.info("OS Name         = " + System.getProperty("os.name"));
        log.info("OS Arch         = " + System.getProperty("os.arch"));
        log.info("OS Version      = " + System.getProperty("os.version"));
        log.info("Java Vendor     = " + System.getProperty("java.vendor"));
        log.info("Java Version    = " + System.getProperty("java.version"));
        log.info("User dir        = " + System.getProperty("user.dir"));
        log.info("****************************************************************");
    }

}
