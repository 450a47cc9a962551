/*
 * Empty Chinese ListResourceBundle base. Subclasses override getContents to supply their own
 * key-label tables.
 */
package sse.ngts.common.plugin.view.ui.res;

import java.util.ListResourceBundle;

/**
 * @description: 通用界面
 */
public class UIRes_zh_CN extends ListResourceBundle {

	/**
	 * Subclasses declare their own contents field, which hides this one, so only their getContents
	 * override decides which table is used.
	 */
	static final Object[][] contents = {};

	protected Object[][] getContents() {
		return contents;
	}
}
