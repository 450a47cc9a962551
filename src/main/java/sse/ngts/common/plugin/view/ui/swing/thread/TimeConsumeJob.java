package sse.ngts.common.plugin.view.ui.swing.thread;

/**
 * 长时间任务接口
 */
public interface TimeConsumeJob {

	/**
	 * 做标记之用
	 */
	String SUCCESS = "SUCCESS";
	/**
	 * 做标记之用
	 */
	String FAILURE = "FAILURE";	
	
	/**
	 * 运行的内容
	 * @return Object 返回运行内容的结果对象，可以在{@link WaitCancelDialogProgress#get()}中获取得到
	 */
	Object doInBackground();
	
	/**
	 * 结束时运行的内容
	 */
	void done();
}
