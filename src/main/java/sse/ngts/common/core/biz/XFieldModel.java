/*
 * Models one fixed-width text field from a definition string: "N9" is an integer of up to 9
 * digits, "C3" is text of up to 3 bytes, "N10(3)" is a decimal in 10 columns with 3 fraction
 * digits and a written point, and "N10[3]" is the same with the point implied. A leading "F"
 * demands the full width. The constructor parses the definition and sets defaults. setRawValue
 * validates text and parses it into realValue as a Long, BigDecimal or String. decode turns
 * received wire text into a value through setRawValue, and encode pads the current value back to
 * the column width.
 */
package sse.ngts.common.core.biz;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sse.ngts.common.core.util.ValidityUtil;

public class XFieldModel implements Cloneable {
    /**
     * Value kind chosen by parseType; it decides whether realValue holds a Long, a BigDecimal or a
     * String.
     */
    public enum Type {
        Number, Decimal, Char
    }

    /**
     * Value templates: chkValidity swaps x, delta1, delta2 and y for widths taken from the
     * definition before compiling.
     */
    private final String PATTERN_NUMBER = "\\-?0*[0-9]{1,x}";
    private final String PATTERN_DECIMAL = "(0*[0-9]{1,delta1}|\\-0*[0-9]{1,delta2})(|([\\.][0-9]{1,y}))";
    private final String PATTERN_CHAR = "[\\s\\S]{0,x}";

    /**
     * Definition forms tried by parseType in the order number, decimal, char. Each width must
     * start with 1 to 9, so "N0" or "N10(0)" match none and the constructor throws.
     */
    private final String PATTERN_NUMBER_DEFINE = "F?N[1-9][0-9]*";
    private final String PATTERN_DECIMAL_DEFINE = "F?N[1-9][0-9]*\\D[1-9][0-9]*\\D";
    private final String PATTERN_CHAR_DEFINE = "F?C[1-9][0-9]*";

    private String rowType = "";
    private Type type = null;

    private Object realValue = null;
    private String rawValue = null;
    /**
     * Column width counted in bytes; subLength is the count of fraction digits and stays 0 except
     * for decimals.
     */
    private short length;
    private short subLength;
    private boolean isValid = false;
    private boolean isFixed = false;
    /**
     * True for "[" decimals, whose wire text has no point and whose last subLength digits are the
     * fraction.
     */
    private boolean isPointExcluded = false;
    private boolean isPositive = true;
    private boolean isMandatory = false;

    public XFieldModel(String typeDefine) {
        this(typeDefine, false);
    }

    public XFieldModel(String typeDefine, boolean isMandatory) {
        // If ValidityUtil rejects the definition, the model keeps type null and length 0 and then
        // encodes to "".
        if (!ValidityUtil.isValid(typeDefine)) {
            return;
        }

        rowType = typeDefine.trim();
        boolean result = parseType();
        if (!result) {
            // Raised for a definition that matches no form, or whose fraction width exceeds its
            // width, e.g. "N2(3)".
            throw new RuntimeException("invalid type define:" + typeDefine);
        }
        reset();

        this.isMandatory = isMandatory;
    }

    public XFieldModel(String typeDefine, boolean isMandatory, String value) {
        if (!ValidityUtil.isValid(typeDefine)) {
            return;
        }

        rowType = typeDefine.trim();
        boolean result = parseType();
        if (!result) {
            throw new RuntimeException("invalid type define:" + typeDefine);
        }
        reset();
        
        // Must be set before setRawValue, whose validation reads it.
        this.isMandatory = isMandatory;
        
        setRawValue(value);
    }

    /**
     * Restores the type's default text and value and marks the field invalid. It runs on every
     * failed validation or parse, so rejected text is never kept in rawValue.
     */
    private void reset() {
        if (type == Type.Number) {
            realValue = 0L;
            rawValue = "0";
        }
        else if (type == Type.Char) {
            realValue = "";
            rawValue = "";
        }
        else if (type == Type.Decimal) {
            realValue = new BigDecimal(0);
            rawValue = "0";
        }

        isValid = false;
        isPositive = true;
    }

