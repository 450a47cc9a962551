/*
 * Key post-processor shared through a lazily created instance; it acts on no key and returns
 * false, so it never consumes an event and later post-processors still run.
 */
package sse.ngts.common.plugin.view.ui;

import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;

public class UIKeyEventPostProcessor implements KeyEventPostProcessor
{
	private static UIKeyEventPostProcessor instance = null;

	public boolean postProcessKeyEvent(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		}
		return false;
	}

	public static UIKeyEventPostProcessor getInstance()
	{
		if (instance == null)
		{
			instance = new UIKeyEventPostProcessor();
		}
		return instance;
	}
}
