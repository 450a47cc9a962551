/*
 * zh_CN labels for the view menu, its open-views item and its close-all item.
 */
package sse.ngts.common.plugin.view.ui.res;

/**
 * @description: 视图菜单界面资源
 */
public class ViewMenuRes_zh_CN extends UIRes_zh_CN {

	static final Object[][] contents = {
		/** 视图 **/
		{"viewMenu", "视图(V)"},
		/** 视图列表 **/
		{"viewsMenuItem", "打开视图"},
		/** 关闭所有 **/
		{"closeAll", "关闭所有"}};

	protected Object[][] getContents() {
		return contents;
	}
}
