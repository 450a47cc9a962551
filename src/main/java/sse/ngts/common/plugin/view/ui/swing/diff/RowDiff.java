/*
 * Compares two rows cell by cell, pairing cells by index, and rolls the CellDiff results up into
 * one row-level type. leftRow and rightRow record which source rows were compared; TableDiff
 * passes -1 for a side that has no row, and a null cell list becomes empty.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.util.ArrayList;
import java.util.List;

import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.ui.swing.diff.DiffObject.DiffType;

public class RowDiff{
	
	private DiffType diffType = DiffType.UNKNOWN;

	private int leftRow = -1;
	
	private int rightRow = -1;
	
	private List<CellDiff> cellDiffs = new ArrayList<CellDiff>();
	
	private List<Object> leftCells = null;
	
	private List<Object> rightCells = null;
	
	public RowDiff(int leftRow, int rightRow, List<Object> left,List<Object> right) {
		super();
		this.leftCells = left;
		this.rightCells = right;
		this.leftRow = leftRow;
		this.rightRow = rightRow;
		
		if(leftCells== null) {
			leftCells = new ArrayList<Object>();
		}
		if(rightCells == null) {
			rightCells = new ArrayList<Object>();
		}
	}

	public List<CellDiff> getCellDiffs() {
		return cellDiffs;
	}
	
	/**
	 * doDiff appends to cellDiffs without clearing it, so it runs once per instance; reset empties
	 * cellDiffs and both cell lists.
	 */
	public void doDiff() {
		int leftSize = leftCells.size();
		int rightSize = rightCells.size();
		
		int maxSize = leftSize > rightSize ? leftSize : rightSize;
		for(int i=0; i < maxSize; i++) {
			Object leftCell = null;
			Object rightCell = null;
			
			// The shorter side is padded with null through the caught exception, e.g. left [a, b]
			// against right [a] yields SAME and then DEL.
			try{
				leftCell = leftCells.get(i);
			} catch (IndexOutOfBoundsException e) {
				
			}
			
			try{
				rightCell = rightCells.get(i);
			} catch (IndexOutOfBoundsException e) {
				
			}
			
			CellDiff cellDiff = new CellDiff(leftCell, rightCell);
			cellDiff.doDiff();
			cellDiffs.add(cellDiff);
		}
		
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
		
		// A length mismatch is MOD even when the extra cells are the only change, so the [a, b]
		// against [a] case above is MOD.
		if(leftSize != rightSize) {
			this.diffType = DiffType.MOD;
			return;
		}
		
		//leftSize == rightSize , Only 
		if(false == ValidityUtil.isValid(cellDiffs)) {//双方都是空的[]
			this.diffType = DiffType.SAME;
			return;
		} 
		
		// With equal nonzero lengths the row takes a type only when every cell shares it, e.g.
		// left ["", ""] and right ["x", "y"] is ADD; any mix is MOD.
		int sameCnt = 0;
		for (CellDiff cd : cellDiffs) {
			if(cd.getDiffType() == DiffType.SAME) {
				sameCnt ++;
			}
		}
		
		if(cellDiffs.size() == sameCnt) {
			this.diffType = DiffType.SAME;
			return;
		} 
		
		int delCnt = 0;
		for (CellDiff cd : cellDiffs) {
			if(cd.getDiffType() == DiffType.DEL) {
				delCnt ++;
			}
		}
		
		if(cellDiffs.size() == delCnt) {
			this.diffType = DiffType.DEL;
			return;
		} 
		
		
		int addCnt = 0;
		for (CellDiff cd : cellDiffs) {
			if(cd.getDiffType() == DiffType.ADD) {
				addCnt ++;
			}
		}
		
		if(cellDiffs.size() == addCnt) {
			this.diffType = DiffType.ADD;
			return;
		} 
		
		//If NOT["DEL",], NOT["ADD",], NOT["SAME",] - "MOD"
		this.diffType = DiffType.MOD;
		
	}

	public DiffType getDiffType() {
		return diffType;
	}

	public int getLeftRow() {
		return leftRow;
	}

	public int getRightRow() {
		return rightRow;
	}
	public void reset() {
		this.diffType = DiffType.UNKNOWN;
		this.cellDiffs.clear();
		this.leftCells = new ArrayList<Object>();
		this.rightCells = new ArrayList<Object>();
	}
	
}
