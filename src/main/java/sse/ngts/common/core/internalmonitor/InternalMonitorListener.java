/*
 * Supplies a DumpPiece snapshot of a component when asked.
 */
package sse.ngts.common.core.internalmonitor;

import java.util.EventListener;

public interface InternalMonitorListener extends EventListener {

	DumpPiece outputDumpPiece();
	
}
