/*
 * Keeps the field to at most six ASCII letters or digits, checked on the text as it would read
 * after the insert. An over-long paste is refused whole, and accepted text still passes through
 * the base document's filters.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class TraderDocumnet extends SimpleDocument {
	private static final long serialVersionUID = -8842323767909283920L;
	private Pattern pattern = null;
	
	public TraderDocumnet() {
		pattern = Pattern.compile("^[a-zA-Z0-9]{0,6}$");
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
