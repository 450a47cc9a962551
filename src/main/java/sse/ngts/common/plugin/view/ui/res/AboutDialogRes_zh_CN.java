/*
 * Chinese resource bundle for the about dialog, mapping the about, thanks and OK button keys to
 * their labels.
 */
package sse.ngts.common.plugin.view.ui.res;

/**
 * @description: 关于对话框界面资源
 */
public class AboutDialogRes_zh_CN extends UIRes_zh_CN {

	static final Object[][] contents = {
		/** 关于 **/
		{"about.button", "关于"},
		/** 致谢 **/
		{"thanks.button", "致谢"},
		/** 确定 **/
		{"ok.button", "确定"},};

	protected Object[][] getContents() {
		return contents;
	}

}
