package sse.ngts.common.core.framework.chain;

public interface Event extends EID {

	Object getData();

	Object getReturnData();

	int getId();

	Object getOwner();

	/**
	 * return something,if you need; may give some messages in log.
	 * 
	 * @return
	 */

	String getTxt();

	/**
	 * TimeStamp for the Event completed.
	 * 
	 * @return
	 */
	long getTimeStamp();

	/**
	 * Handlers may replace the payload as the event moves down the chain.
	 */
	void setData(Object data);

	void setReturnData(Object data);
}
