/*
 * zh_CN resource bundle for the config plugin, with one key: configMenu, the menu label.
 */
package sse.ngts.common.plugin.config.ui.res;

import java.util.ListResourceBundle;

/**
 * @description: 配置插件界面资源
 */
public class ConfigRes_zh_CN extends ListResourceBundle {

	static final Object[][] contents = {
		/** 配置 **/
		{"configMenu", "配置(C)"}};

	protected Object[][] getContents() {
		return contents;
	}
}