    private boolean parseType() {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;

        // 1.check
        p = Pattern.compile(PATTERN_NUMBER_DEFINE);
        m = p.matcher(rowType);
        b = m.matches();
        if (b) {
            type = Type.Number;
        }
        else {
            p = Pattern.compile(PATTERN_DECIMAL_DEFINE);
            m = p.matcher(rowType);
            b = m.matches();
            if (b) {
                type = Type.Decimal;
            }
            else {
                p = Pattern.compile(PATTERN_CHAR_DEFINE);
                m = p.matcher(rowType);
                b = m.matches();
                if (b) {
                    type = Type.Char;
                }
            }
        }
        if (type == null) {
            return false;
        }

        // 2.parse
        if (type == Type.Number) {
            String t = rowType.substring(1); // "FN9" to "N9"
            if (rowType.startsWith("F")) {
                isFixed = true;
                t = t.substring(1); // "N9" to "9"
            }
            length = Short.parseShort(t);
        }
        else if (type == Type.Decimal) {
            String t = rowType.substring(1); // "N3[3]" to "3[3]"
            if (rowType.startsWith("F")) {
                isFixed = true;
                t = t.substring(1); // "FN3[3]" to "3[3]"
            }
            // E.g. "N10(3)": the text before "(" gives length 10, the bracketed "3" gives
            // subLength 3, and the point is written.
            int index = t.indexOf("(");
            if (index > 0) {
                length = Short.parseShort(t.substring(0, index)); // "3"[3]
                t = t.substring(index); // 3"[3]"
                isPointExcluded = false;

                if (t.startsWith("(") && t.endsWith(")")) {
                    t = t.substring(1, t.getBytes().length - 1);
                }
            }
            else {
                // E.g. "N10[3]": length 10, subLength 3, point implied.
                index = t.indexOf("[");
                length = Short.parseShort(t.substring(0, index)); // "3"[3]
                if (index > 0) {
                    t = t.substring(index); // 3"[3]"
                    isPointExcluded = true;

                    if (t.startsWith("[") && t.endsWith("]")) {
                        t = t.substring(1, t.getBytes().length - 1);
                    }
                }
            }
            subLength = Short.parseShort(t);
        }
        else if (type == Type.Char) {
            String t = rowType.substring(1); // "FC3" to "C3"
            if (rowType.startsWith("F")) {
                isFixed = true;
                t = t.substring(1); // "C3" to "3"
            }
            length = Short.parseShort(t);
        }

        if (length < subLength) {
            return false;
        }

        return true;
    }

    private boolean parseValue() {
        // Invalid text is replaced by the defaults, so realValue never holds a rejected value.
        if (!isValid()) {
            reset();
            return false;
        }

        if (type == Type.Number) {
            try {
                realValue = Long.parseLong(rawValue.trim());
            }
            catch (NumberFormatException nfe) {
                // A width of 19 digits or more can hold text past the range of a long.
                reset();
                return false;
            }
        }
        else if (type == Type.Decimal) {
            if (rawValue.trim().startsWith("-")) {
                isPositive = false;
            }
            realValue = new BigDecimal(rawValue.trim());
        }
        else if (type == Type.Char) {
            realValue = rawValue.trim();
        }

        return true;
    }

