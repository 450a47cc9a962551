/*
 * Exercises the swing library with JUnit: table models that key rows by a model id, a page, row
 * and cell diff with its two-level panels, documents that restrict input, button dialogs, a
 * background wait dialog and a prefix hint field. Work on components goes through onEdt so Swing
 * state is touched only on the event thread, while tests of models alone run directly. Bean values
 * are read through the property codes in CODES, so the test beans expose getPrice to match
 * "price", and id and name come from Model.
 */
package sse.ngts.common.plugin.view.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Test;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.plugin.view.ui.swing.diff.AbstractContentDiffPanel;
import sse.ngts.common.plugin.view.ui.swing.diff.AbstractPageDiffPanel;
import sse.ngts.common.plugin.view.ui.swing.diff.DiffObject;
import sse.ngts.common.plugin.view.ui.swing.diff.DiffObject.DiffType;
import sse.ngts.common.plugin.view.ui.swing.diff.DiffUI;
import sse.ngts.common.plugin.view.ui.swing.dialog.JEzDialog;
import sse.ngts.common.plugin.view.ui.swing.dialog.JEzDialogInterface;
import sse.ngts.common.plugin.view.ui.swing.table.JEzTable;
import sse.ngts.common.plugin.view.ui.swing.table.JEzTableModel;
import sse.ngts.common.plugin.view.ui.swing.table.ModelTableModel;
import sse.ngts.common.plugin.view.ui.swing.text.AccountDocument;
import sse.ngts.common.plugin.view.ui.swing.text.NegativeNumberDocument;
import sse.ngts.common.plugin.view.ui.swing.text.NumericDocument;
import sse.ngts.common.plugin.view.ui.swing.textfield.JEzIntelliHintTextField;
import sse.ngts.common.plugin.view.ui.swing.thread.TimeConsumeJob;
import sse.ngts.common.plugin.view.ui.swing.thread.WaitDialogProgress;

public class SwingLibraryTest {

	/**
	 * Test bean whose id and name are set through Model setters. Its price is a String, so cells
	 * compare and display it as text.
	 */
	public static class Item extends Model {
		private static final long serialVersionUID = 1L;
		private String price;

		public Item() {
		}

		Item(long id, String name, String price) {
			setId(id);
			setName(name);
			this.price = price;
		}

		public String getPrice() {
			return price;
		}
	}

	/**
	 * Property codes shared by the tables and the diffs: column 0 reads name and column 1 reads
	 * price.
	 */
	private static final String[] CODES = { "name", "price" };

	/**
	 * Blocks until r has finished on the event thread. A failure inside r comes back wrapped in
	 * InvocationTargetException and fails the test.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void modelTableShowsBeansByCodeAndUpdatesThemInPlace() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ModelTableModel<Item> model = new ModelTableModel<Item>(new ArrayList<Item>(), Arrays.asList("名称", "价格"),
						Arrays.asList(CODES));
				JEzTable table = new JEzTable(model);
				// The third add reuses id 1 and is expected to return false, so rows are keyed by
				// id rather than by their whole content.
				assertTrue(model.addRowModel(new Item(1, "apple", "1.5")));
				assertTrue(model.addRowModel(new Item(2, "pear", "2.0")));
				assertFalse(model.addRowModel(new Item(1, "apple again", "9")));
				assertEquals(2, table.getRowCount());
				assertEquals("pear", table.getValueAt(1, 0));
				assertEquals("价格", table.getColumnName(1));

				// updateRow is expected to replace the row with id 1 in place: the count stays 2
				// and cell (0,1) now reads "1.8".
				assertTrue(model.updateRow(new Item(1, "apple", "1.8")));
				assertEquals(2, model.getRowCount());
				assertEquals("1.8", model.getValueAt(0, 1));
				// The probe has a different name and price, so the expected index 1 shows that the
				// lookup matches on id alone.
				assertEquals(1, model.getRowIndex(new Item(2, "", "")));
			}
		});
	}

	/**
	 * Builds a model with ids 1..n in argument order, each priced "1". For example,
	 * fruits("apple","pear") puts apple, id 1, at row 0.
	 */
	private static ModelTableModel<Item> fruits(String... names) {
		ModelTableModel<Item> model = new ModelTableModel<Item>(new ArrayList<Item>(), Arrays.asList("名称", "价格"),
				Arrays.asList(CODES));
		for (int i = 0; i < names.length; i++) {
			model.addRowModel(new Item(i + 1, names[i], "1"));
		}
		return model;
	}

