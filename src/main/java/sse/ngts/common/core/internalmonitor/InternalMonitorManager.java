/*
 * Static registry of monitor listeners. outputAllDumpPiece asks each registered listener for a
 * DumpPiece and collects the non-null ones. init drops every listener by replacing the list.
 */
package sse.ngts.common.core.internalmonitor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

public class InternalMonitorManager {
	private static EventListenerList listeners = new EventListenerList();
	private InternalMonitorManager() {

	}

	public static void init() {
		removeAllListener();
	}

	private static void removeAllListener() {
		listeners = new EventListenerList();
	}

	public static void addListener(InternalMonitorListener l) {
		listeners.add(InternalMonitorListener.class, l);
	}

	public static void removeListener(InternalMonitorListener l) {
		listeners.remove(InternalMonitorListener.class, l);
	}
	
	/**
	 * Synchronized on the class, so collections run one at a time. A listener that returns null is
	 * skipped, and with no listeners the result is an empty list.
	 */
	public synchronized static List<DumpPiece> outputAllDumpPiece(){
		List<DumpPiece> list = new ArrayList<DumpPiece>();
		InternalMonitorListener[] listenerArry = listeners.getListeners(InternalMonitorListener.class);
				
		for (int i = 0; i < listenerArry.length; i++) {
			InternalMonitorListener listener = listenerArry[i];
			DumpPiece temp = listener.outputDumpPiece();
			if(temp != null){
				list.add(temp);
			}
		}
		return list;
	}
}
