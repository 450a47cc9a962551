/*
 * A generic base panel. A subclass supplies its columns and popup through the abstract methods,
 * then calls initTable once. initTable builds the ModelTableModel, the JEzTable, the widths, the
 * scroll pane and the popup listener. The row methods delegate to the model, so they and getTable
 * need initTable to have run first; before that, the fields are null. The abstract methods are
 * called from inside initTable, so the subclass state they read must already be set.
 */
package sse.ngts.common.plugin.view.ui.swing.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.util.FileUtil;
import sse.ngts.common.plugin.view.ui.swing.SwingCommon;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;
import sse.ngts.common.plugin.view.ui.swing.popupmenu.JEzPopupMenu;

/**
 * A panel holding a JEzTable of beans: subclasses give the column codes, names and widths, the
 * resize mode and the popup menu, then call initTable.
 */
public abstract class AbstractModelTablePanel<T extends Model> extends JEzPanel {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(AbstractModelTablePanel.class);

	private JEzTable table;
	private ModelTableModel<T> tableModel;

	protected abstract String[] getColumnsCodes();

	protected abstract String[] getColumnsNames();

	protected abstract int[] getColumnWidths();

	protected abstract int getTableAutoResizeMode();

	protected abstract JEzPopupMenu constructPopupMenu();

	/**
	 * Column names and codes are passed as two lists, so they must list the columns in the same
	 * order.
	 */
	protected void initTable() {
		tableModel = new ModelTableModel<T>(new ArrayList<T>(), Arrays.asList(getColumnsNames()),
				Arrays.asList(getColumnsCodes()));
		table = new JEzTable(tableModel);
		table.setAutoResizeMode(getTableAutoResizeMode());
		int[] widths = getColumnWidths();
		// Widths pair with columns by position; extras are ignored and missing ones leave the
		// default. With 3 widths and 5 columns, only the first three columns are set.
		for (int i = 0; i < widths.length && i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
		JScrollPane scrollPane = new JScrollPane(table);
		final JEzPopupMenu popup = constructPopupMenu();
		// A null popup means no mouse listener is added.
		if (popup != null) {
			MouseAdapter popupListener = new MouseAdapter() {
				// Popup triggers come on press on some platforms and on release on others, so both
				// events are checked.
				public void mousePressed(MouseEvent e) {
					showPopup(e);
				}

				public void mouseReleased(MouseEvent e) {
					showPopup(e);
				}

				private void showPopup(MouseEvent e) {
					if (e.isPopupTrigger()) {
						SwingCommon.showPopupMenu(popup, e);
					}
				}
			};
			table.addMouseListener(popupListener);
			// Also added on the scroll pane, so a right-click in the empty area below the rows
			// opens the menu too.
			scrollPane.addMouseListener(popupListener);
		}
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	public JEzTable getTable() {
		return table;
	}

	/**
	 * @return false when the row is already in the table and repeated is false
	 */
	public boolean addRow(T model, boolean repeated) {
		// The repeat check and the boolean result come from ModelTableModel.addRowModel.
		return tableModel.addRowModel(model, repeated);
	}

	public boolean updateRow(T model) {
		return tableModel.updateRow(model);
	}

	public void removeAllElement() {
		tableModel.removeAllElement();
	}

	/**
	 * Writes the rows now in the table, after a line of column names, to a file the user picks.
	 */
	public Action getExportCurrentPageDataAction() {
		return new AbstractAction("导出") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// If the user cancels or closes the chooser, nothing is written.
				if (chooser.showSaveDialog(AbstractModelTablePanel.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				List<List<?>> data = new ArrayList<List<?>>();
				// The header line calls getColumnsNames again, so it matches the table only while
				// that method keeps returning the same names.
				data.add(Arrays.asList(getColumnsNames()));
				// getRowCount and getValueAt work in view order, so the file holds the rows and
				// columns as the table currently shows them.
				for (int row = 0; row < table.getRowCount(); row++) {
					List<Object> line = new ArrayList<Object>();
					for (int column = 0; column < table.getColumnCount(); column++) {
						line.add(table.getValueAt(row, column));
					}
					data.add(line);
				}
				try {
					FileUtil.write(data, chooser.getSelectedFile().getPath());
				} catch (IOException ex) {
					// The failure is logged with its stack trace, and the user sees the
					// exception's message in an error dialog.
					log.error("export table data has exception:", ex);
					JOptionPane.showMessageDialog(AbstractModelTablePanel.this, "导出失败: " + ex.getMessage(),
							"错误", JOptionPane.ERROR_MESSAGE);
				}
			}
		};
	}
}
