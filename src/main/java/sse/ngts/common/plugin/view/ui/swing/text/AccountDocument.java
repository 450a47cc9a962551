/*
 * Restricts a field to one ASCII letter followed by any number of digits. Each insert is tested on
 * the text as it would read afterwards, and the inserted characters are stored in upper case
 * before the base document's own filters run.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class AccountDocument extends SimpleDocument {
	private static final long serialVersionUID = 177878707874847046L;
	private Pattern pattern = null;
	
	public AccountDocument() {
		pattern = Pattern.compile("[a-zA-Z]{1}\\d*");
	}
	
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		String preText = getText(0, getLength());
		StringBuffer buf = new StringBuffer();
		buf.append(preText);
		// The insert is tried on a copy of the current text. A digit typed into an empty field is
		// refused, and "a12" ends up as "A12".
		buf.insert(offset, str);
	
		Matcher matcher = pattern.matcher(buf.toString());
		if (!matcher.matches())
			return;
		
		super.insertString(offset, str.toUpperCase(), attributes);
	}

}
