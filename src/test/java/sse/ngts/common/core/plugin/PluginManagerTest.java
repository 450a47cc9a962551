package sse.ngts.common.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PluginManagerTest {
	/**
	 * Shared by every Base subclass. It records the lifecycle calls in the order they happen, each
	 * tagged with the simple class name.
	 */
	static List<String> calls = new ArrayList<String>();

	public static class Base implements Plugin {
		public void init() {
			calls.add("init " + getClass().getSimpleName());
		}

		public void start() {
			calls.add("start " + getClass().getSimpleName());
		}

		public void exit() {
			calls.add("exit " + getClass().getSimpleName());
		}
	}

	public static class First extends Base {
	}

	public static class Second extends Base {
	}

	public static class Orphan extends Base {
	}

	public static class OrphanUser extends Base {
	}

	public static class CycleOne extends Base {
	}

	public static class CycleTwo extends Base {
	}

	/**
	 * Writes dir/plugin.xml with the class name as plugin id. The require element is written only
	 * when requires is non-null.
	 */
	static void writePlugin(File root, String dir, Class<?> c, String requires) throws Exception {
		File d = new File(root, dir);
		d.mkdirs();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plugin id=\"" + c.getName()
				+ "\" name=\"" + dir + "\" version=\"1.0\" author=\"test\" platform=\"desk\">\n"
				+ (requires == null ? "" : "<require id=\"" + requires + "\" version=\"1.0\"/>\n") + "</plugin>\n";
		OutputStream out = new FileOutputStream(new File(d, "plugin.xml"));
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void findsOrdersLoadsAndStartsPlugins() throws Exception {
		File root = new File("target/test-plugins/manager");
		// the dependent plugin comes first by name, so the order is the requires' work
		writePlugin(root, "a-second", Second.class, First.class.getName());
		writePlugin(root, "b-first", First.class, null);
		// Requires an id no plugin gives, so Orphan is not loaded, and neither is OrphanUser,
		// which needs it.
		writePlugin(root, "c-orphan", Orphan.class, "no.such.Plugin");
		writePlugin(root, "d-orphan-user", OrphanUser.class, Orphan.class.getName());
		// These two require each other, so neither ever loads.
		writePlugin(root, "e-cycle-one", CycleOne.class, CycleTwo.class.getName());
		writePlugin(root, "f-cycle-two", CycleTwo.class, CycleOne.class.getName());
		// Set before init so the scan reads the directories written above.
		PluginManager.PLUGINPATH = "target/test-plugins/manager";

		PluginManager pm = PluginManager.getInstance();
		pm.init();
		pm.startPlugins();

		List<String> ids = new ArrayList<String>();
		for (PluginImage pi : pm.getPluginImages()) {
			ids.add(pi.getPluginId());
		}
		assertTrue(ids.indexOf(First.class.getName()) < ids.indexOf(Second.class.getName()));
		assertTrue(pm.getPlugin(Second.class.getName()) instanceof Second);
		assertNull(pm.getPlugin(Orphan.class.getName()));
		assertNull(pm.getPlugin(OrphanUser.class.getName()));
		assertNull(pm.getPlugin(CycleOne.class.getName()));
		assertNull(pm.getPlugin(CycleTwo.class.getName()));
		// Every init runs before any start, each in dependency order. The skipped plugins never
		// appear.
		assertEquals("[init First, init Second, start First, start Second]", calls.toString());
	}
}
