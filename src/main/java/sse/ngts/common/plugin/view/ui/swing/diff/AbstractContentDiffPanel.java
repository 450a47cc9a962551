/*
 * Shows one page of a two-sided comparison as a pair of tables, left and right, whose rows, scroll
 * positions and selections are kept in step. After setDiffObj, setUi and initComponents,
 * putDataToTbl or filter loads the page's left and right rows from the DiffObject. With the filter
 * on, it drops the rows the diff marks SAME and diffs the remaining rows again. Mouse and key
 * events on either table go to overridable hooks. Picking a row selects its partner row in the
 * other table and writes both rows' values, coloured by diff type, into the labels below; a shared
 * renderer paints every cell from its row and cell diff types.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.plugin.view.ui.component.EzDlgPanel;
import sse.ngts.common.plugin.view.ui.swing.table.EzTableCellRenderer;
import sse.ngts.common.plugin.view.ui.swing.table.JEzTable;
import sse.ngts.common.plugin.view.ui.swing.table.ModelTableModel;

/**
 * Subclasses supply the column names, codes and widths. T types the model built for both tables,
 * and the column codes also key the diff rebuilt for the filtered view.
 */
public abstract class AbstractContentDiffPanel<T extends Model> extends EzDlgPanel {

	private static final long serialVersionUID = -9049211186187776544L;

	private static final Logger log = Logger.getLogger(AbstractContentDiffPanel.class);

	private DiffUI diffUI = null;

	private DiffObject diffObj = null;

	// 图形成员
	public JCheckBox filterChkBox;
	private JLabel labelLeft = null;
	private JLabel labelRight = null;
	protected JEzTable table1;
	protected JEzTable table2;
	private JSplitPane splitPane;
	private JPanel detailPanel = null;
	private JLabel labelLineLeft = null;
	private JLabel labelLineRight = null;
	/**
	 * Page ID passed to every DiffObject lookup; a change takes effect on the next load.
	 */
	private String page = null;
	/**
	 * Diff of the rows left after filtering. It is rebuilt on each filtered load and is null
	 * otherwise. Filtered row indices differ from the originals, so pairing and colouring must use
	 * this diff while the filter is on: with left rows 0 and 2 SAME, filtered index 0 holds
	 * original row 1.
	 */
	private TableDiff tblDiffOfFilterView = null;
	private JScrollPane scrollPane1 = null;
	private JScrollPane scrollPane2 = null;

	// / <summary>
	// / 表格的列名
	// / </summary>
	public abstract String[] getColumnsNames();

	public abstract String[] getColumnsCodes();

	protected abstract int[] getColumnWidths();

	public AbstractContentDiffPanel(String pageName) {
		page = pageName;
	}

	/**
	 * 获得页面ID
	 * 
	 * @return
	 */
	public String getPage() {
		return page;
	}

	/**
	 * 设置页面ID
	 * 
	 * @param page
	 *            页面ID
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * 向表中放入数据，默认是展示全部内容的数据.
	 */
	public void putDataToTbl() {
		putDataToTbl(false);
	}

