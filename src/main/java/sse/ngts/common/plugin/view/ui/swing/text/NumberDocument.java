/*
 * Accepts only inserts made entirely of ASCII digits. Unlike the sibling documents, it checks just
 * the inserted string and not the resulting text.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumberDocument extends SimpleDocument {
	
	private static final long serialVersionUID = -3071151980802448296L;
	private static Pattern numberPattern = Pattern.compile("[0-9]*");
	
	public void insertString(int offset, String  str, AttributeSet attributes) throws BadLocationException {
		// An empty insert also passes, because the pattern allows zero digits.
		if(!numberPattern.matcher(str).matches())
			return;
		
		super.insertString(offset, str, attributes) ;
	}
}
