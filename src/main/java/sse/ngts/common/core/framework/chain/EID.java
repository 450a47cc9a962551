/*
 * Event id constants: zero for unknown, and EID_SET_PLATFORM counted from the PREX base.
 */
package sse.ngts.common.core.framework.chain;

public interface EID {

	final int EID_UNKNOWN = 0;

	public final static int PREX = 0;

	public final static int EID_SET_PLATFORM = PREX + 1;
}