    private boolean chkValidity(String value) {
        if (value == null) {
            return false;
        }

        // Point-excluded decimals get one extra byte because text coming from decode carries a
        // point the wire text lacked; e.g. N10[3] accepts "1234567.123", which is 11 bytes.
        if ((type == Type.Decimal) && isPointExcluded) {
            if (value.getBytes().length > (length + 1)) {
                return false;
            }
        }
        else if (value.getBytes().length > length) {
            return false;
        }

        // The length checks count bytes in the platform charset, so multi-byte characters use up
        // more of the width. A decimal's exact width is checked on its wire text in decode.
        if (isFixed && (type != Type.Decimal) && (value.getBytes().length != length)) {
            return false;
        }

        String patternStr = PATTERN_CHAR;
        if (type == Type.Number) {
            patternStr = PATTERN_NUMBER;
            patternStr = patternStr.replace("x", "" + length);
        }
        else if (type == Type.Decimal) {
            patternStr = PATTERN_DECIMAL;
            if (isPointExcluded) {
                // Integer digits are what remains after the fraction, and a minus sign takes one
                // of them: N10[3] allows 7 digits, or 6 after a minus.
                patternStr = patternStr.replace("delta1", "" + Math.max(1, length - subLength));
                patternStr = patternStr.replace("delta2", "" + Math.max(1, length - subLength - 1));
            }
            else {
                // A written point takes one more column, so N10(3) allows 6 integer digits, or 5
                // after a minus.
                patternStr = patternStr.replace("delta1", "" + Math.max(1, length - subLength - 1));
                patternStr = patternStr.replace("delta2", "" + Math.max(1, length - subLength - 2));
            }
            patternStr = patternStr.replace("y", "" + subLength);
        }
        else if (type == Type.Char) {
            patternStr = PATTERN_CHAR;
            patternStr = patternStr.replace("x", "" + length);
        }

        Pattern pattern = Pattern.compile(patternStr);
        // The pattern is matched on the trimmed text, while the length checks above count the
        // untrimmed bytes.
        if (!pattern.matcher(value.trim()).matches()) {
            return false;
        }

        return true;
    }

    /**
     * Reads the wire text of one field and returns whether the resulting value is valid.
     */
    public boolean decode(String encodedStr) {
        if (encodedStr == null) {
            reset();
            return false;
        }

        String val = encodedStr.trim();

        if (val.getBytes().length > length) {
            reset();
            return false;
        }

        // Fixed width is checked after trimming, so for "FN5" the text "00123" passes but " 123"
        // fails.
        if (isFixed && (val.getBytes().length != length)) {
            reset();
            return false;
        }

        if ((type == Type.Number) || (type == Type.Char)) {
            setRawValue(val);
        }
        else if (type == Type.Decimal) {
            try {

                // Implied point: "12345" for N10[3] becomes 12.345 and is stored as the text
                // "12.345".
                if (isPointExcluded && subLength > 0) {
                    BigDecimal t = new BigDecimal(val);

                    t = t.movePointLeft(subLength);
                    setRawValue(toBigDecimalString(t));
                }
                else {
                    // Written point: "0012.500" is stored as "12.5", since both leading and
                    // trailing zeros are dropped.
                    setRawValue(toBigDecimalString(new BigDecimal(val)));
                }
            }
            catch (NumberFormatException nfe) {
                // Text that BigDecimal cannot parse, such as letters, resets the field.
                reset();
                return false;
            }
        }

        return isValid();
    }

    /*
     * transfer the 000000.0 to 0.0
     */
    private String toBigDecimalString(BigDecimal big) {
        // Non-zero values lose trailing zeros without exponent notation, e.g. 1.500 gives "1.5"
        // and 100 gives "100"; any zero, whatever its scale, gives "0".
        BigDecimal trailingZerosBig = big.stripTrailingZeros();
        BigDecimal zerosBig = new BigDecimal("0");
        if (trailingZerosBig.compareTo(zerosBig) != 0) {
            return trailingZerosBig.toPlainString();
        }
        return zerosBig.toPlainString();
    }

