package sse.ngts.common.plugin.view.ui.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.model.ModelUtil;

/**
 * Title: EzTableCellRenderer 表格单元格渲染器, 支持对齐方式和隔行变色
 * <p>
 */
public class EzTableCellRenderer extends DefaultTableCellRenderer
		implements TableCellRenderer {
	private static final long serialVersionUID = 5306856778253347278L;

	/** 颜色 */
	public static final Color COLOR_ODD = new Color(255, 255, 255);

	/** 颜色 */
	public static final Color COLOR_EVEN = new Color(206, 231, 255);

	/**
	 * 设置单元格的靠齐方式. <code>aligns</code>中会指明每列的单元格输出时的对齐方式.
	 */
	private int[] aligns;

	/** 是否将表格的奇数行和偶数行采用不同颜色 */
	private boolean isRotationRowColor = false;

	/**
	 * Default Constructor
	 * 
	 */
	public EzTableCellRenderer() {
		aligns = null;
	}

	/**
	 * Alternate Constructor
	 * 
	 * @param aligns
	 *            设定table数据显示的对齐方式. 对应每列设置对应的SwingConstants.
	 */
	public EzTableCellRenderer(int[] aligns) {
		this.aligns = aligns;
	}

	/**
	 * 设定是否将表格的奇数行和偶数行采用不同颜色
	 * 
	 * @param isRotationRowColor
	 *            true: 表格的隔行分颜色; false: 表格所有行都是同一种颜色
	 */
	public void setRotationRowColor(boolean isRotationRowColor) {
		this.isRotationRowColor = isRotationRowColor;
	}

	/**
	 * 重写父类的设置TableCell的自定义输出结构. 包括高亮显示, 对齐等
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// 如果设定将表格的奇数行和偶数行采用不同颜色
		if (isRotationRowColor) {
			// Row indices are view indices here, so the stripe pattern follows the displayed
			// order, even after sorting. Row 0 gets COLOR_EVEN, row 1 COLOR_ODD, and so on.
			if (row % 2 == 0) {
				this.setBackground(EzTableCellRenderer.COLOR_EVEN);
			} else {
				this.setBackground(EzTableCellRenderer.COLOR_ODD);
			}
		} else {
			// 所有奇偶行都一样
			this.setBackground(EzTableCellRenderer.COLOR_EVEN);
		}
		// 清空icon图标
		this.setIcon(null);
		// 调用父类,对JLabel对象进行设置
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// This runs after super, so the text and tooltip set here replace whatever the parent
		// derived from the value.
		if (value != null) {
			if (value instanceof Model) {
				setText(ModelUtil.getModelDisplayName((Model) value));
				setToolTipText(ModelUtil.getModelDisplayName((Model) value));
			} else if (value instanceof Icon) {
				//增加了对Icon的支持
				setIcon((Icon) value);
				// The text and tooltip are cleared so an Icon value shows only the image, not its
				// toString output or the tooltip of an earlier cell.
				setText("");
				setToolTipText(null);
			} else {
				setText(value.toString());
				setToolTipText(value.toString());
			}

		} else {
			setText("");
			setToolTipText(null);
		}
		// 设置对齐方式
		if (getAligns() != null && getAligns().length != 0) {
			// The aligns array is indexed by view column. Columns past its end are centred; for
			// example, with length 2, column 3 is centred.
			if (getAligns().length > column) {
				this.setHorizontalAlignment(getAligns()[column]);
			} else {
				this.setHorizontalAlignment(SwingConstants.CENTER);
			}
		} else {
			// When no aligns array is set (null or empty), alignment falls back to the column
			// class reported by the table model.
			setDefaultAligns(table, value, isSelected, hasFocus, row, column);
		}
		return this;
	}

	/*********************************************************************************************************************
	 * 从这里开始，都是对齐方式(AlignService)
	 *********************************************************************************************************************
	 */

	/**
	 * 设定table数据显示的对齐方式. 对应每列设置对应的SwingConstants.
	 * 
	 * @param aligns
	 */
	public void setAligns(int[] aligns) {
		this.aligns = aligns;
	}

	protected int[] getAligns() {
		return aligns;
	}

	/**
	 * 按照列的类型来设置默认的对齐方式
	 * 
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param row
	 * @param column
	 */
	private void setDefaultAligns(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The model's getColumnClass may return null, in which case the isAssignableFrom calls
		// below throw.
		Class clz = table.getColumnClass(column);
		// 当为数字型或浮点型时，靠右排列
		if (Number.class.isAssignableFrom(clz)
				|| Float.class.isAssignableFrom(clz)
				|| Double.class.isAssignableFrom(clz)) {
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}// 当为图片或boolean型时，居中排列
		else if (Icon.class.isAssignableFrom(clz)
				|| ImageIcon.class.isAssignableFrom(clz)
				|| Boolean.class.isAssignableFrom(clz)) {
			this.setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			// 其他情况靠左排列
			this.setHorizontalAlignment(SwingConstants.LEFT);
		}
	}

}
