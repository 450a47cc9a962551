/*
 * A JIDE button subtype that adds no behaviour: each constructor passes its text, icon or action
 * unchanged to the matching JideButton constructor, so it acts exactly like a JideButton.
 */
package sse.ngts.common.plugin.view.ui.swing.button;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;
import javax.swing.Icon;

public class JEzToolBarButton extends JideButton {

	private static final long serialVersionUID = 4305541857687180946L;

	public JEzToolBarButton() {
		super();
	}

	public JEzToolBarButton(Icon icon) {
		super(icon);
	}

	public JEzToolBarButton(String text) {
		super(text);
	}

	public JEzToolBarButton(Action action) {
		super(action);
	}
	
	public JEzToolBarButton(String text,Icon icon) {
		super(text,icon);
	}

}
