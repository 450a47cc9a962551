/*
 * Keeps the field to at most five ASCII letters or digits, judged on the text as it would read
 * after the insert. An insert that would exceed five characters is dropped whole rather than cut
 * to fit.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * <p>
 * PBU文本文档限制
 * </p>
 */
public class PBUDocument extends SimpleDocument {
	private static final long serialVersionUID = -5388392534923630984L;
	private Pattern pattern = null;
	
	public PBUDocument() {
		pattern = Pattern.compile("^[a-zA-Z0-9]{0,5}$");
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
