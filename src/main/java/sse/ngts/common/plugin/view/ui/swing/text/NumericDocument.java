/*
 * Limits a field to a non-negative decimal number. Its regex is built from a template whose
 * letters m, n and k are replaced by digit counts, and it is matched against the whole text that
 * would result from each insert.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** 
 * 设置JTextField输入非负小数，且m.n格式 
 */
public class NumericDocument extends SimpleDocument {
	private static final long serialVersionUID = 177878707874847046L;

	/**
	 * The defaults turn this into 0*[0-9]{0,14}(|([.]{1}[0-9]{0,2})). Since leading zeros are
	 * free, "000123.45" passes, while "1.234" is refused.
	 */
	private String patternStr = "0*[0-9]{0,m}(|([.]{k}[0-9]{0,n}))";
	private int m = 0;
	private int n = 0; // =0：不存在小数点；>0:小数点后面的位数
	private boolean seperated = true;

	public NumericDocument() {
		m = 14;
		n = 2;
		seperated = true;
		patternStr = patternStr.replace("m", m + "");
		patternStr = patternStr.replace("n", n + "");
		patternStr = patternStr.replace("k", "1");
	}

	public NumericDocument(int m, int n, boolean seperated) {
		this.m = m;
		this.n = n;
		this.seperated = seperated;

		// In M.N form m is the total digit count, so m=5, n=2 allows "123.45" but not "1234".
		if (this.seperated) { // m 个数字;
			patternStr = patternStr.replace("m", m + "");
		} else { // M.N格式
			patternStr = patternStr.replace("m", (m - n) + "");
		}
		patternStr = patternStr.replace("n", n + "");
		// k=0 makes the dot group match only empty text, so no dot can be typed.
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

		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(buf.toString());

		if (!matcher.matches())
			return;
		super.insertString(offset, str, attributes);
	}
}