	/**
	 * 向表中放入数据.
	 * 
	 * @param filterRows：设置是否只显示差异内容的数据.
	 */
	private void putDataToTbl(boolean filterRows) {
		// Both models are emptied first, so each load replaces the rows of the previous one
		// instead of adding to them.
		table1.getModel().removeAllElement();
		table2.getModel().removeAllElement();
		List<Model> leftRows, rightRows;
		leftRows = diffObj.getLeftContent(page);
		rightRows = diffObj.getRightContent(page);

		if (filterRows) {
			List<Model> filterLeftRows = new ArrayList<Model>();
			List<Model> filterRightRows = new ArrayList<Model>();
			// 思路是：在原来的diff结果集上，删除相同的行，差异行仍保留。然后保存，事实上没有修改原来的结果集
			TableDiff tblDiff = diffObj.getTableDiffOfContent(page);
			Collection<RowDiff> rowDiffs = tblDiff.getRowDiffs().values();
			List<Integer> filteredIndex1 = new ArrayList<Integer>();
			List<Integer> filteredIndex2 = new ArrayList<Integer>();
			// Only SAME rows are marked for removal, and only at indices inside that side's row
			// list; a -1 or out-of-range index marks nothing on that side. Example: with left rows
			// 0..3 and SAME RowDiffs at left 0 and 2, filteredIndex1 is [0, 2], so rows 1 and 3
			// are kept.
			for (RowDiff rowDiff : rowDiffs) {
				// 只要DiffType不是SAME，就不能扔掉
				if (rowDiff.getDiffType() == DiffObject.DiffType.SAME) {
					if (rowDiff.getLeftRow() < leftRows.size() && rowDiff.getLeftRow() >= 0) {
						filteredIndex1.add(rowDiff.getLeftRow());
					}
					if (rowDiff.getRightRow() < rightRows.size() && rowDiff.getRightRow() >= 0) {
						filteredIndex2.add(rowDiff.getRightRow());
					}
				}
			}
			for (int k = 0; k < leftRows.size(); k++) {
				if (!filteredIndex1.contains(k)) {
					filterLeftRows.add(leftRows.get(k));
				}
			}
			for (int k = 0; k < rightRows.size(); k++) {
				if (!filteredIndex2.contains(k)) {
					filterRightRows.add(rightRows.get(k));
				}
			}
			((ModelTableModel) table1.getModel()).addRowsModels(filterLeftRows, true);
			((ModelTableModel) table2.getModel()).addRowsModels(filterRightRows, true);

			// The kept rows are diffed afresh by column code, so the filtered tables get their own
			// row pairing and cell types matching their new indices.
			tblDiffOfFilterView = new TableDiff(getColumnsCodes(), filterLeftRows, filterRightRows);
			tblDiffOfFilterView.doDiff();
		} else {
			((ModelTableModel) table1.getModel()).addRowsModels(leftRows, true);
			((ModelTableModel) table2.getModel()).addRowsModels(rightRows, true);
			// Unfiltered rows keep their original indices, so later lookups go back to the
			// DiffObject's stored diff.
			tblDiffOfFilterView = null;
		}
	}
	
	public void setUi(DiffUI ui) {
		diffUI = ui;
	}

	/**
	 * 设置diff数据对象
	 * @param diffObj:diff数据对象
	 */
	public void setDiffObj(DiffObject diffObj) {
		this.diffObj = diffObj;
	}

