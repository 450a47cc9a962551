/*
 * Exercises the 维修通道, 视图 and 帮助 menus against one running program, booted once before all the
 * tests. Because the tests share that program, each leaves it usable: dialogs are closed, and the
 * view test reopens the view it closes.
 */
package sse.ngts.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;
import net.infonode.docking.theme.GradientDockingTheme;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

import sse.ngts.common.core.Version;
import sse.ngts.common.core.internalmonitor.DumpPiece;
import sse.ngts.common.core.internalmonitor.InternalMonitorListener;
import sse.ngts.common.core.internalmonitor.InternalMonitorManager;
import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ui.about.AboutDialog;
import sse.ngts.common.plugin.view.ui.internalmonitor.DumpPiecePropertyTablePanel;
import sse.ngts.common.plugin.view.ui.internalmonitor.InternalMonitorMainPanel;
import sse.ngts.common.plugin.view.ui.swing.button.JEzToolBarButton;
import sse.ngts.common.plugin.view.ui.swing.table.JEzTable;

public class MenuJobsTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramRunner.start();
	}

	/**
	 * Finds a direct item of the menu by its text; a missing item fails the test with an
	 * AssertionError instead of returning null.
	 */
	private static JMenuItem item(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		throw new AssertionError("no item " + text);
	}

	@Test(timeout = 60000)
	public void logLevelMenuSetsTheRootLevel() throws Exception {
		final JMenu levels = (JMenu) item(ProgramRunner.menu("维修通道(R)"), "调整日志级别");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// This runs on the event thread, so the level is already set by the time doClick
				// returns.
				item(levels, "TRACE").doClick();
				assertEquals(Level.TRACE, Logger.getRootLogger().getLevel());
			}
		});
	}

	@Test(timeout = 60000)
	public void internalMonitorPollsTheListenersIntoTheTable() throws Exception {
		// Atomic because the monitor reads the value on its own polling schedule while the test
		// thread changes it.
		final AtomicInteger orders = new AtomicInteger(1);
		InternalMonitorManager.addListener(new InternalMonitorListener() {
			public DumpPiece outputDumpPiece() {
				DumpPiece piece = new DumpPiece();
				piece.putProperty("orders", orders.get());
				return piece;
			}
		});
		ProgramRunner.clickLater(item(ProgramRunner.menu("维修通道(R)"), "内部监控"));
		final InternalMonitorMainPanel panel = ProgramRunner.waitForComponent(InternalMonitorMainPanel.class);
		final JTextField interval = ProgramRunner.find(panel, JTextField.class);
		final JEzToolBarButton start = ProgramRunner.findAll(panel, JEzToolBarButton.class).get(0);
		final JEzTable table = ProgramRunner.find(ProgramRunner.find(panel, DumpPiecePropertyTablePanel.class),
				JEzTable.class);

		// an interval under 50 ms is refused with a message, and nothing starts
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				interval.setText("10");
			}
		});
		// The refusal appears as a modal message, so the click must not block this thread.
		ProgramRunner.clickLater(start);
		ProgramRunner.waitForComponent(JOptionPane.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JOptionPane pane = ProgramRunner.find(JOptionPane.class);
				assertEquals("刷新间隔不能小于[50]", pane.getMessage());
				// Setting the value closes the message dialog, just as pressing OK would.
				pane.setValue(JOptionPane.OK_OPTION);
				// Still enabled because the refused interval started nothing; 100 ms passes the 50
				// ms minimum, and this click may run here because no dialog follows it.
				assertTrue(start.isEnabled());
				interval.setText("100");
				start.doClick();
			}
		});
		// Polls for up to 10 seconds for the first sample: one row, with the property name in
		// column 0 and its value in column 1.
		ProgramRunner.waitFor(new ProgramRunner.Condition() {
			public boolean holds() {
				return table.getRowCount() == 1 && Integer.valueOf(1).equals(table.getValueAt(0, 1));
			}
		});
		assertEquals("orders", table.getValueAt(0, 0));
		orders.set(2);
		ProgramRunner.waitFor(new ProgramRunner.Condition() {
			public boolean holds() {
				return Integer.valueOf(2).equals(table.getValueAt(0, 1));
			}
		});
		// Still one row after the value changed, so each poll refreshes the row in place instead
		// of adding a new one.
		assertEquals(1, table.getRowCount());
	}

	@Test(timeout = 60000)
	public void viewMenuOpensAndClosesTheViews() throws Exception {
		final View view = UIManager.getInstance().getView(DesktopApplication.APP_NAME);
		final JMenu viewMenu = ProgramRunner.menu("视图(V)");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JMenu views = (JMenu) item(viewMenu, "打开视图");
				// A single entry under 打开视图 means the application's own view is the only one
				// registered.
				assertEquals(1, views.getItemCount());
				assertSame(UIManager.getInstance().getViewport(), view.getRootWindow());

				item(viewMenu, "关闭所有").doClick();
				// Closing detaches the view from any root window; reopening it from 打开视图 docks it
				// back into the main viewport.
				assertNull(view.getRootWindow());

				item(views, DesktopApplication.APP_NAME).doClick();
				assertSame(UIManager.getInstance().getViewport(), view.getRootWindow());
			}
		});
	}

	@Test(timeout = 60000)
	public void dockingThemesAreSwitchedByTheirIds() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UIManager ui = UIManager.getInstance();
				// Theme ids are theme names, so the gradient theme is selected by the value of its
				// getName.
				assertTrue(ui.getThemeIds().contains(ui.getCurrentDockingWindowThemeId()));
				String gradient = new GradientDockingTheme().getName();
				ui.setDockingWindowTheme(gradient);
				assertEquals(gradient, ui.getCurrentDockingWindowThemeId());
			}
		});
	}

	@Test(timeout = 60000)
	public void aboutDialogShowsTheVersionAndThePlugins() throws Exception {
		ProgramRunner.clickLater(item(ProgramRunner.menu("帮助(H)"), "关于"));
		// window is used rather than waitForComponent because the dialog itself is the thing
		// awaited.
		ProgramRunner.waitFor(new ProgramRunner.Condition() {
			public boolean holds() {
				return ProgramRunner.window(AboutDialog.class) != null;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AboutDialog dialog = ProgramRunner.window(AboutDialog.class);
				JTextArea text = ProgramRunner.find(dialog, JTextArea.class);
				assertTrue(text.getText(), text.getText().startsWith("VERSION: " + Version.getInstance().getVersionAttr()));
				// 致谢 switches the text to the plugin list, with one entry per plugin in the form
				// name (version): ngts.
				ProgramRunner.button(dialog, "致谢").doClick();
				assertTrue(text.getText(), text.getText().contains("view (1.0.0): ngts"));
				assertTrue(text.getText(), text.getText().contains("config (1.0.0): ngts"));
				// 确定 must hide the dialog, so later lookups find no showing AboutDialog.
				ProgramRunner.button(dialog, "确定").doClick();
				assertFalse(dialog.isVisible());
			}
		});
	}

}
