package sse.ngts.common.core.util;

public class MathUtil {

	/**
	 * The weight of the n-th element counted from the last: 2^n, so that an element outweighs
	 * all the elements after it together.
	 */
	public static long standardIncreasedSequence(int n) {
		// Correct for n from 0 to 62. n = 63 gives a negative value, and larger n wraps because
		// the shift count is taken mod 64.
		return 1L << n;
	}
}
