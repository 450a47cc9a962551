/*
 * Static helpers that give a JTable cell tooltips, a Ctrl+C binding that copies one cell, column
 * widths fitted to content, and a print Action. None of them keeps state between calls: each works
 * on the table passed in, and the tooltip renderer and the print action are new objects per call.
 * JEzTable's init calls setDefaultKeyAction and then setToolTipCellRenderer after it has put its
 * EzTableCellRenderer on every column, so the tooltip helper then finds a renderer on each column.
 */
package sse.ngts.common.plugin.view.ui.swing.table;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.swing.SwingCommon;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;

/**
 * Title: JEzTableUtil 表格工具类
 * 
 */
public class JEzTableUtil {

	/**
	 * 将表格的所有ToolTipText设置成表格里的单元数据
	 * 
	 * @param table
	 */
	public static void setToolTipCellRenderer(JTable table) {
		// One instance is shared by every column that has no renderer of its own; sharing works
		// because a renderer is set up afresh for each cell it paints.
		ToolTipCellRenderer toolTipCellRenderer = new ToolTipCellRenderer();
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Any renderer already on the column must be a DefaultTableCellRenderer, or the cast
			// throws ClassCastException.
			DefaultTableCellRenderer tableCellRenderer = (DefaultTableCellRenderer) table.getColumnModel()
					.getColumn(i).getCellRenderer();
			if (tableCellRenderer != null) {
				// This copies the text the renderer holds at this moment, once; later painting
				// does not update it here.
				tableCellRenderer.setToolTipText(tableCellRenderer.getText());
			} else {
				table.getColumnModel().getColumn(i).setCellRenderer(toolTipCellRenderer);
			}
		}
	}

	/**
	 * 设置表格的重要快捷键的默认Action,比如CTRL+C拷贝
	 * 
	 * @param table
	 */
	public static void setDefaultKeyAction(final JTable table) {
		// Only the single cell at the lead selected row and column is copied, not the whole
		// selection.
		AbstractAction copyaction = new AbstractAction() {

			private static final long serialVersionUID = 5394666797127358256L;

			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				if (row < 0)
					return;

				// When no column is selected this is -1, and nothing is copied.
				int col = table.getSelectedColumn();
				if (col < 0)
					return;

				// Row and column are view indexes; JTable.getValueAt maps them to the model, so
				// sorting does not change which value is copied.
				Object obj = table.getValueAt(row, col);
				// 防止出现null空指针的情况
				String data = obj != null ? obj.toString() : "";
				StringSelection selection = new StringSelection(data);
				// The null owner means no callback runs when another program takes the clipboard.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
			}
		};

		// Binding goes into the table's focused-state input map, so the shortcut acts only while
		// the table has focus.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
		// The same string is the key in both the input map and the action map; it ties the
		// keystroke to the action.
		String command = "GxluTable_DefaultKeyAction_Copy";
		table.getInputMap().put(ks, command);
		table.getActionMap().put(command, copyaction);
	}

	/**
	 * 自定义的一个ToolTipCell元素，将单元的内容作为<code>ToolTipText</code>的值.
	 * 
	 */
	private static class ToolTipCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2960751209706392579L;

		/**
		 * Default Constructor
		 * 
		 */
		public ToolTipCellRenderer() {

		}

		/**
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
		 */
		public Component getTableCellRendererComponent(JTable _table, Object _value, boolean _isSelected,
				boolean _hasFocus, int _row, int _col) {
			// The superclass sets text, colours and border first; the tooltip is then set from the
			// raw value rather than from the displayed text.
			super.getTableCellRendererComponent(_table, _value, _isSelected, _hasFocus, _row, _col);

			// A null value clears the tooltip, so the tooltip of a previously painted cell is not
			// carried over.
			if (_value != null) {
				this.setToolTipText(_value.toString());
			} else {
				this.setToolTipText(null);
			}
			return this;
		}

		/** 重写父类的ToolTipText创建方法 */
		public JToolTip createToolTip() {
			JToolTip toolTip = new JToolTip();
			toolTip.setComponent(this);
			return toolTip;
		}
	}

	/**
	 * 根据表头和单元格的内容长度自动调整表格的列宽.
	 */
	public static void adjustTableColumnWidths(JTable table, int leastColumnWidth) {
		// 清空自动调整属性, 这样才能对各列宽度做出设定
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// 获取表格的JTableHeader对象, 利用TableColumnModel的方法对个列的大小进行处理.
		JTableHeader header = table.getTableHeader();

		int rowCount = table.getRowCount();

		TableColumnModel cm = table.getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++) {

			// 准备工作.
			TableColumn column = cm.getColumn(i);
			// The header value's string decides only whether the minimum width applies; the
			// measured header width below uses the column identifier instead.
			String columnName = column.getHeaderValue().toString();
			// 列名为空白时不使用最小列宽
			boolean setLeastColumnWith = true;
			if (columnName.trim().length() == 0) {
				setLeastColumnWith = false;
			}

			// 首先设置为表头的宽度
			int width = (int) (header.getDefaultRenderer().getTableCellRendererComponent(table,
					column.getIdentifier(), // value of header column
					false, // is selected
					false, // has focus
					-1, i) // row
					.getPreferredSize().getWidth());

			// 将此列的每个单元格宽度同表头宽度相比, 比较大的值放在width里面
			for (int row = 0; row < rowCount; row++) {
				// Each cell is measured with the renderer the table would use for it. Example:
				// header 40, cells 55 and 30 give a width of 55.
				int preferedWidth = (int) (table.getCellRenderer(row, i).getTableCellRendererComponent(table,
						table.getValueAt(row, i), false, false, row, i).getPreferredSize().getWidth());
				// With a minimum of 60 and spacing 2, that 55 becomes 60, and the preferred width
				// is set to 62.
				width = Math.max(width, preferedWidth);
			}

			// 此长度大于设定的最小值时采用此长度, 否则采用最小值.
			if (setLeastColumnWith) {
				// The minimum is applied after the row loop, so it also holds when the table has
				// no rows.
				width = Math.max(width, leastColumnWidth);
			}

			// Adjust the width
			column.setPreferredWidth(width + table.getIntercellSpacing().width);

		}

		// 重新布局, 使上面设定的列宽生效
		table.doLayout();
	}

	/**
	 * 生成 表格打印动作.<br>
	 * 比如工具栏按钮 , 菜单项.<br>
	 * 
	 * @param table
	 *            需要打印的表格
	 * @return 打印动作
	 */
	public static Action createTablePrintAction(JTable table) {
		// A null literal cannot bind to boolean, so this call goes to the String overload, which
		// gives a print with no header.
		return createTablePrintAction(table, null);
	}
	
	
	/**
	 * 生成 表格打印动作.<br>
	 * 
	 * @param table
	 *            需要打印的表格
	 * @param isPortrait 是否是纵向打印
	 * @return 打印动作
	 */
	public static Action createTablePrintAction(JTable table, boolean isPortrait) {
		return new TablePrintAction(table, isPortrait);
	}

	/**
	 * 生成 表格打印动作.<br>
	 * 比如工具栏按钮 , 菜单项.<br>
	 * 
	 * @param table
	 *            需要打印的表格
	 * @param title
	 *            表格打印标题
	 * @return 打印动作
	 */
	public static Action createTablePrintAction(JTable table, String title) {
		return new TablePrintAction(table, title);
	}

	/**
	 * 表格打印动作
	 */
	public static class TablePrintAction extends AbstractAction {

		private static final long serialVersionUID = -3502888161324834388L;

		private JTable table;

		private MessageFormat headerFormat = null;

		/**
		 * Printing is landscape unless the boolean constructor is passed true.
		 */
		OrientationRequested orientation=OrientationRequested.LANDSCAPE;

		/**
		 * Default Constructor. <br>
		 * 
		 * @param table
		 */
		public TablePrintAction(JTable table) {
			this(table, null);
		}
		
		/**
		 * Default Constructor. <br>
		 * 
		 * @param table 要打印的表格
		 * @param isPortrait 是否为纵向显示
		 */
		public TablePrintAction(JTable table,boolean isPortrait) {
			// Delegates with a null title, so this action also prints without a header.
			this(table, null);
			if(isPortrait){
				orientation=OrientationRequested.PORTRAIT;
			}
		}

		/**
		 * Default Constructor. <br>
		 * 
		 * @param table
		 *            要打印的表格
		 * @param title
		 *            表头文字
		 */
		public TablePrintAction(JTable table, String title) {
			super("打印...", UIConstant.ICON_BUTTON_PRINT);
			this.table = table;
			// A header is set only when ValidityUtil accepts the title. Because it is a
			// MessageFormat, {0} in the title becomes the page number, and single quotes act as
			// quote characters.
			if (ValidityUtil.isValid(title)) {
				headerFormat = new MessageFormat(title);
			}
		}

		public void actionPerformed(ActionEvent e) {
			// JTable.print scales the table to the page width, shows the print dialog, and shows a
			// status dialog while it prints. It returns false when the user cancels, which leads
			// to the cancel message rather than the success message.
			try {
				// 设置打印属性，如纸张、打印方向、等。
				PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
				
				// 设置打印方向。
				attr_set.add(orientation);

				// 设置文档的页脚，具体格式在MessageFormat中的API查看。
				MessageFormat footerFormat = new MessageFormat("第  {0} 页 ");

				// 设置是否显示打印对话框。true显示，false反之。
				boolean isPrintDialog = true;

				// 打印过程中是否显示状态对话框。
				boolean is_silence = true;

				// 打印表格。
				boolean complete = this.table.print(JTable.PrintMode.FIT_WIDTH, this.headerFormat, footerFormat,
						isPrintDialog, attr_set, is_silence);

				// 打印完成进行提示
				if (complete) {
					JOptionPane.showMessageDialog(SwingCommon.getParentWindow(this.table), "打印成功", "成功",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(SwingCommon.getParentWindow(this.table), "打印被取消", "取消",
							JOptionPane.INFORMATION_MESSAGE);
				}
			} catch (PrinterException e1) {
				// A PrinterException is reported in a dialog and is not rethrown, so the caller
				// sees no error.
				e1.printStackTrace();
				JOptionPane.showMessageDialog(SwingCommon.getParentWindow(this.table), "打印出现异常:" + e1.getMessage(),
						"异常", JOptionPane.ERROR_MESSAGE);
			}

		}

	}
	
}
