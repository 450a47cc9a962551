/*
 * Stand-in: the Windows button UI exists only in Windows JDKs. RButtonUI paints through it; on
 * other systems the basic button UI takes its place.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class WindowsButtonUI extends BasicButtonUI {

	public static ComponentUI createUI(JComponent c) {
		// Returns a new UI per call; the real class shares one per AppContext.
		return new WindowsButtonUI();
	}
}
