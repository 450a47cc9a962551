/*
 * A JIDE split button subtype that adds no behaviour: each constructor passes its text, icon or
 * action unchanged to the matching JideSplitButton constructor, so it acts exactly like one.
 */
package sse.ngts.common.plugin.view.ui.swing.button;

import com.jidesoft.swing.JideSplitButton;

import javax.swing.Action;
import javax.swing.Icon;

public class JEzSplitButton extends JideSplitButton {

	private static final long serialVersionUID = -6570955086960941308L;

	public JEzSplitButton() {
		super();
	}

	public JEzSplitButton(String text) {
		super(text);
	}

	public JEzSplitButton(Icon icon) {
		super(icon);
	}

	public JEzSplitButton(Action action) {
		super(action);
	}
	
	public JEzSplitButton(String text,Icon icon) {
		super(text,icon);
	}

}
