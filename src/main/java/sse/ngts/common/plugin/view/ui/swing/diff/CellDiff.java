/*
 * Classifies one pair of cell values as SAME, ADD, DEL or MOD once doDiff is called; before that,
 * and after reset, the type reads UNKNOWN. RowDiff makes one per cell position, and TableDiff
 * makes short-lived ones to score how well two rows match.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import sse.ngts.common.plugin.view.ui.swing.diff.DiffObject.DiffType;

public class CellDiff{
   
	private DiffType diffType = DiffType.UNKNOWN;

	private Object left = null;
	
	private Object right = null;

	public CellDiff(Object left, Object right) {
		super();
		this.left = left;
		this.right = right;
	}

	public DiffType getDiffType() {
		return diffType;
	}

	public Object getLeft() {
		return left;
	}

	public Object getRight() {
		return right;
	}
	
	public void doDiff() {
		// The identity check runs first, so equals is skipped for the same instance.
		if(left == right) {//null = null也成立
			this.diffType = DiffType.SAME;
			return;
		}
		
		//add and del check
		if(left == null && right != null) {
			this.diffType = DiffType.ADD;
			return;
		}
		if(left != null && right == null) {
			this.diffType = DiffType.DEL;
			return;
		}
			
		// Differing classes are MOD without any value check, e.g. Integer 1 against Long 1;
		// TableDiff turns numbers into strings first so that case compares equal.
		if(left.getClass() != right.getClass()) {
			this.diffType = DiffType.MOD;
			return;
		}
		
		
		if(left instanceof String) {
			String leftString = (String)left;
			String rightString = (String)right;
			
			if(leftString.equals(rightString)) {
				this.diffType = DiffType.SAME;
				return;
			}
			
			// Blank means empty after trim. Two unequal blanks, such as "" and "  ", hit neither
			// rule and end as MOD.
			if(leftString.trim().length() == 0 && rightString.trim().length() > 0) {
				this.diffType = DiffType.ADD;
				return;
			}
			
			if(leftString.trim().length() > 0 && rightString.trim().length() == 0) {
				this.diffType = DiffType.DEL;
				return;
			}			
		} else { //for Model or other Objects
			if(left.equals(right)) { 
				this.diffType = DiffType.SAME;
				return;
			}
		}
		this.diffType = DiffType.MOD;
	}
	
	public void reset() {
		this.diffType = DiffType.UNKNOWN;
		this.left = null;
		this.right = null;
	}
}
