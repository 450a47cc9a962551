/*
 * Stand-in: the Windows look and feel exists only in Windows JDKs. UIUtils.installSkin sets it by
 * class name; on other systems this Metal look and feel under the same name takes its place.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Inherits Metal's isSupportedLookAndFeel, true everywhere; the real class is supported only on
 * Windows.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Windows";
	}

	@Override
	public String getID() {
		return "Windows";
	}
}
