package sse.ngts.common.plugin.view.ui.swing.table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.model.ModelUtil;
import sse.ngts.common.core.util.CommonUtil;
import sse.ngts.common.core.util.ValidityUtil;

/**
 * <p>
 * 实体表格模型
 * </p>
 */
public class ModelTableModel<T extends Model> extends JEzTableModel {
	private static final long serialVersionUID = -4645107707642613323L;
	
	/**
	 * <strong>精简字段名集合</strong>
	 */
	private List<String> columnCodes;
	
	/**
	 * <p>
	 * 实体表格模型
	 * </p>
	 * 
	 * @param content
	 * @param columnText
	 * @param columnCodes
	 */
	public ModelTableModel(List<T> content, List<String> columnText, List<String> columnCodes) {
		super(content, columnText);
		this.columnCodes = columnCodes;
	}
	
	/**
	 * <p>
	 * 实体表格模型
	 * </p>
	 * 
	 * @param content
	 * @param columnText
	 * @param columnCodes
	 * @param columnClass
	 */
	public ModelTableModel(List<T> content, List<String> columnText, List<String> columnCodes, List<Class> columnClass) {
		super(content, columnText, columnClass);
		this.columnCodes = columnCodes;
	}
	
	/**
	 * <p>
	 * 通过列索引获取字段名
	 * </p>
	 * 
	 * @param column
	 * @return
	 */
	public String getColumnCode(int column) {
		if (columnCodes == null || columnCodes.size() == 0) {
			return null;
		}		
		if (column >= 0 && column < columnCodes.size()) {
			return columnCodes.get(column).toString();
		}		
		return null;
	}
	
