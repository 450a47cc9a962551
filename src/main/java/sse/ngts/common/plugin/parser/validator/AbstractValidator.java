package sse.ngts.common.plugin.parser.validator;

import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import sse.ngts.common.core.biz.IRecord;
import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.parser.mapping.AbstractMainMapping;

/**
 * Abstract class of validator to allow separate processing of validation 
 * for request and response.
 */
public abstract class AbstractValidator {

    /**
     * Subclass getters are called from this constructor, so they must not depend on subclass
     * fields, which are not yet set at that point.
     */
    private static final Logger log = Logger.getLogger(AbstractValidator.class);
    
	private BasicValidationTable basicValidationTable = null;
	private AdvancedValidationTable advancedValidationTable = null;

	private AbstractMainMapping mainMapping;

	/** Basic Constructor */
	public AbstractValidator() {
		init();
		
	}

	/** XML File parser */
	private void init() {
		// Basic Validator  ---------------------
		if (ValidityUtil.isValid(getBasicValidationFile())) {
            // A configured file that cannot be found passes a null URL to the parser.
            URL url = ClassLoader.getSystemResource(getBasicValidationFile());
            
    		BasicValidationParser bvp = new BasicValidationParser();            
    		basicValidationTable = bvp.parse(url);
        }

		// Advanced Validator --------------------
		if (ValidityUtil.isValid(getAdvancedValidationFile())) {
            URL url = ClassLoader.getSystemResource(getAdvancedValidationFile());
            
    		AdvancedValidationParser avp = new AdvancedValidationParser();
    		advancedValidationTable = avp.parse(url);
		}
	}

	/*-- Main Validate Method -------------------------------------------*/
	/** Main Validate Method; 1 means the record passed validation */
	public int validate(Object obj) {

		// Result code 1 means passed; any other value is the errorCode of the first failing rule.
		// Objects that are not IRecord always pass.
		int code = 1;

		if (obj instanceof IRecord) { // with IO Data
			IRecord ord = (IRecord) obj;
			code = basicValidate(ord);
			if (code != 1) {
				return code;
			}

			// Checks run in order basic, advanced, field, and stop at the first failure, so one
			// record reports at most one error code.
			code = advancedValidate(ord);
			if (code != 1) {
				return code;
			}
			code = fieldValidate( ord);
			if (code != 1) {
				return code;
			}
		}
		return 1;
	}

	/*-- Specific Validation Implementation -----------------------------*/

	// Basic Validation {@link BasicValidationTable}

	private int basicValidate(IRecord ord) {

		// ----------------------------------------- Field Level Basic
		if (basicValidationTable == null) {
			return 1;
		}
		List<ValidationElement> list = basicValidationTable.getFieldList();
		if (list == null) {
			return 1;
		}
		int size = list.size();

		for (int i = 0; i < size; i++) {
			ValidationElement bve = list.get(i);
			String name = bve.getField();
			Pattern valPattern = bve.getValidationPattern();
			// Fields that are missing (null) are never checked, so a pattern cannot make a field
			// required. A non-String field value throws ClassCastException.
			String value = (String) ord.getField(name);

			if (value != null) {
				// matches() tests the whole value, not a substring.
				if (!valPattern.matcher(value).matches()) {
					log.warn("Invalid Field " + name + ":[" + value + "]");
					return bve.getErrorCode();
				}
			}
		}

		return 1;
	}

	/**
	 * Advanced Validation. <br>
	 * {@link AdvancedValidationTable} <li>
	 * {@link AdvancedValidationParser} <li>
	 * {@link AbstractMainMapping#getFuncKey(IRecord)}
	 */
	private int advancedValidate(IRecord ord) {

		if (getMainMapping() == null) {
			return 1;
		}
		// Rules are chosen by the function key from the main mapping; with no mapping set, or no
		// rules for that key, the record passes.
		String key = getMainMapping().getFuncKey(ord);// Key
		
		// ---------------------------------------- Key Level Basic
		if (advancedValidationTable == null) {
			return 1;
		}
		List<ValidationElement> list = advancedValidationTable
				.getFieldList(key);// Key;
		if (list == null) {
			return 1;
		}
		int size = list.size();

		for (int i = 0; i < size; i++) {
			ValidationElement ave = list.get(i);
			String name = ave.getField();
			Pattern valPattern = ave.getValidationPattern();
			String value = (String) ord.getField(name);

			if (value != null) {
					if (!valPattern.matcher(value).matches()) {
						log.error("Invalid Field " + name + ":[" + value + "]");
						return ave.getErrorCode();
					}
			}
		}

		return 1;
	}
	
	/** for derived validator */
	protected int fieldValidate(IRecord ord) {
		return 1;
	}

	/**
	 * Return the Basic Validation XML File. <br>
	 * Method used {@link BasicValidationParser}
	 * 
	 * @return resource path of the basic validation file
	 */
	public abstract String getBasicValidationFile();

	/**
	 * Return the Advanced Validation XML File. <br>
	 * Method used {@link AdvancedValidationParser}
	 * 
	 * @return resource path of the advanced validation file
	 */
	public abstract String getAdvancedValidationFile();

	public AbstractMainMapping getMainMapping() {
		return mainMapping;
	}

	public void setMainMapping(AbstractMainMapping mainMapping) {
		this.mainMapping = mainMapping;
	}

}
