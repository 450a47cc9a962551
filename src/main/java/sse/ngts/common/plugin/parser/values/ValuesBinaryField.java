/*
 * Describes a fixed-width binary integer field and turns its raw bytes into a decimal string,
 * using the byte order chosen when it is built; lengths 1, 2, 4 and 8 are decoded.
 */
package sse.ngts.common.plugin.parser.values;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sse.ngts.common.core.util.ByteUtil;

public class ValuesBinaryField extends ValuesField{
	
	private int length = -1;

	private boolean isBigEndian = true;
	
	public ValuesBinaryField(String name ,int length ,boolean isBigEndian) {
		super(name);
		this.setFieldType(FIELD_TYPE_BINARY);
		this.length = length;
		this.isBigEndian = isBigEndian;
	}

	public byte[] getFieldBytes(String value) {
		return ByteUtil.getByteByEndian(value,length,isBigEndian);
	}
	
	public String getValue(byte[] val ,int offset) {
		if(val == null || val.length == 0){
			return null;
		}
		if(length == 1){
			return val[offset] + "";
		}
		ByteBuffer buf = ByteBuffer.allocate(length);
		buf.put(val, offset, length);
		// The put above left the position at the end of the buffer, so it is rewound before
		// reading; otherwise the reads below would underflow.
		buf.position(0);
		if(isBigEndian)
		    buf.order(ByteOrder.BIG_ENDIAN);
		else 
			buf.order(ByteOrder.LITTLE_ENDIAN);
		// For the bytes 0x01 0x00, big-endian gives 256 and little-endian gives 1; any length
		// other than 1, 2, 4 or 8 falls through to null.
		if(length == 2){
			return buf.getShort() + "";
		}else if(length == 4){
			return buf.getInt() + "";
		}else if(length == 8){
			return buf.getLong() + "";
		}
		return null;
	}

	public String getFieldString(String value) {
		return null;
	}

	public int getFieldLength() {
		return this.length;
	}

}
