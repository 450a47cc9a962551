/*
 * Boots the program and checks what start-up produces: the application type, the plugin start
 * order, the main frame's title, the top-level menus and their items, and that the main panel is
 * the content of the view named after the application.
 */
package sse.ngts.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuBar;

import org.junit.Test;

import sse.ngts.common.core.framework.RuntimeManager;
import sse.ngts.common.core.plugin.Plugin;
import sse.ngts.common.core.plugin.PluginActionListener;
import sse.ngts.common.core.plugin.PluginManager;
import sse.ngts.common.plugin.view.UIManager;

public class DesktopApplicationTest {
	private static final String VIEW = "sse.ngts.common.plugin.view.ViewPlugin";
	private static final String CONFIG = "sse.ngts.common.plugin.config.ConfigPlugin";

	@Test(timeout = 60000)
	public void programStartsWithItsPluginsMainWindowAndMenus() throws Exception {
		// The listener must be registered before the boot, because ProgramRunner boots only once
		// per JVM and starts that happened earlier are never recorded.
		final List<Plugin> started = new ArrayList<Plugin>();
		PluginManager.getInstance().addPluginStartListener(new PluginActionListener() {
			public void actionPerformed(Plugin p) {
				started.add(p);
			}
		});
		ProgramRunner.start();

		assertTrue(RuntimeManager.getInstance().getApplication() instanceof DesktopApplication);
		PluginManager pm = PluginManager.getInstance();
		// Exact list equality: ViewPlugin must start before ConfigPlugin, each exactly once, and
		// no other plugin may start.
		assertEquals(Arrays.asList(pm.getPlugin(VIEW), pm.getPlugin(CONFIG)), started);

		assertEquals(DesktopApplication.APP_TITLE, UIManager.getInstance().getFrame().getTitle());
		JMenuBar bar = UIManager.getInstance().getFrame().getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			menus.add(bar.getMenu(i).getText());
		}
		assertEquals(Arrays.asList("系统(S)", "视图(V)", "维修通道(R)", "帮助(H)"), menus);
		// itemTexts gives "-" for a separator, so 退出(X) sits at index 2, which ExitTest relies on.
		assertEquals(Arrays.asList("配置(C)", "-", "退出(X)"), ProgramRunner.itemTexts(ProgramRunner.menu("系统(S)")));
		assertEquals(Arrays.asList("调整日志级别", "内部监控"), ProgramRunner.itemTexts(ProgramRunner.menu("维修通道(R)")));
		assertEquals(Arrays.asList("关于"), ProgramRunner.itemTexts(ProgramRunner.menu("帮助(H)")));
		assertSame(UIManager.getInstance().getMainPanel(),
				UIManager.getInstance().getView(DesktopApplication.APP_NAME).getComponent());
	}
}
