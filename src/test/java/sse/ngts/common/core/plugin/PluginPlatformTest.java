/*
 * Builds a plugin folder holding two descriptors that name different platforms, points the plugin
 * manager at it, and checks that init, start and stop for one platform touch only the plugins
 * listed for it. Listeners record each image load and each init, start and stop, so the recorded
 * list shows the order of the manager's calls.
 */
package sse.ngts.common.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PluginPlatformTest {
	public static class Desk extends PluginManagerTest.Base {
	}

	public static class Web extends PluginManagerTest.Base {
	}

	private static void writePlugin(File root, String dir, Class<?> c, String platform) throws Exception {
		File d = new File(root, dir);
		d.mkdirs();
		OutputStream out = new FileOutputStream(new File(d, "plugin.xml"));
		out.write(("<plugin id=\"" + c.getName() + "\" name=\"" + dir + "\" version=\"1\" author=\"t\" platform=\""
				+ platform + "\"/>").getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void onlyThePluginsOfAPlatformRunAndTheListenersAreTold() throws Exception {
		File root = new File("target/test-plugins/platform");
		writePlugin(root, "desk", Desk.class, "desktop, both");
		writePlugin(root, "web", Web.class, "web,both");
		// The static path is set before the manager is obtained and initialized, so init reads the
		// two descriptors written above.
		PluginManager.PLUGINPATH = "target/test-plugins/platform";
		PluginManager pm = PluginManager.getInstance();
		final List<String> told = new ArrayList<String>();
		pm.addPluginImageLoadListener(new PluginImageActionListener() {
			public void actionPerformed(PluginImage pi) {
				told.add("loaded " + pi.getPluginName());
			}
		});
		PluginActionListener listener = new PluginActionListener() {
			public void actionPerformed(Plugin p) {
				told.add(p.getClass().getSimpleName());
			}
		};
		pm.addPluginInitListener(listener);
		pm.addPluginStartListener(listener);
		pm.addPluginStopListener(listener);

		// The platform is given in upper case, and Desk lists "desktop, both" with a space, yet
		// Desk is loaded; so platform matching ignores case and the blanks around each name.
		pm.init("DESKTOP");
		pm.startPlugins("desktop");
		pm.stopPlugins("desktop");
		assertEquals("[loaded desk, Desk, Desk, Desk]", told.toString());
		assertNull(pm.getPlugin(Web.class.getName()));
		Plugin desk = pm.getPlugin(Desk.class.getName());
		assertSame(pm.getPluginImage(Desk.class.getName()), pm.getPluginImage(desk));

		told.clear();
		// Web was never loaded under the desktop platform, so starting web runs nothing; starting
		// "both" starts Desk again because its descriptor lists that platform too.
		pm.startPlugins("web");
		assertEquals("[]", told.toString());
		pm.startPlugins("both");
		assertEquals("[Desk]", told.toString());
	}
}
