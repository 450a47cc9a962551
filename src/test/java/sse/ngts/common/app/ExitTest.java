/*
 * Checks the exit path end to end in a separate JVM, because leaving the program ends its whole
 * process. The child, running main, starts the program, declines the exit confirmation, then
 * confirms it, printing markers along the way. The test process collects the child's output and
 * checks the exit status, the markers, and that the stop listener fired for both plugins.
 */
package sse.ngts.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import sse.ngts.common.core.plugin.Plugin;
import sse.ngts.common.core.plugin.PluginActionListener;
import sse.ngts.common.core.plugin.PluginManager;
import sse.ngts.common.plugin.view.UIManager;

public class ExitTest {

	/**
	 * Runs in a child process: starts the program, answers the exit question with No, then with
	 * Yes. The program ends the process.
	 */
	public static void main(String[] args) throws Exception {
		PluginManager.getInstance().addPluginStopListener(new PluginActionListener() {
			public void actionPerformed(Plugin p) {
				System.out.println("stopped " + p.getClass().getName());
			}
		});
		ProgramRunner.start();
		answerExit(1);
		// Gives the No answer time to take effect before checking that the frame is still showing.
		Thread.sleep(500);
		if (UIManager.getInstance().getFrame().isShowing()) {
			System.out.println("still running");
		}
		answerExit(0);
		// If confirming really ends the process, this line and the marker below are never reached.
		Thread.sleep(20000);
		System.out.println("did not exit");
	}

	/** Chooses 系统 → 退出 and presses the confirmation's button with the given index. */
	private static void answerExit(final int button) throws Exception {
		// Index 2 is 退出(X), after 配置(C) and the separator; clickLater keeps this thread free while
		// the modal question is open.
		ProgramRunner.clickLater((JMenuItem) ProgramRunner.menu("系统(S)").getMenuComponent(2));
		ProgramRunner.waitForComponent(JOptionPane.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JOptionPane pane = ProgramRunner.find(JOptionPane.class);
				ProgramRunner.findAll(pane, JButton.class).get(button).doClick();
			}
		});
	}

	@Test(timeout = 120000)
	public void exitStopsThePluginsAndEndsTheProcessWithStatusZero() throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), ExitTest.class.getName()).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until the child's output ends, which happens when the child exits; read then
		// returns -1 and the loop stops.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String output = out.toString("UTF-8");
		assertEquals(output, 0, p.exitValue());
		assertTrue(output, output.contains("still running"));
		assertTrue(output, output.contains("stopped sse.ngts.common.plugin.view.ViewPlugin"));
		assertTrue(output, output.contains("stopped sse.ngts.common.plugin.config.ConfigPlugin"));
	}
}
