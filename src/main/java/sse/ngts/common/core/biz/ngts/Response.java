/*
 * Holds one reply as a mutable bean: raw payload bytes, a completion code, a numeric id, a
 * transaction code string and a local-rejection flag. Every field has a getter and a setter, and
 * the payload array is stored and returned as passed in, with no copy.
 */
package sse.ngts.common.core.biz.ngts;

public class Response implements IResp {
	/**
	 * <p>
	 * Field serialVersionUID
	 * </p>
	 */
	private static final long serialVersionUID = 2683302465065268188L;
	private byte[] data;
	private int complCode;
	private long id;
	private String txnCode;
	private boolean localRej;

	public Response(int complCode, byte[] data, long id, String txnCode, boolean localRej) {
		this.complCode = complCode;
		this.data = data;
		this.id = id;
		this.txnCode = txnCode;
		this.localRej = localRej;
	}

	/**
	 * Four-argument form for replies that are not local rejections; it delegates with localRej set
	 * to false.
	 */
	public Response(int complCode, byte[] data, long id, String txnCode) {
		this(complCode, data, id, txnCode, false);
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getComplCode() {
		return complCode;
	}

	public void setComplCode(int complCode) {
		this.complCode = complCode;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTxnCode() {
		return txnCode;
	}

	public void setTxnCode(String txnCode) {
		this.txnCode = txnCode;
	}

	public boolean isLocalRej() {
		return localRej;
	}

	public void setLocalRej(boolean localRej) {
		this.localRej = localRej;
	}

}