    public String encode() {
        if (!isValid()) {
            // An invalid field still encodes to the full width: a right-aligned "0" for numbers
            // and decimals, e.g. "    0" for width 5, or all spaces for text.
            String result = "";
            if ((type == Type.Number) || (type == Type.Decimal)) {
                result = "0"; // the default value is "0"
                for (int i = 0; i < length - 1; i++) {
                    result = " " + result;
                }
            }
            else if (type == Type.Char) {
                for (int i = 0; i < length; i++) {
                    result = result + " ";
                }
            }
            return result;
        }

        if (type == Type.Number) {
            // Numbers are right-aligned with spaces, and leading zeros from the raw text are lost,
            // e.g. "007" in N5 encodes as "    7".
            String temp = "" + realValue;

            int integerGap = this.length - temp.getBytes().length;
            for (int i = 0; i < integerGap; i++) {
                temp = " " + temp;
            }
            return temp;
        }

        if (type == Type.Decimal) {
            StringBuffer buf = new StringBuffer();
            BigDecimal t = (BigDecimal) realValue;
            // For an implied point the value is shifted right, e.g. 12.5 in N10[3] becomes "12500"
            // and then "     12500".
            if (isPointExcluded && subLength > 0) {
                t = t.movePointRight(subLength);
                buf.append(t.toPlainString());
            }
            else {
                buf.append(t.toPlainString());
            }

            // A written point is padded with zeros to subLength digits, e.g. 12.5 in N10(3) gives
            // "12.500", then "    12.500".
            int decimalGap = subLength - t.scale();
            if (!isPointExcluded && decimalGap > 0) {
                if (!buf.toString().contains(".")) {
                    buf.append('.');
                }

                for (int i = 0; i < decimalGap; i++) {
                    buf.append('0');
                }
            }
            StringBuffer bufPrex = new StringBuffer();
            // Left padding fills the width; a value already at the width gets none.
            int totalGap = this.length - buf.toString().getBytes().length;

            if (totalGap > 0) {
                for (int i = 0; i < totalGap; i++) {
                    bufPrex.append(' ');
                }
            }
            return (bufPrex.toString() + buf.toString());
        }

        if (type == Type.Char) {
            // Text uses rawValue rather than the trimmed realValue, so its own spaces are kept
            // before the right padding.
            String temp = rawValue;
            int charGap = this.length - temp.getBytes().length;
            for (int i = 0; i < charGap; i++) {
                temp = temp + " ";
            }
            return temp;
        }

        return "";
    }

    /**
     * Matches on the definition text and the raw text, with two null raw texts counting as equal;
     * validity and realValue are not compared.
     */
    public boolean equals(XFieldModel another) {
        boolean result = rowType.equals(another.getRowType());
        if (rawValue != null) {
            result = result && rawValue.equals(another.getRawValue());
        }
        else {
            result = result && (null == another.getRawValue());
        }
        return result;
    }

    public Type getType() {
        return type;
    }

    public short getLength() {
        return length;
    }

    public short getSubLength() {
        return subLength;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public boolean isPointExcluded() {
        return isPointExcluded;
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Every route that sets a value ends here: the text is validated, then parseValue fills
     * realValue or resets the field.
     */
    public void setRawValue(String value) {
        rawValue = value;

        // parseValue clears this again only for decimal text starting with "-".
        isPositive = true;

        if (!ValidityUtil.isValid(value) && isMandatory) {
            isValid = false;
        }
        else {
            isValid = chkValidity(rawValue);
        }

        parseValue();
    }

    public Object getRealValue() {
        return realValue;
    }

    /**
     * The value goes through its string form, e.g. new BigDecimal("12.50") is checked as the text
     * "12.50".
     */
    public void setRealValue(Object realValue) {
        setRawValue(realValue + "");
    }

    public String getRowType() {
        return rowType;
    }

    public boolean isPositive() {
        return isPositive;
    }

    public boolean isValid() {
        return isValid;
    }
    
    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Object.clone copies the fields. Each one holds a primitive, the enum, or an immutable
     * String, Long or BigDecimal, so the copy shares no mutable state.
     */
    @Override
	public XFieldModel clone() throws CloneNotSupportedException{
    	return (XFieldModel)super.clone();
    }
    
    public String toString() {
        return rawValue;
    }
}
