package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NegativeNumberDocument extends SimpleDocument {
	private static final long serialVersionUID = -3071151980802448296L;
	private static Pattern numberPattern = Pattern.compile("[0-9]*|\\-0*[0-9]*");
	
	public void insertString(int offset, String  str, AttributeSet attributes) throws BadLocationException {
		// The whole text as it would read after the insert is checked, so a minus sign typed after
		// digits, as in "12-", is refused.
		StringBuffer buf = new StringBuffer(getText(0, getLength()));
		buf.insert(offset, str);
		if(!numberPattern.matcher(buf.toString()).matches())
			return;
		
		super.insertString(offset, str, attributes) ;
	}
}
