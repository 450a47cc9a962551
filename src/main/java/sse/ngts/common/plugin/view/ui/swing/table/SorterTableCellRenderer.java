/*
 * Defines a table cell renderer that can also be given a list of row numbers through setRownums.
 */
package sse.ngts.common.plugin.view.ui.swing.table;

import java.util.List;

import javax.swing.table.TableCellRenderer;

public interface SorterTableCellRenderer extends TableCellRenderer {
	public void setRownums(List<Integer> rownums);
}
