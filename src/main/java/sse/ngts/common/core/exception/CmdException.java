/*
 * Checked exception that carries an integer error code and a time string besides its message, all
 * set at construction.
 */
package sse.ngts.common.core.exception;

public class CmdException extends Exception {

	private static final long serialVersionUID = 2853640679136084528L;

	public static final int ERRORCODE_ERR = 1;

	private int errorCode = 0;
	private String time = null;

	public CmdException(final int errorCode, final String message, String time) {
		super(message);
		this.errorCode = errorCode;
		this.time = time;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public String getTime() {
		return time;
	}

}
