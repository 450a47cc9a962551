/*
 * Zero-pads numbers to a minimum width with the sign placed before the padding, for whole longs
 * and for floats with separate integer and fraction widths.
 */
package sse.ngts.common.core.util;

public class NumberUtil {

    /**
     * Right alignment format for integer type Long
     *
     * @param digit
     * @param number
     * @return
     */
    public static String rightAlignNumber(int digit, long number) {
        long positiveNumber = number > 0 ? number : -number;
        if (digit <= 0) {
            return Long.toString(number);
        }

        // Padding works on the magnitude so the sign is not counted in the width, e.g. (5, -42)
        // gives "-00042".
        String str = Long.toString(positiveNumber);

        if (str.length() >= digit) {
            // e.g. (3, -1234) gives "-1234".
            return (number < 0 ? "-" : "") + str;
        }
        int orginLength = str.length();
        for (int i = 0; i < digit - orginLength; i++) {
            str = "0" + str;
        }
        return (number < 0 ? "-" : "") + str;
    }

    /**
     * Right alignment formatting for floating-point data types Float
     *
     * @param digit
     * @param exponent
     * @param number
     * @return
     */
    public static String rightAlignNumber(int digit, int exponent, float number) {
        float positiveNumber = number > 0 ? number : -number;
        exponent = exponent > 0 ? exponent : -exponent;

        // Float.toString always holds a '.', so part[1] exists; padding only grows each part, e.g.
        // (3, 2, 1.5f) gives "001.50", and extra fraction digits are never cut.
        String str = Float.toString(positiveNumber);
        String[] part = str.split("\\.");
        int orginLength = part[0].length();
        for (int i = 0; i < digit - orginLength; i++) {
            part[0] = "0" + part[0];
        }
        orginLength = part[1].length();
        for (int i = 0; i < exponent - orginLength; i++) {
            part[1] = part[1] + "0";
        }
        return (number < 0 ? "-" : "") + part[0] + (part[1].length() > 0 ? "." + part[1] : "");
    }


}
