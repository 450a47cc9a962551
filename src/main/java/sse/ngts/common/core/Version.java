/*
 * Holds three build attributes, VERSION, START and FEVERSION, read from the manifest of a jar on
 * the class path. The instance is a lazily created singleton. Main sets a jar keyword and then
 * calls fetchJarVersionInfo, which picks the first class-path jar whose lowercased path contains
 * the keyword and copies each attribute that jar has, leaving the empty default for any it lacks.
 */
package sse.ngts.common.core;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

public class Version {
    private static final Logger log = Logger.getLogger(Version.class);

    private static Version instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Version getInstance() {
        if (instance == null) {
            instance = new Version();
        }
        return instance;
    }

    private String jarKeyword;
    private String versionAttr = "";
    private String startAttr = "";
    private String feVersionAttr = "";

    private Version() {
    }

    public void setJarKeyword(String jarKeyword) {
        this.jarKeyword = jarKeyword;
    }

    public void fetchJarVersionInfo() {
        String cp = System.getProperty("java.class.path");
        // Class-path entries are split by the platform separator, ':' or ';'.
        StringTokenizer tok = new StringTokenizer(cp, File.pathSeparator);

        String fileName = null;
        String tmpVersionAttr = null;
        String tmpStartAttr = null;
        String tmpFEVersionAttr = null;

        if (jarKeyword == null) {
            // return default value("")
            return;
        }

        try {
            // only the first matching jar on the classpath is read
            while (tok.hasMoreTokens()) {
                fileName = tok.nextToken();
                // E.g. keyword "app" matches "lib/MyApp-2.jar" because only the path is
                // lowercased; the ".jar" suffix test is case-sensitive.
                if (fileName.toLowerCase().contains(jarKeyword) && fileName.endsWith(".jar")) {
                    JarFile jar = new JarFile(fileName);
                    Manifest manifest = jar.getManifest();
                    // The Manifest has already been read into memory, so closing the jar here does
                    // not affect the attribute reads below.
                    jar.close();
                    // A jar that has no manifest makes getManifest return null; it has no
                    // attributes, so the defaults stay.
                    Attributes attrs = manifest == null ? new Attributes() : manifest.getMainAttributes();
                    tmpVersionAttr = attrs.getValue("VERSION");
                    tmpStartAttr = attrs.getValue("START");
                    tmpFEVersionAttr = attrs.getValue("FEVERSION");
                    // Only attributes that are present overwrite the fields, so absent ones keep
                    // their previous values.
                    if (tmpVersionAttr != null)
                        versionAttr = tmpVersionAttr;
                    if (tmpStartAttr != null)
                        startAttr = tmpStartAttr;
                    if (tmpFEVersionAttr != null)
                        feVersionAttr = tmpFEVersionAttr;
                    break;
                }
            }
        } catch (IOException e) {
            // An unreadable jar is logged, and the summary below still prints whatever values are
            // set.
            log.warn("Can't read file " + fileName + "!", e);
        }

        log.info("JAR VERSION INFO: VERSION=(" + getVersionAttr() + ") ;START USING=(" + getStartAttr() + ") ;FEVersion(" + getFEVersion() + ")");
    }

    public String getStartAttr() {
        return startAttr;
    }

    public String getVersionAttr() {
        return versionAttr;
    }

    public String getFEVersion() {
        return feVersionAttr;
    }
}
