/*
 * Shared UI constants: button captions, status-bar message prefixes, classpath folder paths, a tab
 * name and a set of icons loaded through IconFactory. StatusBarPanel uses MESSAGE_VERSION and
 * MESSAGE_START_USING as label prefixes. The String fields are compile-time constants, so they are
 * copied into each class that reads them and reading them does not initialise this interface; a
 * changed caption only shows after its users are recompiled. Reading any Icon field does
 * initialise the interface, and then every icon below is loaded at once.
 */
package sse.ngts.common.plugin.view.ui.swing;

import javax.swing.Icon;

import sse.ngts.common.plugin.view.ui.swing.icon.IconFactory;

public interface UIConstant {
	public static final String COMPANY_NAME = "示例公司";
	
	public static final String BUTTON_NAME_EXIT 	= "退出";
	public static final String BUTTON_NAME_OK 		= "确定";
	/**
	 * Some captions carry a letter in parentheses (C, S, T, P, M) as part of their text, while
	 * others such as OK and save do not.
	 */
	public static final String BUTTON_NAME_CANCEL	= "取消(C)";
	public static final String BUTTON_NAME_SAVE		= "保存";
	public static final String BUTTON_NAME_APPLY	= "应用";
	public static final String BUTTON_NAME_CLOSE	= "关闭";
	public static final String BUTTON_NAME_DETAIL	= "详细信息";
	public static final String BUTTON_NAME_RUN		= "启动(S)";
	public static final String BUTTON_NAME_STOP		= "停止(T)";
	public static final String BUTTON_NAME_MODIFY_PASSWORD	= "修改密码(P)";
	public static final String BUTTON_NAME_CONFIGURATION	= "配置维护(M)";
	
	public static final String MESSAGE_VERSION		= "版本：";
	public static final String MESSAGE_SSE_RELEASE	= "系列号：DemoRelease";
	public static final String MESSAGE_SSE_RELEASE_TOOLTIP	= "当前后台时间差超过10分钟时显示时间差";
	public static final String MESSAGE_START_USING	= "启用时间：";
	
	
	/** 资源放置文件地址路径 **/
	public static final String ASSET_FOLDER_PATH 	= "sse/ngts/common/plugin/view/ui/res/asset/";
	/**
	 * The paths are relative and end in a slash, so a file name is appended directly. For example,
	 * IMAGE_FOLDER_PATH + "red.gif" gives "sse/ngts/common/plugin/view/ui/res/image/red.gif".
	 */
	public static final String IMAGE_FOLDER_PATH 	= "sse/ngts/common/plugin/view/ui/res/image/";
	public static final String RES_FOLDER_PATH 		= "sse/ngts/common/plugin/view/ui/res/";
	
	public static final String TAB_NAME_MESSAGE	= "信息";
	
	/**
	 * ICON_UNKNOWN is null, so code that uses it must accept a null icon; a JLabel given a null
	 * icon simply shows none.
	 */
	public static final Icon ICON_UNKNOWN		= null;
	/**
	 * Each icon path is IMAGE_FOLDER_PATH plus a file name, evaluated once during interface
	 * initialisation.
	 */
	public static final Icon ICON_RED			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "red.gif");
	public static final Icon ICON_GREEN			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "green.gif");
	public static final Icon ICON_YELLOW		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "yellow.gif");
	
	public static final Icon ICON_LOADING_LARGE	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "loading_large.gif");
	public static final Icon ICON_LOADING_SMALL	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "loading_small.gif");
	public static final Icon ICON_LOADING_BAR	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "loading_bar.gif");
	
	public static final Icon ICON_BUTTON_EXIT		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "exit.gif");
	public static final Icon ICON_BUTTON_OK			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "ok.gif");
	public static final Icon ICON_BUTTON_CANCEL		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "cancel.gif");
	public static final Icon ICON_BUTTON_SAVE		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "save.gif");
	/**
	 * File extensions differ between icons, .gif or .png, so a new icon must name its actual file
	 * type.
	 */
	public static final Icon ICON_BUTTON_APPLY		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "apply.png");
	public static final Icon ICON_BUTTON_CLOSE		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "close.gif");
	public static final Icon ICON_BUTTON_RUN		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "run.png");
	/**
	 * ICON_BUTTON_RUN and ICON_BUTTON_RUN_ALL share the base name run but load run.png and run.gif
	 * respectively.
	 */
	public static final Icon ICON_BUTTON_RUN_ALL	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "run.gif");
	public static final Icon ICON_BUTTON_STOP		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "stop.png");
	/**
	 * The password button icon is loaded from view.png, and the insert tool icon from
	 * query_condition.png.
	 */
	public static final Icon ICON_BUTTON_PASSWORD	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "view.png");
	public static final Icon ICON_BUTTON_CONFIGURATION	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "config.gif");
	public static final Icon ICON_BUTTON_ADD			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "add.png");
	public static final Icon ICON_BUTTON_DELETE 		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "delete.gif");
	public static final Icon ICON_BUTTON_SEARCH			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "search.png");
	public static final Icon ICON_BUTTON_USER_CONFIG	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "user_config.gif");
	public static final Icon ICON_BUTTON_HELP			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "help.gif");
	public static final Icon ICON_BUTTON_TOOL_CLEAR		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tool_clear.gif");
	public static final Icon ICON_BUTTON_TOOL_INSERT	= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "query_condition.png");
	public static final Icon ICON_BUTTON_PRINT			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "print.png");
	public static final Icon ICON_BUTTON_FILTER			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "filter.png");
	
	public static final Icon ICON_MESSAGE_RED			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "message_red.png");
	
	/**
	 * The tree icons come from a tree/ subfolder below the image folder.
	 */
	public static final Icon ICON_TREE_ROOT				= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tree/tree_root.png");
	public static final Icon ICON_TREE_FOLDER_OPEN		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tree/tree_open.png");
	public static final Icon ICON_TREE_FOLDER_CLOSE		= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tree/tree_closed.png");
	public static final Icon ICON_TREE_LEAF				= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tree/tree_entity.png");
	public static final Icon ICON_TREE_LOADING			= IconFactory.getImageIcon(IMAGE_FOLDER_PATH + "tree/loading.gif");
	
}
