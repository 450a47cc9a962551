/*
 * Declares a serializable type that exposes its contents as a byte array.
 */
package sse.ngts.common.core.biz.ngts;

import java.io.Serializable;

public interface IData extends Serializable {
	public byte[] getData();
}
