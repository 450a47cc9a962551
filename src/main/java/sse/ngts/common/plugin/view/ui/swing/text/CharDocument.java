/*
 * Accepts only ASCII letters and digits, matched against the whole text that would result from
 * each insert. A paste holding a space or symbol is dropped entirely rather than partly kept, and
 * empty text also matches.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class CharDocument extends SimpleDocument {
	private static final long serialVersionUID = 177878707874847046L;
	private Pattern pattern = null;
	public CharDocument() {
		pattern = Pattern.compile("([a-zA-Z]|[0-9])*");
	}
	
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		String preText = getText(0, getLength());
		StringBuffer buf = new StringBuffer();
		buf.append(preText);
		buf.insert(offset, str);
		
        Matcher matcher = pattern.matcher(buf.toString());
		if (!matcher.matches())
			return;
		
		super.insertString(offset, str, attributes);
	}
}
