package sse.ngts.common.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import sse.ngts.common.core.Main;
import sse.ngts.common.plugin.view.UIManager;

/**
 * Starts the program once in this JVM, as Boot does, from the shipped cfg/ and plugins/, and
 * finds its windows and menu items.
 */
public class ProgramRunner {
	/**
	 * Guarded by the synchronized start, so the program boots at most once per JVM and all tests
	 * share it.
	 */
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			new Main().boot(new String[0]);
			started = true;
		}
		// Runs even when the program is already started, so every caller returns only once the
		// frame is showing.
		waitFor(new Condition() {
			public boolean holds() {
				return UIManager.getInstance().getFrame().isShowing();
			}
		});
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits until the condition holds on the event thread, 10 seconds at most. */
	public static void waitFor(final Condition c) throws Exception {
		// A one-element array lets the event-thread runnable hand back its result.
		final boolean[] result = new boolean[1];
		// 100 tries with a 100 ms sleep between them give about 10 seconds, plus the time each
		// check takes.
		for (int i = 0; i < 100; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						// The check runs on the event thread so that it reads Swing state there.
						// Any exception, such as a part not yet built, counts as not yet.
						result[0] = c.holds();
					} catch (Exception e) {
						result[0] = false;
					}
				}
			});
			if (result[0]) {
				return;
			}
			// Sleeps off the event thread so the UI can keep working between checks.
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in time");
	}

	/** Clicks on the event thread without waiting, for a button that opens a modal dialog. */
	public static void clickLater(final AbstractButton button) {
		// invokeLater returns at once, so the caller can go on to wait for the modal dialog that
		// doClick would otherwise block on.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Waits until a showing window holds a component of the given type, and gives it. */
	public static <T extends Component> T waitForComponent(final Class<T> type) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return find(type) != null;
			}
		});
		return find(type);
	}

	public static JMenu menu(String text) {
		JMenuBar bar = UIManager.getInstance().getFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (text.equals(bar.getMenu(i).getText())) {
				return bar.getMenu(i);
			}
		}
		throw new AssertionError("no menu " + text);
	}

	/** The texts of a menu's items, "-" for a separator. */
	public static List<String> itemTexts(JMenu menu) {
		List<String> texts = new ArrayList<String>();
		for (Component c : menu.getMenuComponents()) {
			texts.add(c instanceof AbstractButton ? ((AbstractButton) c).getText() : "-");
		}
		return texts;
	}

	/** The first showing window of the given type. */
	public static <T extends Window> T window(Class<T> type) {
		// Hidden windows are skipped, so a closed dialog is not returned.
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/** The first showing window whose tree holds a component of the given type. */
	public static <T extends Component> T find(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				T found = find(w, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when the tree holds no component of the type.
	 */
	public static <T extends Component> T find(Container root, Class<T> type) {
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The button with the given text in the tree. */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Every component of the given type in the tree, in order. */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first: a match comes before its own descendants, and siblings come in index order.
		// Every JComponent is a Container, so the whole tree is walked.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}
}
