package sse.ngts.common.core.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtil {

	/**
	 * One '0' or '1' per bit, the most significant bit of each byte first.
	 */
	public static String convertByteArrayToBitString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length * 8; i++) {
			// Bit i sits in byte i / 8, masked from the high end. The byte 0x05 gives 00000101.
			sb.append((b[i / 8] & (1 << (7 - i % 8))) != 0 ? '1' : '0');
		}
		return sb.toString();
	}

	/**
	 * The decimal value as a signed integer of length bytes (1, 2, 4 or 8) in the given byte
	 * order; a null or empty value gives length zero bytes.
	 */
	public static byte[] getByteByEndian(String value, int length, boolean bigEndian) {
		ByteBuffer buf = ByteBuffer.allocate(length);
		if (value == null || value.trim().length() == 0) {
			return buf.array();
		}
		buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Text that is not an integer, such as 1.5, throws NumberFormatException.
		long v = Long.parseLong(value.trim());
		// The casts keep only the low bytes: 300 in one byte gives 44. A length other than 1, 2, 4
		// or 8 leaves every byte zero.
		if (length == 1) {
			buf.put((byte) v);
		} else if (length == 2) {
			buf.putShort((short) v);
		} else if (length == 4) {
			buf.putInt((int) v);
		} else if (length == 8) {
			buf.putLong(v);
		}
		return buf.array();
	}
}
