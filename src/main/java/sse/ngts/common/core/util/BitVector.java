/*
 * Bit set backed by a byte array in which index 0 is the most significant bit of byte 0, so index
 * i lives in byte i/8 under mask 1<<(7-i%8). Its size is always a whole number of bytes times
 * eight and is capped at 8Mbit. The methods set, reset and isSet grow the array on demand through
 * ensureCapacity and extendCapacity. Equality and hashing follow the raw bytes.
 */
package sse.ngts.common.core.util;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Notice:<br/>
 * Using this class, be careful to process byte array index!
 */
public class BitVector {

	private static final Logger log = Logger.getLogger(BitVector.class);

	private static final int VALUE_BITS_SET = 255;

	private static final int MAX_BITVECT_SIZE = 8 * 1024 * 1024; // 8Mbit = 1M

	private byte[] bytes;

	private int size;

	public BitVector(int size) {

		if (size > MAX_BITVECT_SIZE || size < 0) {
			throw new RuntimeException("invalid bitvector size:" + size);
		}

		if (size == 0) {
			this.bytes = new byte[0];
			this.size = 0;
		} else {
			// Rounds up to whole bytes: size 10 gives (10-1)/8+1 = 2 bytes, so size() reports 16,
			// not 10.
			byte[] b = new byte[(size - 1) / 8 + 1];
			this.bytes = b;
			this.size = b.length * 8;
		}
	}

	public BitVector(byte[] bytes) {
		if (bytes.length * 8 > MAX_BITVECT_SIZE) {
			throw new RuntimeException("bitvecto over size:" + bytes.length);
		}
		// Wraps the caller's array by reference, so later changes to either side are seen by both.
		this.bytes = bytes;
		this.size = bytes.length * 8;
	}

	public byte[] getBytes() {
		return this.bytes;
	}

	public byte[] getTruncatedBytes() {
		int i = bytes.length - 1;

		// Drops trailing zero bytes but stops at index 0, so at least one byte is kept: {5,0,0}
		// yields {5}, and an all-zero array yields a single zero byte.
		while (i > 0 && (bytes[i] & VALUE_BITS_SET) == 0)
			i--;
		// When the last byte is non-zero, the internal array itself is returned rather than a
		// copy.
		if (i == bytes.length - 1) {
			return bytes;
		} else {
			byte[] b = new byte[i + 1];
			System.arraycopy(bytes, 0, b, 0, i + 1);
			return b;
		}
	}

	public int size() {
		return size;
	}

	public void set(int fieldIndex) {
		if (fieldIndex < 0) {
			return;
		}

		// Grows first, so setting past the current size enlarges the vector; for example, set(10)
		// on an 8-bit vector extends it to 2 bytes and then ORs 0x20 into bytes[1].
		ensureCapacity(fieldIndex + 1);

		try {
			bytes[fieldIndex / 8] |= 1 << (7 - fieldIndex % 8);
		} catch (ArrayIndexOutOfBoundsException e) {
			log.error("ArrayIndexOutOfBoundsException ,index=" + fieldIndex + ",bytesSize="
					+ bytes.length * 8);
			throw e;
		}
	}

	
	/**
	 * set continuous field in the bitvector
	 * @param fromIndex
	 * @param endIndex
	 */
	public void set(int fromIndex, int endIndex) {
		// Both ends are inclusive; nothing happens when fromIndex > endIndex, and set(int) skips
		// negative indexes.
		for (int i = fromIndex; i <= endIndex; i++) {
			this.set(i);
		}
	}

	private void ensureCapacity(int minCapacity) {
		// Doubles the byte length until the index fits, at most up to the limit and at least up to
		// the index.
		while (minCapacity > size()) {
			// Example: with 2 bytes (16 bits) and minCapacity 41, newLength = max(41, min(32,
			// limit)) = 41, which gives 6 bytes and a size of 48.
			int newLength = Math.max(minCapacity, Math.min(bytes.length * 2 * 8, MAX_BITVECT_SIZE));
			extendCapacity(newLength);
		}
	}

	private void extendCapacity(int size) {
		// Growth past the limit throws; only an index at or past the limit asks for it.
		if (size > MAX_BITVECT_SIZE) {
			throw new RuntimeException("invalid bitvector size:" + size);
		}

		byte[] tempBytes = new byte[(size - 1) / 8 + 1];
		// Old bytes go to the front; the added trailing bytes start at zero, so the new bits read
		// as unset.
		System.arraycopy(bytes, 0, tempBytes, 0, bytes.length);
		bytes = tempBytes;
		this.size = bytes.length * 8;
	}

	public void reset(int fieldIndex) {
		if (fieldIndex < 0) {
			return;
		}

		ensureCapacity(fieldIndex + 1);
		try {
			bytes[fieldIndex / 8] &= ~(1 << (7 - fieldIndex % 8));
		} catch (ArrayIndexOutOfBoundsException e) {
			log.error("ArrayIndexOutOfBoundsException ,index=" + fieldIndex + ",bytesSize="
					+ bytes.length * 8);
			throw e;
		}
	}

	public boolean isSet(int fieldIndex) {
		// Like set, this can enlarge the array when the index is past size(), so a read may change
		// size() and therefore the result of equals.
		ensureCapacity(fieldIndex + 1);

		try {
			return (bytes[fieldIndex / 8] & 1 << (7 - fieldIndex % 8)) > 0;
		} catch (ArrayIndexOutOfBoundsException e) {
			log.error("ArrayIndexOutOfBoundsException,index=" + fieldIndex + ",bytesSize="
					+ bytes.length * 8);
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof BitVector)) {
			return false;
		}
		BitVector bvObj = (BitVector) obj;

		// Vectors with the same set bits but different byte lengths are unequal, because size is
		// compared before the bytes.
		if (bvObj.size != this.size) {
			return false;
		}

		for (int i = 0; i < this.bytes.length; i++) {
			if (this.bytes[i] != bvObj.bytes[i]) {
				return false;
			}
		}
		return true;
	}


	@Override
	public int hashCode() {

		return Arrays.hashCode(this.bytes);
	}

	public boolean isFull() {
		if (size == 0) {
			return true;
		}
		// Only the last byte is examined: the vector counts as full when any bit of that byte is
		// set, whatever the earlier bytes hold.
		return bytes.length >= 1 && bytes[bytes.length - 1] != 0;
	}

	@Override
	public String toString() {
		return "BitVector [" + ByteUtil.convertByteArrayToBitString(bytes) + "]";
	}

	public int indexOfLastSet() {
		// Scans downward from the highest bit and returns -1 when no bit is set, including for an
		// empty vector.
		int index = bytes.length * 8 - 1;
		while (index >= 0) {
			if (isSet(index)) {
				break;
			}
			index--;
		}
		return index;
	}

	/**
	 * check if continuous set all the fields
	 * @return true if all are set,else false
	 */
	public boolean isContinuousSet(int fromIndex, int endIndex) {
		// The range is inclusive and must lie within the current size, so the isSet calls below
		// never grow the array.
		if (fromIndex < 0 || endIndex >= this.size()) {
			return false;
		}
		
		for (int i = fromIndex; i <= endIndex; i++) {
			if (!this.isSet(i)) {
				return false;
			}
		}
		return true;
	}

}
