package sse.ngts.common.plugin.view.ui.swing;

/**
 * @description: 功能标识常量
 */
public interface JEzPerformConst {
	/** 确定 **/
	public final static int SB_OK = 2;
	/** 保存 **/
	public final static int SB_SAVE = 4;
	/** 取消 **/
	public final static int SB_CANCEL = 8;
	/** 关闭 **/
	public final static int SB_CLOSE = 16;
	/** 应用 **/
	public final static int SB_APPLY = 32;
	
	/** 预留1 **/
	public final static int SB_RESERVED1 = 64;
	/** 预留2 **/
	public final static int SB_RESERVED2 = 128;
	/** 预留3 **/
	public final static int SB_RESERVED3 = 256;
	/** 预留4 **/
	public final static int SB_RESERVED4 = 512;
}
