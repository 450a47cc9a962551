package sse.ngts.common.plugin.view.ui.swing.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class JEzTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 6317675177501111381L;

	/**
	 * 用于保存表格的所有table数据.
	 * 
	 * 
	 */
	private List data;

	/**
	 * 列名的数组。
	 * 
	 * 
	 */
	private List columnNames;

	/**
	 * 每列对应的数据类型 (Class对象)
	 * 
	 * 
	 */
	private List columnClazzs;

	/**
	 * Constructor
	 * 
	 * @param data
	 *            表格的数据列表
	 * @param columnNames
	 *            列表头的名称列表
	 */
	public JEzTableModel(List data, List columnNames) {
		this(data, columnNames, null);
	}

	/**
	 * Constructor
	 * 
	 * @param data
	 * @param columnNames
	 * @param columnClazzs
	 */
	public JEzTableModel(List data, List columnNames, List columnClazzs) {
		this.data = data;
		this.columnNames = columnNames;
		this.columnClazzs = columnClazzs;
	}

	/**
	 * 获取指定Row的内容
	 * 
	 * @param rowIndex
	 * @return
	 */
	public List<Object> getRow(int rowIndex) {
		if (getData() == null) {
			return null;
		}
		if (rowIndex >= getData().size()) {
			return null;
		}
		// Rows are stored as Lists. A negative rowIndex is not checked and falls through to
		// List.get.
		return (List<Object>) getData().get(rowIndex);
	}

	/**
	 * 获取指定多行的内容
	 * 
	 * @param rowIndexs
	 * @return
	 */
	public List getRows(int[] rowIndexs) {
		if (getData() == null) {
			return null;
		}
		// Only the count is compared with the data size, not each index. Indices out of range are
		// skipped silently by getRow.
		if (rowIndexs.length > getData().size()) {
			throw new IndexOutOfBoundsException("The rowIndesx is out of bounds. Your rowIndex.length is :"
					+ rowIndexs.length + " , and the row size is :" + getData().size());
		}
		List rtnList = new ArrayList(rowIndexs.length);
		for (int i = 0; i < rowIndexs.length; i++) {
			if (getRow(rowIndexs[i]) != null) {
				rtnList.add(getRow(rowIndexs[i]));
			}
		}
		return rtnList;
	}

	/**
	 * 从指定的位置删除一行
	 * 
	 * @param rowIndex
	 *            要删除的行的行索引号
	 * @return 返回删除操作是否成功
	 * @throws IndexOutOfBoundsException
	 *             指定的行索引号在范围外, 会引发此异常.
	 */
	public boolean removeRow(int rowIndex) {
		if (getData() == null) {
			return false;
		}
		if (rowIndex >= getData().size()) {
			throw new IndexOutOfBoundsException(
					"The rowIndex is out of bounds. Your rowIndex is :" + rowIndex + " , and the row size is :" + getData().size());
		}
		// A negative index is not caught above and reaches List.remove.
		getData().remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
		return true;
	}

	/**
	 * Title: remove Rows index 的值需要小于数据的数量,不然 抛出<code>IndexOutOfBoundsException</code>
	 * 
	 * @param rowIndexs
	 *            行索引值,不允许数据溢出.
	 * @return
	 */
	public boolean removeRows(int[] rowIndexs) {
		if (getData() == null) {
			return false;
		}
		if (rowIndexs.length > getData().size()) {
			throw new IndexOutOfBoundsException("The rowIndesx is out of bounds. Your rowIndex.length is :"
					+ rowIndexs.length + " , and the row size is :" + getData().size());
		}
		// From the highest index down, so that each removal leaves the indexes still to go in place.
		int[] sorted = rowIndexs.clone();
		Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--) {
			removeRow(sorted[i]);
		}
		return true;
	}

	/**
	 * 增加一行, 如果指定的行数据列中数据个数小于要显示的列数, 将会引发运行时异常.
	 * 
	 * @param rowObj
	 *            要增加的行数据
	 * @return 返回增加的记录是否过程是否成功.
	 */
	public boolean addRow(List rowObj) {
		if (rowObj == null) {
			return false;
		}
		// A row must have at least one entry per column name. Extra entries are allowed and are
		// not displayed.
		if (rowObj.size() < this.getColumnCount()) {
			throw new IllegalArgumentException("The Row Object's size is less than columns count!");
		}
		if (getData() == null) {
			setData(new ArrayList());
		}
		if (rowObj.size() < this.getColumnCount()) {
			throw new IllegalArgumentException("The row size is less than the table column count!");
		}
		getData().add(rowObj);
		// The insert event reports only the appended last index.
		this.fireTableRowsInserted(getData().size() - 1, getData().size() - 1);
		return true;
	}

	/**
	 * 增加多行数据到表格中 如果其中的某行数据不合法(即长度小于表格显示列数)将会引发运行时异常.
	 * 
	 * @param rows
	 *            要增加的行数据
	 * @return 增加操作是否成功.
	 */
	public boolean addRows(List<List> rows) {
		if (rows == null) {
			return false;
		}
		if (getData() == null) {
			setData(new ArrayList());
		}
		for (List rowObj : rows) {
			addRow(rowObj);
		}
		return true;
	}

	/**
	 * 在指定位置插入一行
	 * 
	 * @param row
	 *            int
	 * @param rowData
	 *            List
	 * @return boolean
	 */
	public boolean insertRow(int row, List rowData) {
		if (rowData == null) {
			return false;
		}
		if (getData() == null) {
			setData(new ArrayList());
		}
		if (row > getData().size()) {
			throw new IllegalArgumentException("The row is index out of bounds!");
		}
		if (rowData.size() < this.getColumnCount()) {
			throw new IllegalArgumentException("The row size is less than the table column count!");
		}
		this.getData().add(row, rowData);
		// row may equal size(), which appends at the end.
		super.fireTableRowsInserted(row, row);
		return true;
	}

	/**
	 * 删除所有记录
	 * 
	 */
	public void removeAllElement() {
		if (data != null) {
			data.clear();
		}
		// Listeners are notified even when data was null.
		fireTableDataChanged();
	}

	/**
	 * 获取列数目
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount ()
	 */
	public int getColumnCount() {
		if (columnNames == null) {
			return 0;
		}
		return columnNames.size();
	}

	/**
	 * 获取行数据的记录条数
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	/**
	 * 基于行和列的索引值返回对应的单元格的数据。(返回的是每个单元格中的具体数据)
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return 对应的单元格内容, Object型
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A missing row, a null row or an empty row all read as null, but a short non-empty row
		// throws.
		if (data == null || data.size() == 0) {
			return null;
		}
		if (rowIndex >= data.size()) {
			return null;
		}
		Object obj = data.get(rowIndex);
		if (obj == null) {
			return null;
		}
		if (!(obj instanceof List)) {
			throw new IllegalArgumentException("The row of table is not a List Object, it is " + obj.getClass());
		}
		List row = (List) obj;
		if (row.size() == 0) {
			return null;
		}
		if (columnIndex >= row.size()) {
			throw new IndexOutOfBoundsException("The columnIndex is out of bounds. Your columnIndex is :" + columnIndex
					+ " , and the columns size is :" + row.size());
		}
		return row.get(columnIndex);
	}

	/**
	 * 返回JTable 是否能用编辑
	 * 
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * 给指定列指定相应的数据类型。 JTable 会依据列中的数据类型来构造 JTable 的单元格。
	 * 
	 * @param columnIndex
	 *            表格的行列
	 * @return 该列所对应的数据类型
	 */
	public Class getColumnClass(int columnIndex) {
		// 如果列类型实现确定了就按照预先确定好的读取
		if (columnClazzs != null && columnClazzs.size() != 0) {
			// Explicit classes take priority and must cover every column index; a shorter list
			// throws on List.get.
			return (Class) columnClazzs.get(columnIndex);
		}
		// 没有数据时返回Object类型
		if (data == null || data.size() == 0) {
			return Object.class;
		}
		// 去寻找每行的每一列的数据类型
		for (int i = 0; i < data.size(); i++) {
			List row = (List) data.get(i);
			if (row == null || row.size() == 0) {
				// A null or empty row is skipped; later rows may hold values.
				continue;
			}
			// The column type is taken from the first non-null value found in this column,
			// scanning rows from the top.
			Class columnClass = row.get(columnIndex) == null ? null : row.get(columnIndex).getClass();
			if (columnClass != null) {
				return columnClass;
			}
		}

		// A column with no values is of type Object, as an empty table is.
		return Object.class;
	}

	/**
	 * 获取对应列索引的列名.
	 * 
	 * @param column
	 *            列索引
	 * @return 返回对应列索引的列名.
	 */
	public String getColumnName(int column) {
		if (columnNames == null || columnNames.size() == 0) {
			return "";
		}
		return columnNames.get(column).toString();
	}

	/**
	 * 设置某单元格的值。如果修改过某个单元格的值，需要调用事件处理机制来发送修改的信息给各个监听者.
	 * 
	 * @param aValue
	 *            将要设置的值
	 * @param rowIndex
	 * @param columnIndex
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (data == null || data.size() == 0) {
			return;
		}
		// rowIndex is not range-checked; the row list must support set.
		List row = (List) data.get(rowIndex);
		row.set(columnIndex, aValue);
		this.fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * 返回表格的所有列名
	 * 
	 * @return
	 */
	public List getColumnNames() {
		return columnNames;
	}

	/**
	 * 设置表格的列名数:按照 { "column1", "column2", "column3" } 的方式设置列名.
	 * 
	 * @param columnNames
	 *            要设置的列名称。
	 */
	public void setColumnNames(List columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * 获取表格的数据。
	 * 
	 * @return 返回表格中的所有数据.
	 */
	public List getData() {
		return data;
	}

	/**
	 * 设置表格的数据.
	 * 
	 * @param data
	 *            将要设置的表格数据
	 */
	public void setData(List data) {
		this.data = data;
	}

	/**
	 * @return the columnClazzs
	 */
	public List getColumnClazzs() {
		return columnClazzs;
	}

	/**
	 * @param columnClazzs
	 *            the columnClazzs to set
	 */
	public void setColumnClazzs(List columnClazzs) {
		this.columnClazzs = columnClazzs;
	}

}