	/**
	 * 页面组件初始化
	 */
	public void initComponents() {
		// 两个表头
		setLayout(new BorderLayout());
		labelLeft = new JLabel();
		labelLeft.setText("<html>本地</html>");
		labelRight = new JLabel();
		labelRight.setText("<html>存储<br>网关</html>");

		// Each table gets its own model from constructModelTableModel, built from the same names
		// and codes, so column i means the same field on both sides.
		ModelTableModel<T> leftModel = constructModelTableModel();
		table1 = new JEzTable(leftModel);
		table1.setAutoResizeMode(getTableAutoResizeMode());
		table1.setRowSorting(false);

		ModelTableModel<T> rightModel = constructModelTableModel();
		table2 = new JEzTable(rightModel);
		table2.setAutoResizeMode(getTableAutoResizeMode());
		table2.setRowSorting(false);

		// Single selection lets the pairing logic treat getSelectedRow as the one picked row.
		table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table1.setRowSorting(false);
		table2.setRowSorting(false);

		// 根据属性的不同设定相应的列宽
		initColumnWidth();

		// 双击行事件、在table上右击操作
		initEventAction();

		// 加入两个滚动条
		scrollPane1 = new JScrollPane(table1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane2 = new JScrollPane(table2, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// 两边联动滚动条
		this.scrollPane2.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// 将右边的滚动条的位置给左边的滚动条
				AbstractContentDiffPanel.this.scrollPane1.getHorizontalScrollBar().setValue(e.getValue());
			}
		});
		// Together with the listener above, each horizontal and vertical bar copies its value to
		// the matching bar on the other side. The echo stops at once because setting a bar to the
		// value it already holds fires no adjustment event.
		this.scrollPane1.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// 将左边的滚动条的位置给右边的滚动条
				AbstractContentDiffPanel.this.scrollPane2.getHorizontalScrollBar().setValue(e.getValue());
			}
		});
		this.scrollPane2.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// 将右边的滚动条的位置给左边的滚动条
				AbstractContentDiffPanel.this.scrollPane1.getVerticalScrollBar().setValue(e.getValue());
			}
		});
		this.scrollPane1.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// 将左边的滚动条的位置给右边的滚动条
				AbstractContentDiffPanel.this.scrollPane2.getVerticalScrollBar().setValue(e.getValue());
			}
		});

		filterChkBox = new JCheckBox("只显示差异内容");
		filterChkBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Every toggle reloads both tables from the DiffObject and resets the detail
				// labels to their empty prefixes.
				filter(filterChkBox.isSelected());
			}
		});

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane1, scrollPane2);
		splitPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Keeps the divider centred on every resize so both tables get equal width; for an
				// 801-pixel pane, integer division puts it at 400.
				int halfWidth = splitPane.getSize().width / 2;
				splitPane.setDividerLocation(halfWidth);
			}
		});

		detailPanel = new JPanel();
		detailPanel.setLayout(new BorderLayout());
		labelLineLeft = new JLabel();
		labelLineLeft.setText("左侧:");
		labelLineRight = new JLabel();
		labelLineRight.setText("右侧:");
		detailPanel.add(labelLineLeft, BorderLayout.NORTH);
		detailPanel.add(labelLineRight, BorderLayout.SOUTH);
		this.setLayout(new BorderLayout());

		// Checkbox on top, side captions west and east, the tables in the centre and the two
		// detail labels at the bottom.
		add(filterChkBox, BorderLayout.NORTH);
		add(labelLeft, BorderLayout.WEST);
		add(labelRight, BorderLayout.EAST);
		add(splitPane, BorderLayout.CENTER);
		add(detailPanel, BorderLayout.SOUTH);

		// One renderer instance serves both tables and tells the sides apart by comparing its
		// table argument with table1.
		ColorDiffTableCellRenderer cdtcr = new ColorDiffTableCellRenderer();
		// 对于同一行的两个单元格，单元格渲染器使用相同，但背景色随着选中行号的变化而变化
		table1.setCellRenderer(cdtcr);
		table2.setCellRenderer(cdtcr);
	}

	/**
	 * 获得ModelTableModel对象的实体
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected ModelTableModel<T> constructModelTableModel() {
		// A null name or code array is passed on as a null list rather than an empty one.
		String[] columnNames = getColumnsNames();
		String[] columnCodes = getColumnsCodes();
		ModelTableModel<T> tableModel = new ModelTableModel<T>(new ArrayList<T>(),
				(columnNames == null) ? null : Arrays.asList(columnNames),
				(columnCodes == null) ? null : Arrays.asList(columnCodes));
		return tableModel;
	}

	/**
	 * 获取表格的AutoResizeMode.
	 * 
	 * @return
	 */
	protected int getTableAutoResizeMode() {
		// 关闭列宽的自动调整
		return JEzTable.AUTO_RESIZE_OFF;
	}

	/** 
	 * 设置是否只显示差异内容.     
	 * @param filterRows:是否只显示差异内容.
	 */
	public void filter(boolean filterRows) {
		// The labels are reset before the reload, so they never show values from a row the reload
		// may have removed.
		labelLineLeft.setText("左侧:");
		labelLineRight.setText("右侧:");
		putDataToTbl(filterRows);
	}

	/** 
	 * 设置表格各列的列宽.     
	 */
	private void initColumnWidth() {
		// Null or empty widths leave the tables' default column widths.
		if (getColumnWidths() == null || getColumnWidths().length == 0) {
			return;
		}
		int[] widths = new int[getColumnWidths().length];

		Arrays.fill(widths, 100);

		if (getColumnWidths() != null && getColumnWidths().length == widths.length) {
			widths = getColumnWidths();
		}

		// Width i is applied to column i of both tables, so the array must not be longer than
		// either table's column count, or getColumn throws.
		for (int i = 0; i < getColumnWidths().length; ++i) {
			table1.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
			table2.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/**
	 * 双击行事件、在table上右击操作
	 * 
	 */
	protected void initEventAction() {
		table1.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// A right press first adds the row under the pointer to the selection, which in
				// single-selection mode replaces it, so rightMouseClicked sees that row selected.
				// A press below the rows (row -1) leaves the selection as it was.
				if (SwingUtilities.isRightMouseButton(e)) {
					int row = table1.rowAtPoint(e.getPoint());

					if (row >= 0) {
						table1.addRowSelectionInterval(row, row);
					}

					rightMouseClicked(e);
				}
				// Any button counts here, so a right double press fires both the right-click and
				// double-click hooks.
				if (e.getClickCount() >= 2) {
					doubleMouseClickOnTable(e);
				}
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
					singleLeftMouseClicked(e);
				}
			}
		});
		table2.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					int row = table2.rowAtPoint(e.getPoint());

					if (row >= 0) {
						table2.addRowSelectionInterval(row, row);
					}

					rightMouseClicked(e);
				}
				if (e.getClickCount() >= 2) {
					doubleMouseClickOnTable(e);
				}
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
					singleLeftMouseClicked(e);
				}
			}
		});

		// Selection changes on either table reach tableValueChange, including those rowSelected
		// makes when it selects the partner row.
		table1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				tableValueChange(e);
			}
		});
		table2.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				tableValueChange(e);
			}
		});
		// Key events are only forwarded to hooks; of these, only tableKeyReleased has a default
		// action.
		table1.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				tableKeyPressed(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				tableKeyReleased(e);
			}

			@Override
			public void keyTyped(KeyEvent e) {
				tableKeyTyped(e);
			}

		});
		table2.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				tableKeyPressed(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				tableKeyReleased(e);
			}

			@Override
			public void keyTyped(KeyEvent e) {
				tableKeyTyped(e);
			}

		});
	}

	/**
	 * 在table上单击左键.
	 * 
	 */
	protected void singleLeftMouseClicked(MouseEvent e) {
		if (false == (e.getComponent() instanceof JEzTable)) {
			return;
		}
		JEzTable table = (JEzTable) e.getComponent();
		// Works from the table's selected row rather than the row under the pointer.
		int index = table.getSelectedRow();

		rowSelected(table, index);
	}

	/**
	 * 当前选择的行号.
	 * 
	 * @param table:对应左表或者右表
	 * @param index：当前选择的行号
	 */
	private void rowSelected(JEzTable table, int index) {
		try {
			// With the filter on, pairs come from the filtered diff so the indices match the
			// filtered tables; otherwise they come from the page's stored diff.
			TableDiff<?> tblDiff = filterChkBox.isSelected() ? tblDiffOfFilterView
					: diffObj.getTableDiffOfContent(page);
			int rghtRow = -1;

			// 自动在两侧选择同步的一行
			if (table.equals(table1)) {
				// rightPair maps a left index to its right partner. A result outside table2's rows
				// clears table2's selection instead.
				int autoSelectedIndex = tblDiff.rightPair(index);

				if (autoSelectedIndex <= table2.getRowCount() - 1 && autoSelectedIndex >= 0) {
					table2.setRowSelectionInterval(autoSelectedIndex, autoSelectedIndex);
				} else {
					table2.clearSelection();
				}
				// In both branches rghtRow holds a right-table index: the partner when the left
				// table was picked, or the picked row itself when the right table was.
				rghtRow = autoSelectedIndex;
			} else {
				int autoSelectedIndex = tblDiff.leftPair(index);

				if (autoSelectedIndex <= table1.getRowCount() - 1 && autoSelectedIndex >= 0) {
					table1.setRowSelectionInterval(autoSelectedIndex, autoSelectedIndex);
				} else {
					table1.clearSelection();
				}
				rghtRow = index;
			}
			// 为左右两个label赋值
			StringBuffer txt = new StringBuffer();
			// The right label lists the selected right row's values without colour, leaving out
			// the last element that getSelectRow returns.
			List<?> list = table2.getSelectRow();

			if (list != null) {
				for (int i = 0; i < list.size() - 1; i++) {
					Object obj = list.get(i);
					txt.append("<font size='4'>");
					txt.append(obj.toString());
					txt.append("</font> ");
				}
			}
			labelLineRight.setText("<html>右侧: " + txt.toString() + "</html>");
			txt = new StringBuffer();
			list = table1.getSelectRow();

			if (list != null) {
				for (int i = 0; i < list.size() - 1; i++) {
					Object obj = list.get(i);
					DiffObject.DiffType diffType = null;

					// Each left cell is coloured by the type of the same column in right row
					// rghtRow; with no right row (-1), every cell is blue. In the filtered view, a
					// right row with no RowDiff counts as ADD.
					if (rghtRow != -1) {
						if (filterChkBox.isSelected() == true) {
							RowDiff rowDiff = tblDiff.getRowDiff(1, rghtRow);

							if (rowDiff != null) {
								diffType = rowDiff.getCellDiffs().get(i).getDiffType();
							} else {
								diffType = DiffObject.DiffType.ADD;
							}
						} else {
							diffType = diffObj.getCellDiffTypeOfContent(page, 1, rghtRow, i);
						}
						if (DiffObject.DiffType.SAME == diffType) {
							txt.append("<font size='4'>");
						} else if (DiffObject.DiffType.DEL == diffType) {
							txt.append("<font size='4' color='blue'>");
						} else if (DiffObject.DiffType.ADD == diffType) {
							txt.append("<font size='4' color='blue'>");
						} else if (DiffObject.DiffType.MOD == diffType) {
							txt.append("<font size='4' color='red'>");
						} else {
							txt.append("<font size='4'>");
						}
					} else {
						txt.append("<font size='4' color='blue'>");
					}

					txt.append(obj.toString());
					txt.append("</font> ");
				}
			}

			labelLineLeft.setText("<html>左侧: " + txt.toString() + "</html>");
		} catch (Exception e) {
			// Any failure is logged, and labels already set before it keep their new text.
			log.error("AbstractContentDiffPanel.rowSelected:", e);
		}

	}

	/**
	 * 在table上双击行事件.
	 * 
	 */
	protected void doubleMouseClickOnTable(MouseEvent e) {
	}

	/**
	 * 在table上右击操作.
	 * 
	 */
	protected void rightMouseClicked(MouseEvent e) {
	}

	/**
	 * table的值改变操作.
	 * 
	 */
	protected void tableValueChange(ListSelectionEvent e) {
	}

	/**
	 * 在table上敲击某一键.
	 * 
	 */
	protected void tableKeyTyped(KeyEvent e) {

	}

	/**
	 * 在table上放开某一键.
	 * 
	 */
	protected void tableKeyReleased(KeyEvent e) {
		// Backspace returns the DiffUI to the page list when one is set. Up and down re-run the
		// pairing on release, when the table's own arrow-key handling has already moved the
		// selection.
		if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			if (diffUI != null) {
				diffUI.setView(DiffUI.DiffMode.PAGES);
			}
		} else if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
			// The cast holds because this hook is wired only to table1 and table2 here.
			JEzTable table = (JEzTable) e.getComponent();
			int index = table.getSelectedRow();
			rowSelected(table, index);
		}
	}

	/**
	 * 在table上按下某一键.
	 * 
	 */
	protected void tableKeyPressed(KeyEvent e) {

	}

	/**
	 * Row background comes from the row diff type, with the selected row cyan. Text colour and
	 * font come from the cell diff type.
	 */
	private class ColorDiffTableCellRenderer extends EzTableCellRenderer {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Without a DiffObject the cell keeps the base renderer's look.
			if (diffObj == null) {
				return comp;
			}
			DiffObject.DiffType rowDiffType = null;
			DiffObject.DiffType cellDiffType = null;
			// diffUI is read whenever diffObj is set, so setUi must be called before rendering.
			// The filtered diff is used only in content view with the filter on, indexed by
			// filtered row, with side 0 for table1 and 1 for table2.
			if (diffUI.getCurrentView() == DiffUI.DiffMode.CONTENTS && filterChkBox.isSelected() == true) {
				rowDiffType = tblDiffOfFilterView
						.getRowDiff(table.equals(table1) ? 0 : 1, row).getDiffType();
				cellDiffType = tblDiffOfFilterView
						.getRowDiff(table.equals(table1) ? 0 : 1, row).getCellDiffs()
						.get(column).getDiffType();
			} else {
				rowDiffType = diffObj.getRowDiffTypeOfContent(page, table.equals(table1) ? 0 : 1,
						row);
				cellDiffType = diffObj.getCellDiffTypeOfContent(page,
						table.equals(table1) ? 0 : 1, row, column);
			}

			// ADD, MOD and DEL rows are orange and the selected row is cyan; a null row type
			// leaves the background untouched.
			if (DiffObject.DiffType.ADD == rowDiffType || DiffObject.DiffType.MOD == rowDiffType
					|| DiffObject.DiffType.DEL == rowDiffType) {
				setBackground(row == table.getSelectedRow() ? Color.CYAN : Color.ORANGE);
			} else if (DiffObject.DiffType.SAME == rowDiffType) {
				setBackground(row == table.getSelectedRow() ? Color.CYAN : table.getBackground());
			}
			// ADD and DEL cells are blue bold, MOD red bold and SAME black plain; any other type
			// leaves colour and font as they were.
			if (DiffObject.DiffType.ADD == cellDiffType || DiffObject.DiffType.DEL == cellDiffType) {
				setForeground(Color.BLUE);
				setFont(new Font("宋体", Font.BOLD, 12));
			} else if (DiffObject.DiffType.MOD == cellDiffType) {
				setForeground(Color.RED);
				setFont(new Font("宋体", Font.BOLD, 12));
			} else if (DiffObject.DiffType.SAME == cellDiffType) {
				setForeground(Color.BLACK);
				setFont(new Font("宋体", Font.PLAIN, 12));
			}
			// 设置单元格内容左对齐。
			setHorizontalAlignment(SwingConstants.LEFT);
			return comp;
		}

	}

}
