/*
 * Holds one validation rule: a field name, a regular expression, and the error code reported when
 * the field's value fails it.
 */
package sse.ngts.common.plugin.parser.validator;

import java.util.regex.Pattern;

/**
 * 表象验证规则 基本验证规则 高级验证规则 验证Validator
 * 
 */
public class ValidationElement {

	public ValidationElement(String field, String validation, int errorCode) {
		mField = field;
		mValidation = validation;
		mErrorCode = errorCode;

		// Compiling once lets every check reuse the Pattern; an invalid expression throws
		// PatternSyntaxException from this constructor.
		mPattern = Pattern.compile(mValidation);
	}

	public String getField() {
		return mField;
	}

	public String getValidation() {
		return mValidation;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public Pattern getValidationPattern() {
		return mPattern;
	}

	// Data
	private String mField = null; // 'field' attribute
	private String mValidation = null; // 'validation' attribute
	private int mErrorCode = 1; // 'errorCode' attribute

	private Pattern mPattern = null; // compiled 'validation' attribute
}