	@Test
	public void anEqualCopyOfARowIsRemoved() throws Exception {
		ModelTableModel<Item> model = fruits("apple", "pear");
		// new String gives a separate instance, so the removal has to match by equality, not by
		// identity.
		assertTrue(model.removeRow(new Item(1, new String("apple"), "1")));
		assertEquals("pear", model.getValueAt(0, 0));
	}

	@Test
	public void rowsWithoutAnIdAndColumnsWithoutValuesAreHandled() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ModelTableModel<Item> model = fruits("apple");
				Item draft = new Item(0, "draft", null);
				// The constructor takes a primitive long, so the id is cleared afterwards to make
				// a row with no id.
				draft.setId(null);
				assertTrue(model.addRowModel(draft));
				assertTrue(model.addRowModel(new Item(2, "pear", null)));
				assertTrue(model.updateCell(new Item(2, "pear", null), 0, "pears"));
				// The rows are apple, draft and pear, so pear sits at row 2.
				assertEquals("pears", model.getValueAt(2, 0));

				JEzTableModel unpriced = new JEzTableModel(new ArrayList<Object>(), Arrays.asList("名称", "价格"));
				unpriced.addRow(Arrays.asList("fig", null));
				JEzTable table = new JEzTable(unpriced);
				table.setRowSorting(true);
				// Sorts on a column whose only value is null; the test expects no failure and the
				// column class to stay Object.
				table.getRowSorter().toggleSortOrder(1);
				assertEquals(Object.class, unpriced.getColumnClass(1));
			}
		});
	}

	@Test
	public void removeRowsTakesTheRowsTheIndexesNamed() throws Exception {
		ModelTableModel<Item> model = fruits("apple", "pear", "banana");
		// Only banana is expected to remain, so both indexes refer to positions before any
		// removal, not to positions that shift after the first row goes.
		assertTrue(model.removeRows(new int[] { 0, 1 }));
		assertEquals(1, model.getRowCount());
		assertEquals("banana", model.getValueAt(0, 0));
	}

	/**
	 * Bean with a Double price, so the diff reads a number through getPrice. Its name is "q"
	 * followed by the id.
	 */
	public static class Quote extends Model {
		private static final long serialVersionUID = 1L;
		private Double price;

		Quote(long id, double price) {
			setId(id);
			setName("q" + id);
			this.price = price;
		}

		public Double getPrice() {
			return price;
		}
	}

	@Test
	public void diffComparesNumbersByTheirWholeText() throws Exception {
		DiffObject<Quote> diff = new DiffObject<Quote>("quotes");
		diff.addItem("prices", Arrays.asList(new Quote(1, 10.5)), Arrays.asList(new Quote(1, 10.8)), CODES);
		assertEquals(DiffType.MOD, diff.getDiffTypeOfPage("prices"));
		// 10.5 and 10.8 share the leading text "10.", yet the price cell in row 0, column 1 is
		// expected to be MOD.
		assertEquals(DiffType.MOD, diff.getCellDiffTypeOfContent("prices", 0, 0, 1));
	}

	/**
	 * Content panel for one page, bound to that page name. It supplies the column names, codes and
	 * widths for the page's tables.
	 */
	static class ItemDiffPanel extends AbstractContentDiffPanel<Item> {
		private static final long serialVersionUID = 1L;

		ItemDiffPanel(String page) {
			super(page);
		}

		public String[] getColumnsNames() {
			return new String[] { "名称", "价格" };
		}

		public String[] getColumnsCodes() {
			return CODES;
		}

		protected int[] getColumnWidths() {
			return new int[] { 100, 100 };
		}
	}

	/**
	 * Panel that lists the pages, one row per page, showing each page's name.
	 */
	static class PagesPanel extends AbstractPageDiffPanel<Model> {
		private static final long serialVersionUID = 1L;

		PagesPanel() {
			super("pages");
		}

		public String[] getColumnsNames() {
			return new String[] { "页面" };
		}

		public String[] getColumnsCodes() {
			return new String[] { "name" };
		}

		protected int[] getColumnWidths() {
			return new int[] { 200 };
		}
	}

	@Test
	public void diffFindsModifiedAddedAndDeletedRowsAndShowsAPage() throws Exception {
		final DiffObject<Item> diff = new DiffObject<Item>("items");
		// fruit: apple is unchanged, pear's price changes and plum exists only in the second list.
		// This is expected to give SAME, MOD and ADD rows.
		diff.addItem("fruit", Arrays.asList(new Item(1, "apple", "1.5"), new Item(2, "pear", "2.0")),
				Arrays.asList(new Item(1, "apple", "1.5"), new Item(2, "pear", "2.2"), new Item(3, "plum", "3.0")), CODES);
		diff.addItem("nuts", Arrays.asList(new Item(4, "walnut", "5.0")), new ArrayList<Item>(), CODES);
		diff.addItem("same", Arrays.asList(new Item(5, "fig", "1")), Arrays.asList(new Item(5, "fig", "1")), CODES);

		assertTrue(diff.isDifferent());
		assertEquals(DiffType.MOD, diff.getDiffTypeOfPage("fruit"));
		assertEquals(DiffType.SAME, diff.getRowDiffTypeOfContent("fruit", 0, 0));
		assertEquals(DiffType.MOD, diff.getRowDiffTypeOfContent("fruit", 0, 1));
		assertEquals(DiffType.SAME, diff.getCellDiffTypeOfContent("fruit", 0, 1, 0));
		assertEquals(DiffType.MOD, diff.getCellDiffTypeOfContent("fruit", 0, 1, 1));
		// The second argument picks a list: row 2, plum, exists only in the second list (1), while
		// the DEL row of nuts is looked up in the first (0).
		assertEquals(DiffType.ADD, diff.getRowDiffTypeOfContent("fruit", 1, 2));
		assertEquals(DiffType.DEL, diff.getDiffTypeOfPage("nuts"));
		assertEquals(DiffType.DEL, diff.getRowDiffTypeOfContent("nuts", 0, 0));
		// Pages are also addressed by index in the order they were added; "same" is index 2.
		assertEquals(DiffType.SAME, diff.getDiffTypeOfPage(2));

		onEdt(new Runnable() {
			public void run() {
				DiffUI ui = new DiffUI();
				PagesPanel pages = new PagesPanel();
				pages.setUi(ui);
				pages.setDiffObj(diff);
				// Each panel gets its ui and diff object before initComponents, the order used for
				// both kinds of panel here.
				pages.initComponents();
				ui.setFileDiffPanel(pages);
				for (String page : diff.getPages()) {
					ItemDiffPanel content = new ItemDiffPanel(page);
					content.setUi(ui);
					content.setDiffObj(diff);
					content.initComponents();
					ui.addContentDiffPanel(page, content);
				}
				ui.setView(DiffUI.DiffMode.PAGES);
				assertSame(pages, ui.getShowPanel().getComponent(0));

				JEzTable left = (JEzTable) find(pages, JEzTable.class);
				// One row each for fruit, nuts and same.
				assertEquals(3, left.getRowCount());
				java.awt.Rectangle cell = left.getCellRect(0, 0, true);
				// a double-click below the last page opens nothing
				left.dispatchEvent(new MouseEvent(left, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1,
						left.getRowCount() * left.getRowHeight() + 5, 2, false, MouseEvent.BUTTON1));
				assertEquals(DiffUI.DiffMode.PAGES, ui.getCurrentView());
				// A double-click (clickCount 2) inside row 0 is expected to switch to CONTENTS for
				// fruit.
				left.dispatchEvent(new MouseEvent(left, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 2, false,
						MouseEvent.BUTTON1));
				assertEquals(DiffUI.DiffMode.CONTENTS, ui.getCurrentView());
				assertEquals("fruit", ui.getCurrentPage());
				assertSame(ui.getContentDiffPanel("fruit"), ui.getShowPanel().getComponent(0));
				// Index 1 is the second JEzTable in depth-first order. Its three rows are apple,
				// pear and plum.
				JEzTable right = (JEzTable) findAll(ui.getContentDiffPanel("fruit"), JEzTable.class).get(1);
				assertEquals(3, right.getRowCount());
			}
		});
	}

	/**
	 * First match in depth-first order. get(0) throws IndexOutOfBoundsException when nothing
	 * matches.
	 */
	static java.awt.Component find(java.awt.Container root, Class<?> type) {
		return findAll(root, type).get(0);
	}

	/**
	 * Walks depth-first and adds each parent before its descendants. The root itself is never
	 * tested.
	 */
	static List<java.awt.Component> findAll(java.awt.Container root, Class<?> type) {
		List<java.awt.Component> found = new ArrayList<java.awt.Component>();
		for (java.awt.Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(c);
			}
			if (c instanceof java.awt.Container) {
				found.addAll(findAll((java.awt.Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Appends each input at the end, like separate keystrokes, so a refused input does not stop
	 * the ones after it. Returns the text that was kept.
	 */
	private static String typed(Document doc, String... inputs) throws Exception {
		for (String s : inputs) {
			doc.insertString(doc.getLength(), s, null);
		}
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void documentsTakeOnlyTheirPattern() throws Exception {
		// With these arguments, a third decimal and letters are refused. In the next call, with 0,
		// the decimal point itself is refused.
		assertEquals("123.45", typed(new NumericDocument(5, 2, true), "123", ".", "45", "6", "a"));
		assertEquals("12", typed(new NumericDocument(5, 0, true), "12", ".", "x"));
		// The expected text shows the leading digit refused, the lowercase letter kept as upper
		// case and a later letter refused.
		assertEquals("A123", typed(new AccountDocument(), "1", "a", "1", "2", "b", "3"));
		// A leading minus is kept, and a second minus and a letter are refused.
		assertEquals("-12", typed(new NegativeNumberDocument(), "-", "12", "-", "a"));
	}

	@Test
	public void dialogOkCallsPerformAndCloses() throws Exception {
		final List<Integer> performed = new ArrayList<Integer>();
		onEdt(new Runnable() {
			public void run() {
				// perform returns true only for OK. The test expects the dialog to close only when
				// perform returns true.
				JEzDialog dialog = new JEzDialog(new JFrame(), new JLabel("x"), new JEzDialogInterface() {
					public boolean perform(int id) {
						performed.add(id);
						return id == JEzPerformConst.SB_OK;
					}
				}, JEzPerformConst.SB_OK | JEzPerformConst.SB_CANCEL, "test");
				// Non-modal, so setVisible(true) returns instead of blocking the event thread.
				dialog.setModal(false);
				dialog.setVisible(true);
				dialog.getButtonInstance(JEzPerformConst.SB_CANCEL).doClick();
				assertTrue(dialog.isVisible());
				dialog.getButtonInstance(JEzPerformConst.SB_OK).doClick();
				assertFalse(dialog.isVisible());
			}
		});
		// Checked after invokeAndWait has returned, once both clicks have run. Cancel is recorded
		// before OK, in click order.
		assertEquals(Arrays.asList(JEzPerformConst.SB_CANCEL, JEzPerformConst.SB_OK), performed);
	}

	@Test
	public void theCloseBoxRefusedByThePanelLeavesTheDialogShowing() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				JEzDialog dialog = new JEzDialog(new JFrame(), new JLabel("x"), new JEzDialogInterface() {
					public boolean perform(int id) {
						return false;
					}
				}, JEzPerformConst.SB_CLOSE, "test");
				dialog.setModal(false);
				dialog.setVisible(true);
				// The panel refuses the close request, so the window must still be displayable and
				// visible. dispose then releases it.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				assertTrue(dialog.isDisplayable());
				assertTrue(dialog.isVisible());
				dialog.dispose();
			}
		});
	}

	/**
	 * The timeout fails the test instead of hanging if the job never finishes.
	 */
	@Test(timeout = 30000)
	public void waitDialogRunsTheJobOffTheEventThread() throws Exception {
		final List<Boolean> onEdt = new ArrayList<Boolean>();
		WaitDialogProgress progress = new WaitDialogProgress(new JFrame());
		progress.startJob(new TimeConsumeJob() {
			public Object doInBackground() {
				onEdt.add(SwingUtilities.isEventDispatchThread());
				return 42;
			}

			public void done() {
			}
		});
		// 42 boxes to Integer and is compared by equality. The checks that follow rely on get
		// having waited for the job to finish.
		assertEquals(42, progress.get());
		// The single false entry shows that doInBackground ran once and off the event thread.
		assertEquals(Arrays.asList(false), onEdt);
		assertFalse(progress.isVisible());
	}

	@Test
	public void intelliHintOffersTheItemsWithThePrefix() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				JEzIntelliHintTextField field = new JEzIntelliHintTextField(10);
				field.setHintSource(Arrays.asList("600000", "600036", "000001"));
				field.setErrorTips("无匹配");
				JFrame frame = new JFrame();
				frame.add(field);
				frame.pack();
				frame.setVisible(true);
				field.setText("600");
				field.getHintProperties().showHints();
				JList list = (JList) field.getHintProperties().getDelegateComponent();
				// The prefix "600" matches two of the three items, listed in source order.
				assertEquals(2, list.getModel().getSize());
				assertEquals("600036", list.getModel().getElementAt(1));
				field.setText("9");
				field.getHintProperties().showHints();
				// "9" matches nothing, so the list is empty and the error tip is expected to
				// appear in a label.
				assertEquals(0, list.getModel().getSize());
				// Searches the nearest enclosing JPanel of the list and keeps the text of the last
				// JLabel found there.
				java.awt.Container hints = SwingUtilities.getAncestorOfClass(javax.swing.JPanel.class, list);
				String message = null;
				for (java.awt.Component c : hints.getComponents()) {
					if (c instanceof JLabel) {
						message = ((JLabel) c).getText();
					}
				}
				assertEquals("无匹配", message);
				frame.dispose();
			}
		});
	}
}
