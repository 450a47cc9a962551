/*
 * Holds a field to a non-negative price. The text that would result from each insert is matched
 * against either the default pattern or one passed to the constructor, and accepted text still
 * goes through the base document's filters.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class PriceDocumnet extends SimpleDocument {
	private static final long serialVersionUID = 177878707874847046L;
	private Pattern pattern = null;
	
	public PriceDocumnet() {
		// Allows up to 7 integer digits after any leading zeros and up to 3 decimals, so
		// "0001234567.125" passes and "1.1234" does not.
		pattern = Pattern.compile("0*[0-9]{0,7}(|([.][0-9]{0,3}))");
	}
	
	/**
	 * 使用自己设定的pattern
	 * 
	 * 例如限制两位整数两位小数的pattern为Pattern.compile("0*[0-9]{0,2}(|([.][0-9]{0,2}))");
	 * 例如限制不能出现0开头的pattern为Pattern.compile("[0-9]{0,2}(|([.][0-9]{0,2}))");
	 * 
	 * @param pattern 自己设定的pattern
	 */
	public PriceDocumnet(Pattern pattern) {
		this.pattern = pattern;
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
