/*
 * A Swing table model that reads rows straight from the list it is given. setPluginImageList keeps
 * that list without copying it and fires a full data-changed event so the table redraws every row.
 * Later changes to that list show up on the next repaint, with no event.
 */
package sse.ngts.common.plugin.config.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import sse.ngts.common.core.plugin.PluginImage;

/**
 * One row per plugin image, in the order of the list: id, name, version and author.
 */
public class PluginTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "id", "name", "version", "author" };

	/**
	 * Starts empty, so the table has zero rows until a list is set.
	 */
	private List<PluginImage> pluginImageList = new ArrayList<PluginImage>();

	public PluginTableModel() {
	}

	public void setPluginImageList(List<PluginImage> pluginImageList) {
		this.pluginImageList = pluginImageList;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return pluginImageList.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		PluginImage pi = pluginImageList.get(rowIndex);
		// Any column index above 2 falls into the default branch and gives the author, matching
		// the four COLUMNS.
		switch (columnIndex) {
		case 0:
			return pi.getPluginId();
		case 1:
			return pi.getPluginName();
		case 2:
			return pi.getPluginVersion();
		default:
			return pi.getPluginAuthor();
		}
	}
}
