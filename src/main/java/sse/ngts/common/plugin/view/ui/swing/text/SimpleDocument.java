/*
 * Plain text document that filters each insert. With checking off, text is inserted unchanged.
 * With checking on, the inserted string must not match the exclude pattern, must match the include
 * pattern if one is set, and is then cut to fit the maximum length. The subclasses here apply
 * their own whole-text pattern first and then call this insert, so these rules add to theirs.
 */
package sse.ngts.common.plugin.view.ui.swing.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * 一个简单的PlainDocument实现，其信任特性是不允许输入特殊字符，特殊字符通过正则表达式来定义，excludePattern
 * 若不为null，则所有匹配excludePattern正则表达式的字符都不允许输入
 * 
 */
public class SimpleDocument extends PlainDocument {

	private static final long serialVersionUID = 7360215724388885603L;

	private static final Logger log = Logger.getLogger(SimpleDocument.class);

	// 所有匹配excludePattern正则表达式的字符都不允许输入
	private Pattern excludePattern = null;

	// 若includePattern不为null，则所有不匹配includePattern正则表达式的字符都不允许输入
	private Pattern includePattern = null;

	// 所允许文本的最大长度，当不想限制长度时，maxLength应设为-1
	protected int maxLength = -1;
	
	//默认输入有效
	private boolean isEffect = true;

	public SimpleDocument() {
	}

	public void clearMaxLength() {
		maxLength = -1;
	}

	/*
	 * @see javax.swing.text.Document#insertString(int,
	 * java.lang.String,javax.swing.text.AttributeSet)
	 */
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {

		// A null insert is ignored rather than passed to the base document.
		if (str == null)
			return;

		if (!isEffect) {
			super.insertString(offset, str, attributes);
			return;
		}

		// Both patterns are matched against the inserted string as a whole, not per character, so
		// a pasted block passes or fails together.
		if (checkStr(str)) {
			// With no limit the text is inserted here. The length test below then returns, since
			// any length is at least -1.
			if (maxLength < 0) {
				super.insertString(offset, str, attributes);
			}

			// The current length is counted in bytes of the platform default charset, while the
			// inserted string is counted in characters.
			int len = (this.getText(0, this.getLength())).getBytes().length;

			if (len >= maxLength) {
				return;
			}
			if (len + str.length() <= maxLength) {
				super.insertString(offset, str, attributes);
			} else { // 加入新的字符之后超过最大长度时，只保留到最大长度的字符
				// For example, with maxLength 5, 3 bytes present and "abcd" inserted, only "ab" is
				// kept.
				super.insertString(offset, str.substring(0, maxLength - len), attributes);
			}
		}
	}

	/**
	 * 判断是否有效输入的字符串
	 * 
	 * @param str
	 *            输入的字符串
	 * @return true表示有效，false表示无效
	 */
	private boolean checkStr(String str) {

		if (excludePattern != null) {
			Matcher matcher = excludePattern.matcher(str);
			if (matcher.matches())
				return false;
		}

		if (includePattern != null) {
			Matcher matcher = includePattern.matcher(str);
			if (!matcher.matches())
				return false;
		}

		return true;
	}

	/**
	 * 设置允许输入文本的最大长度，若不设置最大长度，则pMaxLength应设为-1
	 * 
	 * @param pMaxLength
	 */
	public void setMaxLength(int pMaxLength) {
		// Any negative value is normalised to -1, which means unlimited.
		if (pMaxLength < 0)
			maxLength = -1;
		else
			maxLength = pMaxLength;
	}

	/**
	 * 设置不接收的输入的文本
	 * 
	 * @param regex
	 */
	public void setExcludePattern(String regex) {
		try {
			excludePattern = Pattern.compile(regex);
		} catch (Exception e) {
			// An invalid or null regex is logged, and the previously set pattern stays in place.
			log.error("setExcludePattern error:", e);
		}
	}

	/**
	 * 设置接收的输入的文本
	 * 
	 * @param regex
	 */
	public void setIncludePattern(String regex) {
		try {
			includePattern = Pattern.compile(regex);
		} catch (Exception e) {
			log.error("setIncludePattern error:", e);
		}
	}

	/**
	 * @return the isEffect
	 */
	public boolean isEffect() {
		return isEffect;
	}

	/**
	 * @return the maxLength
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * @param isEffect
	 *            the isEffect to set
	 */
	public void setEffect(boolean isEffect) {
		this.isEffect = isEffect;
	}

	/**
	 * @return the includePattern
	 */
	public Pattern getIncludePattern() {
		return includePattern;
	}

}
