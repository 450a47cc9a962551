/*
 * Declares an empty interface with no members, usable as a shared marker type.
 */
package sse.ngts.common.core;

public interface ErrCode {
}
