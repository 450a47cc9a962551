/*
 * Matches the rows of a left and a right list of models and records a RowDiff for each match.
 * doDiff renders every model into display values for the given column codes, scores every
 * left/right row combination by its matching cells, pairs rows greedily from the best score down,
 * then diffs each pair and rolls the row results into one table type. getRowDiff, leftPair and
 * rightPair read the pairing maps that doDiff builds, so doDiff must run before them.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.model.ModelUtil;
import sse.ngts.common.core.util.CommonUtil;
import sse.ngts.common.core.util.MathUtil;
import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.swing.diff.DiffObject.DiffType;

public class TableDiff<T extends Model>{
	
	private static final Logger log = Logger.getLogger(TableDiff.class);
	
	private DiffType diffType = DiffType.UNKNOWN;
	
	/**
	 * Keys are leftIndex + "_" + rightIndex, e.g. "2_0" or "-1_3"; doDiff adds entries without
	 * clearing the map.
	 */
	private Map<String, RowDiff> rowDiffs = new HashMap<String, RowDiff>(); //如果一行是ADD，则leftRow为-1, DEL，则rightRow 为-1
	
	private List<T> leftRows = null;
	
	private List<T> rightRows = null;
	
	private String[] columnCodes = null;

	/**
	 * Maps a left row index to its paired right row index; rightLinePairMap holds the same pairs
	 * the other way round. Only matched pairs are stored, never -1.
	 */
	private Map<Integer,Integer> leftLinePairMap = null;
	
	private Map<Integer,Integer> rightLinePairMap = null;
	
	public TableDiff(String[] columnCodes, List<T> leftRows, List<T> rightRows) {
		super();
		this.columnCodes = columnCodes;
		this.leftRows = leftRows == null ? new ArrayList<T>() : leftRows;
		this.rightRows = rightRows == null ? new ArrayList<T>() : rightRows ;
	}

	public void setLeftRows(List<T> leftRows) {
		this.leftRows = leftRows;
	}

	public void setRightRows(List<T> rightRows) {
		this.rightRows = rightRows;
	}
	
	public Map<String, RowDiff> getRowDiffs() {
		return rowDiffs;
	}
	
	/**
	 * Finds the row's partner through the pair maps and rebuilds the key, e.g. left row 2 paired
	 * with right row 0 gives "2_0". An unpaired row gets -1 as its partner, which matches keys
	 * like "2_-1" or "-1_3" that doDiff stores. Any leftOrRight other than 0 or 1 returns null.
	 */
	public RowDiff getRowDiff(int leftOrRight, int row) {
		RowDiff rowDiff = null;
		if(0 == leftOrRight) {//request from left
			int right = rightPair(row);
			
			rowDiff = rowDiffs.get(row + "_" + right);
		} else if (1 == leftOrRight) {//request from right
			int left = leftPair(row);
			rowDiff = rowDiffs.get(left + "_" + row);
		}
		if(null == rowDiff) {
			log.debug(" getRowDiff return null : " + (leftOrRight == 0 ? "Left" : "Right") + row);
		}
		return rowDiff;
	}
	
	public int rightPair(int row) {
		Integer right = this.leftLinePairMap.get(row);
		return right == null ? -1 : right;
	}
	
	public int leftPair(int row) {
		Integer left = this.rightLinePairMap.get(row);
		return left == null ? -1 : left;
	}
	
	/**
	 * Renders each column as display text so that values of different types compare by what is
	 * shown. Returns null if the model or the column codes are null.
	 */
	public List<Object> convertModelToRow(T model) {
		if (model != null && this.columnCodes != null) {
			List<Object> row = new ArrayList<Object>();
			for (String columnCode : columnCodes) {
				Object value = CommonUtil.getValueByField(model, columnCode);
				// null becomes an empty string, which CellDiff then treats as blank for ADD and
				// DEL.
				if (value == null) {
					row.add("");
				} else if (value instanceof Model) {
					row.add(ModelUtil.getModelDisplayName((Model) value));
				} else if (value instanceof Date) {
					// Dates compare to the second, since the pattern drops milliseconds.
					row.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format((Date) value));
				} else if (value instanceof String) {
					row.add(value);
				} else if (value instanceof Number) {
					// Integer 1 and Long 1 both become "1" and compare SAME instead of MOD by
					// class.
					row.add(String.valueOf(value));
				} else if (value instanceof Boolean) {
					row.add(String.valueOf(((Boolean) value).booleanValue()));
				} else {
					row.add(value);
				}
			}
			
			return row;
		}
		return null;
	}
	
	public void doDiff() {
		doSmartDiff();
	}
	
	private void doSmartDiff() {
		int leftSize = leftRows.size();
		int rightSize = rightRows.size();
		
		List<List<Object>> leftRowObjs = new ArrayList<List<Object>>();
		List<List<Object>> rightRowObjs = new ArrayList<List<Object>>();
		
		//1.========convert leftRows and rightRows (List<T>) to rowModels (List<List<Object>>)========
		int maxSize = leftSize > rightSize ? leftSize : rightSize;
		for (int i = 0; i < maxSize; i++) {
			if (i < leftSize) {
				leftRowObjs.add(convertModelToRow(leftRows.get(i)));
			}
			
			if (i < rightSize) {
				rightRowObjs.add(convertModelToRow(rightRows.get(i)));
			}
		}
		
		//2.========score every left/right row pair by its matching cells========
		List<FitDegreeObject> fitDegrees = new ArrayList<FitDegreeObject>();
		for(int index1 = 0;index1 < leftRowObjs.size();index1++) {
			List<Object> row1 = leftRowObjs.get(index1);
			for(int index2 = 0;index2 < rightRowObjs.size();index2++) {
				List<Object> row2 = rightRowObjs.get(index2);
				long fitDegree = 0;
				if (row1.size() != row2.size()) {
					fitDegree = 0;
					FitDegreeObject fdo = new FitDegreeObject(fitDegree,index1,index2);
					fitDegrees.add(fdo);
					continue;
				}
				
				// Each matching cell adds a weight that depends only on its column; the column's
				// distance from the last column is passed, so in a three-column row column 0
				// passes 2 and the last column passes 0.
				for (int i = 0; i < row1.size(); i++) {
					Object leftCell = row1.get(i);
					Object rightCell = row2.get(i);
					
					//权重
					long fitCoefficient = MathUtil.standardIncreasedSequence(row1.size() - 1 - i);
					
					CellDiff cellDiff = new CellDiff(leftCell, rightCell);
					cellDiff.doDiff();
					if(cellDiff.getDiffType() == DiffType.SAME) {
						fitDegree += fitCoefficient;
					}
				}//end: for (int i = 0; i < row1.size(); i++)
				FitDegreeObject fdo = new FitDegreeObject(fitDegree,index1,index2);
				fitDegrees.add(fdo);
			}//end: for(int index2 = 0;index2 < rightRowObjs.size();index2++)
		}//end: for(int index1 = 0;index1 < leftRowObjs.size();index1++)
		
		//3.========Do sorting for fitDegrees ========
		Collections.sort(fitDegrees,new Comparator<TableDiff<T>.FitDegreeObject>()
				{
			@Override
			public int compare(FitDegreeObject s1,FitDegreeObject s2)
			{
				if (s1 == null && s2 == null)
				{
					return 0;
				}
				if (s1 == null)
				{
					return -1;
				}
				if (s2 == null)
				{
					return 1;
				}
				// Higher degree sorts first. Collections.sort is stable, so equal degrees keep
				// insertion order: lower left index first, then lower right index.
				if(s1.degree > s2.degree) {
					return -1;
				} else if (s1.degree < s2.degree) {
					return 1;
				} else {
					return 0;
				}
			}});
		
		
		//4.========Pick pairs greedily by descending fit degree========
		leftLinePairMap = new HashMap<Integer, Integer>();
		rightLinePairMap = new HashMap<Integer, Integer>();
		
		// A combination is taken only if neither row is paired yet. Since every combination was
		// scored, this pairs as many rows as the shorter list has, and only the longer side keeps
		// unpaired rows. E.g. left [A, B] and right [B, A] with matching rows scoring highest
		// pairs left 0 with right 1 and left 1 with right 0.
		for(int k=0; k < fitDegrees.size();k++) {
			FitDegreeObject fdo = fitDegrees.get(k);
			if(!leftLinePairMap.containsKey(fdo.leftPos) && 
			   !rightLinePairMap.containsKey(fdo.rightPos)) {
				leftLinePairMap.put(fdo.leftPos, fdo.rightPos);
				rightLinePairMap.put(fdo.rightPos, fdo.leftPos);
			}
		}//end: for(int k=0; k < fitDegrees.size();k++) 
		
		// Unpaired right rows in ascending order; there are some only when the right list is
		// longer.
		List<Integer> rightNoPairRowIndex = new ArrayList<Integer>();
		for(int i = 0; i < rightRowObjs.size(); i++) {
			if(!rightLinePairMap.containsKey(i)) {
				rightNoPairRowIndex.add(i);
			}
		}
		
		//5.========do RowDiff compare for each row========
		maxSize = leftSize > rightSize ? leftSize : rightSize;
		// A paired left row i uses its partner, and an unpaired left row gets -1 on the right.
		// Positions past the end of the left list take the next unpaired right row, and because
		// leftRow is null there, leftIndex becomes -1.
		for (int i = 0; i < maxSize; i++) {
			int leftIndex = -1;
			List<Object> leftRow = null;
			List<Object> rightRow = null;
			
			//leftRow
			if (i < leftRowObjs.size()) {
				leftRow =  leftRowObjs.get(i);
			}
			
			//rightRow
			Integer rightIndex = leftLinePairMap.get(i);
			if(null == rightIndex) {
				//即使没有规律可寻
				if(rightNoPairRowIndex.isEmpty()) {
					rightIndex = -1;
				} else {
					rightIndex = rightNoPairRowIndex.get(0);
					rightNoPairRowIndex.remove(0);
					rightRow = rightRowObjs.get(rightIndex);
				}
			} 
			
			if (rightIndex < rightSize && rightIndex >= 0) {
				leftIndex = leftRow == null ? -1 : i;
				rightRow = rightRowObjs.get(rightIndex);
			} else if (rightIndex < 0){
				leftIndex = i;
			}
			
			RowDiff rowDiff = new RowDiff(leftIndex, rightIndex, leftRow, rightRow);
			rowDiff.doDiff();
			rowDiffs.put(leftIndex + "_" + rightIndex, rowDiff);
			
		}//end: for (int i = 0; i < maxSize; i++) 
		
		// The table type follows the RowDiff rule: an empty side decides ADD or DEL, and any row
		// count mismatch is MOD, e.g. two left rows against three right rows is MOD even if both
		// left rows match. With equal counts the table takes a type only when every row shares it.
		if(leftSize == 0 && rightSize == 0) {
			this.diffType = DiffType.SAME;
			return;
		}
		
		if(leftSize == 0 && rightSize > 0) {
			this.diffType = DiffType.ADD;
			return;
		}
		
		if(leftSize > 0 && rightSize == 0) {
			this.diffType = DiffType.DEL;
			return;
		}
		
		if(leftSize != rightSize) {
			this.diffType = DiffType.MOD;
			return;
		}
		
		//leftSize == rightSize , Only 
		if(false == ValidityUtil.isValid(rowDiffs)) {//双方都是空的[]
			this.diffType = DiffType.SAME;
			return;
		} 
		
		int sameCnt = 0;
		for (RowDiff rd : rowDiffs.values()) {
			if(rd.getDiffType() == DiffType.SAME) {
				sameCnt ++;
			}
		}
		
		if(rowDiffs.size() == sameCnt) {
			this.diffType = DiffType.SAME;
			return;
		} 
		
		int delCnt = 0;
		for (RowDiff rd : rowDiffs.values()) {
			if(rd.getDiffType() == DiffType.DEL) {
				delCnt ++;
			}
		}
		
		if(rowDiffs.size() == delCnt) {
			this.diffType = DiffType.DEL;
			return;
		} 
		
		
		int addCnt = 0;
		for (RowDiff rd : rowDiffs.values()) {
			if(rd.getDiffType() == DiffType.ADD) {
				addCnt ++;
			}
		}
		
		if(rowDiffs.size() == addCnt) {
			this.diffType = DiffType.ADD;
			return;
		} 
		
		//If NOT["DEL",], NOT["ADD",], NOT["SAME",] - "MOD"
		this.diffType = DiffType.MOD;
	}
	
	/**
	 * One score per left/right combination; leftPos and rightPos index leftRowObjs and
	 * rightRowObjs.
	 */
	class FitDegreeObject{
		private long degree = 0;
		private int leftPos = 0;
		private int rightPos = 0;
		public FitDegreeObject(long degree, int leftPos, int rightPos) {
			super();
			this.degree = degree;
			this.leftPos = leftPos;
			this.rightPos = rightPos;
		}
		
		@Override
		public String toString() {
			return "[" + this.degree + "," + this.leftPos + "," + this.rightPos +"]";
		}
	}
	
	public DiffType getDiffType() {
		return diffType;
	}
	
	/**
	 * reset leaves the pair maps and column codes in place, so getRowDiff still reads the previous
	 * pairing until doDiff runs again.
	 */
	public void reset() {
		this.diffType = DiffType.UNKNOWN;
		this.rowDiffs.clear();
		this.leftRows = new ArrayList<T>();
		this.rightRows = new ArrayList<T>();
	}
}
