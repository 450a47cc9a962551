/*
 * Collects named pages for one component, each holding a left and a right list of models plus the
 * TableDiff computed from them when the page is added. Lookups by page name, page position, row or
 * cell all go through that page's TableDiff, whose left/right row pairing decides which RowDiff a
 * screen row maps to. A missing page or row yields UNKNOWN instead of null.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sse.ngts.common.core.model.Model;

public class DiffObject<T extends Model>{
	
	public enum DiffType {
		UNKNOWN, SAME, DEL, MOD, ADD
	}
	
	private String componentName = "";
	
	/**
	 * Page names in first-insertion order; getDiffTypeOfPage(int) indexes into this list.
	 */
	private List<String> pages = new ArrayList<String>();
	
	private Map<String,List<T>> leftContents = new HashMap<String, List<T>>();
	
	private Map<String,List<T>> rightContents = new HashMap<String, List<T>>();
	
	private Map<String,TableDiff> tblDiffs = new HashMap<String, TableDiff>();

	public DiffObject(String componentName) {
		super();
		this.componentName = componentName;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public List<String> getPages() {
		return pages;
	}

	public void setPages(List<String> pageNames) {
		this.pages = pageNames;
	}

	public Map<String, List<T>> getLeftContents() {
		return leftContents;
	}

	public void setLeftContents(Map<String, List<T>> leftContents) {
		this.leftContents = leftContents;
	}

	public Map<String, List<T>> getRightContents() {
		return rightContents;
	}

	public void setRightContents(Map<String, List<T>> rightContents) {
		this.rightContents = rightContents;
	}
	
	public List<T> getLeftContent(String name){
		return this.leftContents.get(name);
	}
	
	public List<T> getRightContent(String name){
		return this.rightContents.get(name);
	}
	
	/**
	 * Adding a name again replaces its lists and its diff but keeps the page's first position in
	 * pages. The diff runs right away, so the lists must be complete when passed in.
	 */
	public void addItem(String name,List<T> left, List<T> right, String []columnCodes) {
		if(!this.pages.contains(name)) {
			this.pages.add(name);
		}
		this.leftContents.put(name, left);
		this.rightContents.put(name, right);
		TableDiff tblDiff = new TableDiff(columnCodes, left, right);
		tblDiff.doDiff();
		
		this.tblDiffs.put(name, tblDiff);
	}
	
	public TableDiff getTableDiffOfContent(String name) {
		
		return tblDiffs.get(name);
	}
	
	/**
	 * True when any page's table is not SAME; with no pages the count is 0 against 0, so the
	 * result is false.
	 */
	public boolean isDifferent() {
		int sameCnt = 0;
		for (TableDiff tblDiff : tblDiffs.values()) {
			if(tblDiff.getDiffType() == DiffType.SAME) {
				sameCnt ++;
			}
		}
		
		if(tblDiffs.values().size() == sameCnt) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * leftOrRight is 0 when row is a left-side index and 1 when it is a right-side index, as
	 * TableDiff.getRowDiff reads it. column is not range-checked here.
	 */
	public DiffType getCellDiffTypeOfContent(String name, int leftOrRight, int row, int column) {
		TableDiff tblDiff = tblDiffs.get(name);
		if(null == tblDiff) {
			return DiffType.UNKNOWN;
		}
		RowDiff rowDiff = tblDiff.getRowDiff(leftOrRight, row);
		if(rowDiff == null) {
			return DiffType.UNKNOWN;
		}
		return rowDiff.getCellDiffs().get(column).getDiffType();
	}
	
	public DiffType getRowDiffTypeOfContent(String name, int leftOrRight, int row) {
		TableDiff tblDiff = tblDiffs.get(name);
		if(null == tblDiff) {
			return DiffType.UNKNOWN;
		}
		RowDiff rowDiff = tblDiff.getRowDiff(leftOrRight, row);
		if(rowDiff == null) {
			return DiffType.UNKNOWN;
		}
		return rowDiff.getDiffType();
	}
	
	/**
	 * row counts as a page position; positions at or past the end of pages give UNKNOWN.
	 */
	public DiffType getDiffTypeOfPage(int row) {
		if(row >= this.pages.size()) {
			return DiffType.UNKNOWN;
		}
		String name = this.pages.get(row);
		TableDiff tblDiff = tblDiffs.get(name);
		if(null == tblDiff) {
			return DiffType.UNKNOWN;
		}
		return tblDiff.getDiffType();
	}
	
	public DiffType getDiffTypeOfPage(String name) {
		TableDiff tblDiff = tblDiffs.get(name);
		if(null == tblDiff) {
			return DiffType.UNKNOWN;
		}
		return tblDiff.getDiffType();
	}
	
	
}
