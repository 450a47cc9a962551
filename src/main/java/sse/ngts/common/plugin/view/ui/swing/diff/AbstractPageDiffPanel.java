/*
 * Lists the compared pages' names in both tables, one row per page, and opens a page's
 * side-by-side content view on double-click. It reuses the content panel's layout and scroll
 * syncing but keeps its own DiffUI and DiffObject, so setUi and setDiffObj fill only these fields
 * and the base panel's stay unset. filter and putDataToTbl refill both tables from the
 * DiffObject's page list, and a renderer keyed on each page's diff type replaces the base one.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.plugin.view.ui.swing.table.EzTableCellRenderer;
import sse.ngts.common.plugin.view.ui.swing.table.JEzTable;
import sse.ngts.common.plugin.view.ui.swing.table.ModelTableModel;

public abstract class AbstractPageDiffPanel<T extends Model> extends AbstractContentDiffPanel {

	private static final long serialVersionUID = 2370165918611115200L;
	
	private DiffUI ui = null;

	// / <summary>
	// / 差异描述对象.
	// / </summary>
	private DiffObject diffObj = null;

	public AbstractPageDiffPanel(String name) {
		super(name);
	}

	/**
	 * 页面组件初始化
	 */
	@Override
	public void initComponents() {
		super.initComponents();
		// Created after super.initComponents, so it replaces the base renderer on both tables.
		ColorDiffTableCellRenderer cdtcr = new ColorDiffTableCellRenderer();
		// 对于同一行的两个单元格，单元格渲染器使用相同，但背景色随着选中行号的变化而变化
		table1.setCellRenderer(cdtcr);
		table2.setCellRenderer(cdtcr);
	}

	/**
	 * 向表中放入数据，默认放置全部内容
	 */
	@Override
	public void putDataToTbl() {
		putDataToTbl(false);
	}

	/**
	 *  向表中放入数据，是否仅放置差异内容.
	 * @param filterRows:是否仅放置差异内容
	 */
	public void putDataToTbl(boolean filterRows) {
		table1.getModel().removeAllElement();
		table2.getModel().removeAllElement();
		List<String> pages = this.diffObj.getPages();

		Model model = null;
		// Each page becomes one Model carrying only its name. The same instance goes into both
		// tables, so row i names the same page on each side; with filterRows, pages typed SAME are
		// skipped.
		for (String page : pages) {
			model = new Model();
			model.setName(page);
			if (filterRows) {
				if (this.diffObj.getDiffTypeOfPage(page) != DiffObject.DiffType.SAME) {
					((ModelTableModel<Model>) table1.getModel()).addRowModel(model, true);
					((ModelTableModel<Model>) table2.getModel()).addRowModel(model, true);
				}
			} else {
				// 不过滤，全部放入
				((ModelTableModel<Model>) table1.getModel()).addRowModel(model, true);
				((ModelTableModel<Model>) table2.getModel()).addRowModel(model, true);
			}
		}
	}

	/**
	 * 在table上双击行左键操作.
	 * 
	 */
	@Override
	protected void doubleMouseClickOnTable(MouseEvent e) {
		// 双击某个页面，打开对应的内容页面
		if (ui != null) {
			JEzTable table = (JEzTable) e.getComponent();
			// Row -1, from a double-click below the last row, opens nothing.
			int row = table.rowAtPoint(e.getPoint());
			if (row < 0) {
				return;
			}
			Model model = ((ModelTableModel<Model>) table.getModel()).getRowObjectModel(row);
			String name = model.getName();
			ui.setCurrentPage(name);
			// The content panel receives the page and loads its full rows before the view
			// switches, so the rows are already in place when it is shown.
			ui.getCurrentContentPanel().setPage(name);
			ui.getCurrentContentPanel().putDataToTbl();
			ui.setView(DiffUI.DiffMode.CONTENTS);
		}
	}

	/**
	 * 在table上单击左键.
	 * 
	 */
	@Override
	protected void singleLeftMouseClicked(MouseEvent e) {
		// do nothing
	}

	/**
	 * 设置UI.
	 * 
	 */
	@Override
	public void setUi(DiffUI ui) {
		// Stored here only; the base diffUI stays null, so the base backspace handling does
		// nothing on this panel.
		this.ui = ui;
	}

	/**
	 * 设置差异描述对象.
	 * 
	 */
	@Override
	public void setDiffObj(DiffObject diffObj) {
		this.diffObj = diffObj;
	}

	/**
	 * 重写父类filter()设置是否只显示差异内容.
	 * 
	 * @param filterRows:是否只显示差异内容.
	 */
	@Override
	public void filter(boolean filterRows) {
		// Unlike the base filter, this leaves the detail labels untouched.
		putDataToTbl(filterRows);
	}

	// / <summary>
	// / 单元格渲染类.
	// / </summary>
	private class ColorDiffTableCellRenderer extends EzTableCellRenderer {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Colour comes from the page's overall diff type, looked up by the row's page name.
			// Changed pages are orange with red bold text, unchanged pages black plain, and the
			// selected row is cyan in both cases.
			Model model = ((ModelTableModel<Model>) table.getModel()).getRowObjectModel(row);
			DiffObject.DiffType diffType = diffObj.getDiffTypeOfPage(model.getName());

			if (DiffObject.DiffType.DEL == diffType || DiffObject.DiffType.MOD == diffType
					|| DiffObject.DiffType.ADD == diffType) {
				setBackground(row == table.getSelectedRow() ? Color.CYAN : Color.ORANGE);
				setForeground(Color.RED);
				setFont(new Font("宋体", Font.BOLD, 12));
			} else if (DiffObject.DiffType.SAME == diffType) {
				setForeground(Color.BLACK);
				setFont(new Font("宋体", Font.PLAIN, 12));
				setBackground(row == table.getSelectedRow() ? Color.CYAN : table.getBackground());
			}

			// 设置单元格内容左对齐。
			setHorizontalAlignment(SwingConstants.LEFT);
			return comp;
		}

	}
}
