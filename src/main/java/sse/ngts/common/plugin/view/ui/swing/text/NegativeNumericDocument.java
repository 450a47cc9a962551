/*
 * Limits a field to an optionally negative decimal number whose digit counts come from the
 * constructor. It builds a regex by replacing the letters m, p, n and k in a template, then
 * matches the full prospective text on every insert. The defaults allow 14 integer digits, 13
 * after a minus sign, and 2 decimals.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NegativeNumericDocument extends SimpleDocument {

	private static final long serialVersionUID = 1L;
	/**
	 * m and p are the integer-digit limits without and with a minus sign, k is the number of dots
	 * allowed, and n is the number of decimal digits. Leading zeros are not counted.
	 */
	private String patternStr = "(0*[0-9]{0,m}|\\-0*[0-9]{0,p})(|([.]{k}[0-9]{0,n}))";
	private int m = 0;
	private int n = 0;
	private boolean seperated=true;

	public NegativeNumericDocument() {
		m = 14;
		n = 2;
		seperated=true;
		patternStr = patternStr.replace("m", m + "");
		patternStr = patternStr.replace("p", (m - 1) + "");
		patternStr = patternStr.replace("n", n + "");
		patternStr = patternStr.replace("k", "1");
	}

	public NegativeNumericDocument(int m, int n, boolean seperated) {
		this.m = m;
		this.n = n;
		this.seperated=seperated;

		// When separated, m counts integer digits only. Otherwise m is the total, so m=10, n=2
		// leaves 8 integer digits, or 7 after a minus sign.
		if (this.seperated) {
			patternStr = patternStr.replace("m", m + "");
			patternStr = patternStr.replace("p", (m - 1) + "");
		} else { // M.N格式
			patternStr = patternStr.replace("m", (m - n) + "");
			patternStr = patternStr.replace("p", (m - n - 1) + "");
		}
		patternStr = patternStr.replace("n", n + "");
		// With no decimals the dot group becomes "[.]{0}[0-9]{0,0}", which matches only empty
		// text, so a dot is refused.
		if (n == 0) {
			patternStr = patternStr.replace("k", "0");
		} else {
			patternStr = patternStr.replace("k", "1");
		}
	}

	public void insertString(int offset, String str, AttributeSet attributes)
			throws BadLocationException {
		String preText = getText(0, getLength());
		StringBuffer buf = new StringBuffer();
		buf.append(preText);
		buf.insert(offset, str);

		// The finished pattern string is compiled again on every insert.
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(buf.toString());

		if (!matcher.matches())
			return;
		super.insertString(offset, str, attributes);
	}
}
