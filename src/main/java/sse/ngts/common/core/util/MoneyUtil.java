/*
 * Converts decimal yuan amounts into Chinese uppercase amount text, and checks or pads amount
 * strings. Both string entry points test input against MONEY_PATTERN before parsing. The
 * BigDecimal overload works in whole fen, writes one numeral and one unit per digit, then
 * collapses runs of zero by a fixed series of replacements.
 */
package sse.ngts.common.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: Amount processing tool class
 */
public class MoneyUtil {

    /**
     * Accepts only unsigned digits with an optional fraction of one or two digits, so "12", "12.5"
     * and "12.05" match while "-1", "1,000" and "12.345" do not.
     */
    private static String MONEY_PATTERN = "[0-9]+(|([.][0-9]{1,2}))"; //[0-9]+(|([.][0-9]{1,2}))
    private static final int YUAN_TO_FEN_RATIO = 100;//The scale value of Yuan and Fen
    private static final double FIX_FLOAT_ERR_NUMBER = 1e-6;//To solve the calculation problem caused by float

    /**
     * Convert format amount to Chinese format
     */

    public static String convertChinese(String money) {
        String trimed = money;
        if (trimed == null || trimed.isEmpty()) {
            return "";
        }
        if (!isMoneyFormat(trimed)) {//format check
            return "";
        }
        // The pattern check trims internally, so " 12.5 " passes; trimming again here keeps
        // BigDecimal from rejecting the spaces.
        return convertChinese(new BigDecimal(trimed.trim()));
    }

    /**
     * Convert amount to Chinese format
     * @param money
     * @return
     */
    public static String convertChinese(BigDecimal money) {
        money = money.multiply(BigDecimal.valueOf(YUAN_TO_FEN_RATIO));//Convert to fen
        // The epsilon is added before longValue truncates, e.g. 12.34 becomes 1234.000001 and then
        // 1234 fen; a third decimal such as in 1.235 is dropped, giving 123, not rounded.
        money = money.add(BigDecimal.valueOf(FIX_FLOAT_ERR_NUMBER));//Fix float accuracy problem
        String str = String.valueOf(money.longValue());
        String trimed = str.trim();
        char[] digitChars = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
        // Index i counts digits from the right of the fen value, so index 0 is fen, 1 jiao and 2
        // yuan; with 18 units the fen value may have at most 18 digits.
        char[] unitChars = {'分', '角', '元', '拾', '佰', '仟', '万', '拾', '佰', '仟', '亿', '拾', '佰', '仟', '万', '拾', '佰', '仟'};// unit

        String result = "";
        int n;
        for (int i = 0; i < trimed.length(); i++) {
            n = trimed.charAt(trimed.length() - 1 - i) - (int) '0';
            result = digitChars[n] + "" + unitChars[i] + result;
        }

        // Example: 100 is 10000 fen, built as 壹佰零拾零元零角零分; these passes and the later ones reduce
        // it to 壹佰元零, the trailing 零 is cut and 整 is appended, giving 壹佰元整.
        result = result.replaceAll("零仟", "零");
        result = result.replaceAll("零佰", "零");
        result = result.replaceAll("零拾", "零");
        result = result.replaceAll("零亿", "亿");
        result = result.replaceAll("零万", "万");
        result = result.replaceAll("零元", "元");
        result = result.replaceAll("零角", "零");
        result = result.replaceAll("零分", "零");

        result = result.replaceAll("零零", "零");
        result = result.replaceAll("零亿", "亿");
        result = result.replaceAll("零零", "零");
        result = result.replaceAll("零万", "万");
        result = result.replaceAll("零零", "零");
        result = result.replaceAll("零元", "元");
        result = result.replaceAll("亿万", "亿");
        result = result.replaceAll("零亿", "亿");
        result = result.replaceAll("零$", "");
        result = result.replaceAll("元$", "元整");

        // Zero builds the single pair 零分, which the replacements shrink to 零 and then to an empty
        // string, so the text is restored here.
        if (result.isEmpty()) {
            result = "零元整";
        }

        return result;
    }

    /**
     * Is the amount format correct
     *
     * @param money
     * @return
     */
    public static boolean isMoneyFormat(String money) {
        // matches requires the whole trimmed string to fit the pattern; a null argument throws
        // NullPointerException from trim.
        Pattern pattern = Pattern.compile(MONEY_PATTERN);
        Matcher matcher = pattern.matcher(money.trim());
        return matcher.matches();
    }

    /**
     * Format to amount format
     *
     * @param money
     * @return
     */
    public static String formatToMoney(String money) {
        Pattern pattern = Pattern.compile(MONEY_PATTERN);
        Matcher matcher = pattern.matcher(money.trim());
        if (matcher.matches()) {
            DecimalFormat df = new DecimalFormat();
            String style = "0.00";
            df.applyPattern(style);
            // e.g. "5" gives "5.00", "0.5" gives "0.50".
            return df.format(Double.parseDouble(money));
        }
        // Input that fails the pattern, such as "abc" or "1.234", comes back unchanged.
        return money;
    }

}
