/*
 * Text field that draws only an underline border and no background fill. Every constructor builds
 * the field through the superclass first and then runs the same setup.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import javax.swing.JTextField;
import javax.swing.text.Document;

import sse.ngts.common.plugin.view.ui.swing.border.JEzUnderlineBorder;

public class JEzUnderLineTextField extends JTextField {
	private static final long serialVersionUID = 8904608555733344450L;

	public JEzUnderLineTextField() {
		super();
		init() ;
	}

	public JEzUnderLineTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		init() ;
	}

	public JEzUnderLineTextField(int columns) {
		super(columns);
		init() ;
	}

	public JEzUnderLineTextField(String text, int columns) {
		super(text, columns);
		init() ;
	}

	public JEzUnderLineTextField(String text) {
		super(text);
		init() ;
	}
	
	private void init() {
		this.setBorder(new JEzUnderlineBorder());
		// With opacity off, the field does not paint its own background, so the container's
		// background shows through.
		this.setOpaque(false);
	}

}
