package sse.ngts.common.plugin.view.ui.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import sse.ngts.common.plugin.view.ui.swing.searchable.JEzTableSearchable;

/**
 * Title: JEzTable Foundation Table Object <br>
 * 
 */
public class JEzTable extends JTable {

	private static final long serialVersionUID = -1395048931735328658L;

	/** 格式化TableCell内容的CellRenderer */
	private EzTableCellRenderer cellRenderer;

	/** 增加table的搜索功能 */
	private JEzTableSearchable tableSearchable;

	/**
	 * 默认不允许调整Column顺序
	 * 
	 * @param dm
	 * @param cm
	 * @param sm
	 */
	public JEzTable(JEzTableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		init();
	}

	/**
	 * 默认不允许调整Column顺序
	 * 
	 * @param dm
	 * @param cm
	 */
	public JEzTable(JEzTableModel dm, TableColumnModel cm) {
		super(dm, cm);
		init();
	}

	/**
	 * 默认不允许调整Column顺序
	 * 
	 * @param dm
	 */
	public JEzTable(JEzTableModel dm) {
		super(dm);
		init();
	}

	/**
	 * 替换表格模型
	 * 
	 * @param dm
	 */
	public void replaceTableModel(TableModel dm) {
		// init builds a new renderer and a new searchable, so earlier setAligns and
		// setRotationRowColor settings on this table are lost.
		setModel(dm);
		init();
	}

	/**
	 * 初始化方法
	 * 
	 */
	private void init() {
		// 2.支持行排序
		setRowSorting(true);
		// 3.格式化数据
		cellRenderer = new EzTableCellRenderer();
		// fireCellRender only covers the columns that exist now. Columns added later keep their
		// own renderer.
		fireCellRender();
		// 4.设置单元格的搜索功能
		tableSearchable = new JEzTableSearchable(this);
		// 5.设置Ctrl+c拷贝的action动作
		JEzTableUtil.setDefaultKeyAction(this);
		// 6.设置单元格对应ToolTip提示
		JEzTableUtil.setToolTipCellRenderer(this);
		// 7.取消自动调整列的宽度
		setAutoResizeMode(getTableAutoResizeMode());
		// 8.设置表单元格的间隙
		setIntercellSpacing(new Dimension(2, 2));
		// 9.设置选择框的颜色
		setSelectionColor(Color.BLUE, Color.CYAN);
		// 10.设置table头部是否可以拖动
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * 设置对齐的方式
	 * 
	 * @param aligns
	 */
	public void setAligns(int[] aligns) {
		cellRenderer.setAligns(aligns);
	}

	/**
	 * 设置表格是否隔行颜色相同
	 * 
	 * @param isRotationRowColor
	 */
	public void setRotationRowColor(boolean isRotationRowColor) {
		cellRenderer.setRotationRowColor(isRotationRowColor);
	}

	/**
	 * 获取被选中的一行数据
	 * 
	 * @return 选中行的值, 没有选中行时返回null
	 */
	public List<Object> getSelectRow() {
		// 防止单行模式时，返回num<0的情况
		if (getSelectedRow() < 0 || getSelectedRow() >= getRowCount()) {
			// The bounds check also covers a selection left over after rows were removed. The
			// selected row is a view index and is converted to a model index below.
			return null;
		}
		int modelIndex = convertRowIndexToModel(getSelectedRow());
		List<Object> row = getModel().getRow(modelIndex);
		return row;
	}

	/**
	 * 获取所有被选中的所有行数据
	 * 
	 * @return 选中行的值, 没有选中行时返回null
	 */
	public List<List<Object>> getSelectRows() {
		if (getSelectedRows().length == 0) {
			return null;
		}
		List<List<Object>> rtnList = new ArrayList<List<Object>>(
				getSelectedRows().length);
		// Each view index is converted separately, so the result follows the displayed selection
		// order, not model order.
		for (int i = 0; i < getSelectedRows().length; i++) {
			int modelIndex = convertRowIndexToModel(getSelectedRows()[i]);
			List<Object> row = getModel().getRow(modelIndex);
			rtnList.add(row);
		}
		return rtnList;
	}

	/**
	 * 获取table的改变大小对应的mode,默认为关闭自动调节
	 * 
	 * @return
	 */
	protected int getTableAutoResizeMode() {
		return JTable.AUTO_RESIZE_OFF;
	}

	/**
	 * 给Table设置CellRender
	 * 
	 */
	private void fireCellRender() {
		for (int i = 0; i < getColumnCount(); i++) {
			// Columns are looked up by header name, so two columns with equal names would both
			// resolve to the first match.
			getColumn(getColumnName(i)).setCellRenderer(cellRenderer);
		}
	}

	/**
	 * 查找组件的第一个类型恰为parentClass的父容器, 没有找到时返回null
	 * 
	 * @param comp
	 * @param parentClass
	 *            父组件的clz本身, 比如 JScrollPane.class
	 * 
	 * @return
	 */
	public static Container getParent(Component comp, Class<?> parentClass) {
		Container c;
		for (c = comp.getParent(); c != null; c = c.getParent()) {
			// The class must match exactly; a subclass of parentClass does not count as a match.
			if (c.getClass() == parentClass) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 返回cellRenderer
	 * 
	 * @return the cellRenderer
	 */
	public EzTableCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	/**
	 * 设置cellRenderer
	 * 
	 * @param cellRenderer
	 *            the cellRenderer to set
	 */
	public void setCellRenderer(EzTableCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
		// 如果更改了cellRenderer,重新生成
		fireCellRender();
	}

	/**
	 * 获取表格搜索对象
	 * 
	 * @return
	 */
	public JEzTableSearchable getTableSearchable() {
		return tableSearchable;
	}

	/**
	 * 重写table的getModel方法，默认返回 <code>JEzTableModel</code>的model，避免每次类型强转
	 * 
	 * @see javax.swing.JTable#getModel()
	 */
	@Override
	public JEzTableModel getModel() {
		// This cast throws ClassCastException if setModel or replaceTableModel was given a model
		// that is not a JEzTableModel.
		return (JEzTableModel) super.getModel();
	}

	/**
	 * table表格是否行排序
	 * 
	 * @param isRowSorting
	 */
	public void setRowSorting(boolean isRowSorting) {
		// 2.支持行排序
		if (isRowSorting) {
			// The sorter is bound to the current model, so it must be created again after the
			// model changes. init does this.
			setRowSorter(new TableRowSorter<JEzTableModel>(getModel()));
		} else {
			// 用这个将排序取消. 不能为false
			setRowSorter(null);
		}
	}

	/**
	 * 表格是否支持按列排序
	 * 
	 * @return
	 */
	public boolean isRowSorting() {
		if (getRowSorter() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置表格的搜索功能
	 * 
	 * @param enabled
	 *            true 开启; false 关闭;
	 */
	public void setTableSearchable(boolean enabled) {
		// tableSearchable is null only while the superclass constructor is running, before init
		// has executed.
		if (tableSearchable == null) {
			return;
		}
		// 打开搜索功能
		if (enabled) {
			tableSearchable.installListeners();
		} else {
			// 关闭搜索功能
			tableSearchable.uninstallListeners();
		}
	}

	/**
	 * 设置表格选择后的前景色和背景色
	 * 
	 * @param foregroundColor
	 * @param backgroundColor
	 */
	public void setSelectionColor(Color foregroundColor, Color backgroundColor) {
		setSelectionForeground(foregroundColor);
		setSelectionBackground(backgroundColor);
	}

}
