/*
 * While input checking is on, validates the whole prospective text against the include pattern
 * held by the base document. While checking is off, inserts pass straight through.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumberPattenDocument extends SimpleDocument {
	JTextField textField = null;
	private static final long serialVersionUID = 20140821L;

	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		// An include pattern must be set before text arrives while checking is on, because it is
		// used directly here. The base insert then tests it again against the inserted piece
		// alone, so both must match.
		if (isEffect()) {
			String preText = getText(0, getLength());
			StringBuffer buf = new StringBuffer();
			buf.append(preText);
			buf.insert(offset, str);
			Pattern digitlength = getIncludePattern();
			Matcher matcher = digitlength.matcher(buf.toString());
			if (!matcher.matches())
				return;
		} else {

			super.insertString(offset, str, attributes);
			return;
		}
		super.insertString(offset, str, attributes);
	}

	public NumberPattenDocument() {
		super();
	}

	public NumberPattenDocument(JTextField textField) {
		super();
		this.textField = textField;
	}
}
