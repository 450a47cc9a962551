package sse.ngts.common.plugin.view.ui.swing.thread;

/**
 * 长时间任务可中断接口  
 */
public interface TimeConsumeJobInterruptable extends TimeConsumeJob {

	/**
     * 取消时执行的任务
     */
	void doInCancel();
}
