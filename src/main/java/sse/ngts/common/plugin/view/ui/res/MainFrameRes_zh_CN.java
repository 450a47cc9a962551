/*
 * Chinese resource bundle mapping the main frame's system, help, maintenance and exit keys to
 * labels that each end in a parenthesised letter.
 */
package sse.ngts.common.plugin.view.ui.res;

/**
 * @description: 主框架界面资源
 */
public class MainFrameRes_zh_CN extends UIRes_zh_CN {

	static final Object[][] contents = {
		/** 系统 **/
		{"system", "系统(S)"},
		/** 帮助 **/
		{"help", "帮助(H)"},
		/** 维修通道 **/
		{"maintain", "维修通道(R)"},
		/** 退出 **/
		{"exit", "退出(X)"}};

	protected Object[][] getContents() {
		return contents;
	}
}