	/**
	 * <p>
	 * 通过字段名获取列索引
	 * </p>
	 * 
	 * @param columnCode
	 * @return
	 */
	public int getColumnIndex(String columnCode) {
		if (!ValidityUtil.isValid(columnCode) || columnCodes == null || columnCodes.size() == 0) {
			return -1;
		}
		for (int i = 0; i < columnCodes.size(); i++) {
			if (columnCode.equals(columnCodes.get(i))) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * <p>
	 * 根据实体获取所在行索引
	 * </p>
	 * 
	 * @param model
	 * @return
	 */
	public int getRowIndex(Model model) {
		if (model == null) {
			return -1;
		}
		List<T> models = getAllRowsModels();
		if (models == null || models.size() == 0) {
			return -1;
		}
		for (int i = 0; i < models.size(); i++) {
			Model tmpModel = models.get(i);
			// Match by identity first, then by same class and equal id, so a freshly loaded copy
			// of an entity finds its row; a stored row with no id matches by identity only.
			if (model == tmpModel || 
				(isSameTypeModel(tmpModel, model) && tmpModel.getId() != null && tmpModel.getId().equals(model.getId()))) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * <p>
	 * 获取行对应的实体对象
	 * </p>
	 * 
	 * @param rowIndex
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public T getRowObjectModel(int rowIndex) {
		// Every row built by convertModelToRow ends with the entity itself, so the last cell is
		// read back as the row's model; rows whose last cell is not a Model yield null.
		List<Object> list = getRow(rowIndex);
		if (list == null || list.size() == 0) {
			return null;
		}
		if (list.get(list.size() - 1) instanceof Model == false) {
			return null;
		}
		return (T)list.get(list.size() - 1);
	}	
	
	/**
	 * <p>
	 * 获取多个选中行所对应的实体
	 * </p>
	 * 
	 * @param rowIndexs
	 * @return
	 */
	public List<T> getRowObjectModels(int[] rowIndexs) {
		if (rowIndexs == null || rowIndexs.length == 0) {
			return null;
		}
		List<T> modelList = new ArrayList<T>(rowIndexs.length);		
		for (int i = 0; i < rowIndexs.length; i++) {
			T model = getRowObjectModel(rowIndexs[i]);
			if (model != null) {
				modelList.add(model);
			}
		}
		return modelList;
	}
	
	/**
	 * <p>
	 * 获取所有行实体对象
	 * </p>
	 * 
	 * @return
	 */
	public List<T> getAllRowsModels() {
		if (getRowCount() == 0) {
			// Returns null, not an empty list, when the table has no rows.
			return null;
		}		
		// Entries may be null when a row carries no Model in its last cell; callers that call
		// getId() on each entry need rows built by convertModelToRow.
		List<T> models = new ArrayList<T>(getRowCount());		
		for (int i = 0; i < getRowCount(); i++) {
			models.add(getRowObjectModel(i));
		}		
		return models;
	}	
	
	/**
	 * <p>
	 * 添加数据行（不允许重复）
	 * </p>
	 * 
	 * @param model
	 * @return
	 */
	public boolean addRowModel(T model) {
		return addRowModel(model, false);
	}
	
	/**
	 * <p>
	 * 添加数据行
	 * </p>
	 * 
	 * @param model
	 * @param repeated 是否允许出现重复行
	 * @return
	 */
	public boolean addRowModel(T model, boolean repeated) {
		if (model == null) {
			return false;
		}		
		if (repeated) {
			return addRow(convertModelToRow(model));
		}		
		List<T> models = getAllRowsModels();
		if (models == null || models.size() == 0) {
			return addRow(convertModelToRow(model));			
		}		
		for (int i = 0; i < models.size(); i++) {
			T tmpModel = models.get(i);
			// Duplicates are judged by id alone, without the class check used elsewhere; rows
			// without an entity or an id are no duplicates.
			if (tmpModel != null && tmpModel.getId() != null && tmpModel.getId().equals(model.getId())) {
				return false;
			}
		}		
		return addRow(convertModelToRow(model));		
	}
	
	/**
	 * <p>
	 * 添加多行数据（不允许重复）
	 * </p>
	 * 
	 * @param models
	 * @return
	 */
	public boolean addRowsModels(List<T> models) {
		return addRowsModels(models, false);
	}
	
	/**
	 * <p>
	 * 添加多行数据
	 * </p>
	 * 
	 * @param models
	 * @param repeated
	 * @return
	 */
	public boolean addRowsModels(List<T> models, boolean repeated) {
		if (models == null || models.size() == 0) {
			return false;
		}
		// Each entity is added on its own; the result is true even when every add was rejected as
		// a duplicate.
		for (T o : models) {
			this.addRowModel(o, repeated);
		}
		return true;
	}
	
	/**
	 * <p>
	 * 插入数据行
	 * </p>
	 * 
	 * @param row
	 * @param model
	 * @return
	 */
	public boolean insertRow(int row, T model) {		
		return insertRow(row, convertModelToRow(model));		
	}
	
	/**
	 * <p>
	 * 删除指定实体数据行
	 * </p>
	 * 
	 * @param model
	 * @return
	 */
	public boolean removeRow(T model) {
		if (model == null) {
			return false;
		}		
		boolean isRemoved = false;
		// Walks from the last row down so that removing row i leaves the indexes still to be
		// visited unchanged.
		for (int i = getRowCount() - 1; i >= 0; i--) {
			T tmpModel = getRowObjectModel(i);
			if (model == tmpModel || 
				(isSameTypeModel(tmpModel, model) && tmpModel.getId() != null && tmpModel.getId().equals(model.getId()) 
				 && Objects.equals(tmpModel.getName(), model.getName()))) {
				removeRow(i);
				isRemoved = true;
			}
		}
		return isRemoved;
	}	

	/**
	 * <p>
	 * 删除多个实体
	 * </p>
	 * 
	 * @param models
	 * @return
	 */
	public boolean removeRow(List<T> models) {
		if (models == null || models.size() == 0) {
			return false;
		}		
		boolean isRemoved = false;
		for (T o : models) {
			if (removeRow(o)) {
				isRemoved = true;
			}
		}		
		return isRemoved;
	}	
	
	@Override
	public boolean removeRows(int[] rowIndexs) {
		return super.removeRows(rowIndexs);
	}
	
	/**
	 * <p>
	 * 修改数据行
	 * </p>
	 * 
	 * @param model
	 * @return
	 */
	public boolean updateRow(T model) {
		if (model == null) {
			return false;
		}		
		boolean isUpdated = false;		
		// Every matching row is updated, not only the first; iteration runs backwards like
		// removeRow.
		for (int rowIndex = getRowCount() - 1; rowIndex >= 0; rowIndex--) {
			T tmpModel = getRowObjectModel(rowIndex);
			if (tmpModel == model || 
				(isSameTypeModel(tmpModel, model) && tmpModel.getId() != null && tmpModel.getId().equals(model.getId()))) {
				List<Object> oldRowList = getRow(rowIndex);
				List<Object> newRowList = convertModelToRow(model);
				// Copies the new values into the existing row list in place, so the list returned
				// by getRow must be the one the table holds; the trailing model cell is replaced
				// too.
				for (int columnIndex = 0; columnIndex < oldRowList.size(); columnIndex++) {
					oldRowList.set(columnIndex, newRowList.get(columnIndex));
				}
				fireTableRowsUpdated(rowIndex, rowIndex);
				isUpdated = true;
			}
		}
		return isUpdated;
	}	
	
	/**
	 * <p>
	 * 更新单元格
	 * </p>
	 * 
	 * @param model
	 * @param columnIndex
	 * @param value
	 * @return
	 */
	public boolean updateCell(T model, int columnIndex, Object value) {		
		if (model == null) {
			return false;
		}		
		boolean isUpdated = false;		
		for (int rowIndex = getRowCount() - 1; rowIndex >= 0; rowIndex--) {
			T tmpModel = getRowObjectModel(rowIndex);
			if (tmpModel == model || 
				(isSameTypeModel(tmpModel, model) && tmpModel.getId() != null && tmpModel.getId().equals(model.getId()))) {
				setValueAt(value, rowIndex, columnIndex);
				isUpdated = true;
			}
		}		
		return isUpdated;
	}
	
	/**
	 * <p>
	 * 更新多个实体数据行
	 * </p>
	 * 
	 * @param models
	 * @return
	 */
	public boolean updateRows(List<T> models) {
		if (models == null || models.size() == 0) {
			return false;
		}		
		boolean isUpdated = false;
		for (T o : models) {
			if (updateRow(o)) {
				isUpdated = true;
			}
		}		
		return isUpdated;
	}	
	
	/**
	 * <p>
	 * 判断两个实体是否为同一类型
	 * </p>
	 * 
	 * @param aModel
	 * @param bModel
	 * @return
	 */
	protected boolean isSameTypeModel(Model aModel, Model bModel) {
		if (aModel == null || bModel == null) {
			throw new IllegalArgumentException("The two Model cannot be null!");
		}
		// Class names are compared as well so that the same class loaded by two different class
		// loaders still counts as one type.
		return aModel.getClass() == bModel.getClass() || 
			   aModel.getClass().getName().equals(bModel.getClass().getName());		
	}	
	
	/**
	 * <p>
	 * 实体转换为数据行
	 * </p>
	 * 
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Object> convertModelToRow(T model) {		
		if (model == null) {
			return null;
		}		
		List<Object> row = new ArrayList<Object>();		
		// One cell per column code, in the same order, followed by the entity as a hidden last
		// cell; getRowObjectModel relies on that last position.
		for (Iterator<String> attI = getColumnCodes().iterator(); attI.hasNext();) {
			Object value = CommonUtil.getValueByField(model, attI.next());			
			if (value == null) {
				// Null field values display as an empty string rather than null.
				row.add("");
			} else if (value instanceof Model) {
				row.add(ModelUtil.getModelDisplayName((Model)value));
			} else if (value instanceof Date) {
				// Dates become fixed text such as 2024/01/05 09:30:00, so sorting on this column
				// compares strings.
				row.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format((Date)value));
			} else {
				row.add(value);
			}
		}		
		row.add(model);
		
		return row;
	}

	/**
	 * <p>
	 * 获取精简字段名集合
	 * </p>
	 * 
	 * @return 精简字段名集合
	 */
	public List<String> getColumnCodes() {
		return columnCodes;
	}

	/**
	 * <p>
	 * 设置精简字段名集合
	 * </p>
	 * 
	 * @param columnCodes 精简字段名集合
	 */
	public void setColumnCodes(List<String> columnCodes) {
		this.columnCodes = columnCodes;
	}	
	
}
