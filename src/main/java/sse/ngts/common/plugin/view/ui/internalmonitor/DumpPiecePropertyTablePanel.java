/*
 * Shows the key and value of each dump-piece property in a two-column table whose cells are all
 * left-aligned, with a right-click menu holding only the export-current-page action. The
 * constructor builds the table through the base class and then installs the renderer; the three
 * column overrides return arrays read by column position, so each must keep two entries in
 * key-then-value order.
 */
package sse.ngts.common.plugin.view.ui.internalmonitor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import sse.ngts.common.core.internalmonitor.DumpPiece;
import sse.ngts.common.plugin.view.ui.swing.popupmenu.JEzPopupMenu;
import sse.ngts.common.plugin.view.ui.swing.table.AbstractModelTablePanel;
import sse.ngts.common.plugin.view.ui.swing.table.EzTableCellRenderer;

public class DumpPiecePropertyTablePanel extends AbstractModelTablePanel<DumpPiece.Property> {

	private static final long serialVersionUID = 8426539763764553277L;

	public DumpPiecePropertyTablePanel() {
		initTable();
		// Set after initTable, which is called first in the constructor, so the renderer goes on
		// the table that getTable returns at that point.
		getTable().setCellRenderer(new DumpPiecePropertyTableCellRenderer());
	}

	@Override
	protected String[] getColumnsCodes() {
		return new String[] { "key", "value" };
	}

	@Override
	protected String[] getColumnsNames() {
		return new String[] { "属性", "值" };
	}

	@Override
	protected int[] getColumnWidths() {
		// Starting widths in pixels; with AUTO_RESIZE_ALL_COLUMNS, JTable spreads any extra or
		// missing width over both columns when the panel is resized.
		return new int[] { 300, 100 };
	}

	@Override
	protected int getTableAutoResizeMode() {
		return JTable.AUTO_RESIZE_ALL_COLUMNS;
	}

	@Override
	protected JEzPopupMenu constructPopupMenu() {
		JEzPopupMenu menu = new JEzPopupMenu();
		menu.add(getExportCurrentPageDataAction());
		return menu;
	}

	private static class DumpPiecePropertyTableCellRenderer extends
			EzTableCellRenderer {
		private static final long serialVersionUID = 6970268213907787543L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The superclass call sets up text and selection colours, and returns the renderer
			// itself; alignment is forced to LEFT afterwards so it overrides whatever the
			// superclass chose.
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			setHorizontalAlignment(SwingConstants.LEFT);
			return this;
		}

	}

}
