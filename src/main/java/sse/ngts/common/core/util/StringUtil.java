/*
 * String helpers for trimming spaces or zero bytes, padding measured in GBK bytes, turning compact
 * or colon-separated times into HH:mm:ss, removing a character and splitting on a delimiter with
 * trimmed pieces. DEFAULT_CHARSET both decodes byte arrays and sets the byte length that padding
 * aims for.
 */
package sse.ngts.common.core.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

public class StringUtil {
    private static final Logger log = Logger.getLogger(StringUtil.class);
    public static final String DEFAULT_CHARSET = "GBK";

    /**
     * Remove leading and trailing (ASCII32) from string
     *
     * @param str string to operate
     * @return the spaces removed string
     */
    public static String trimSpaceCharacter(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }

        int count = str.length();
        char[] value = new char[count];
        str.getChars(0, count, value, 0);

        int len = count;
        int st = 0;

        // Only ASCII space is removed, unlike String.trim which also drops tabs and control
        // characters; an all-space string ends with st equal to count and yields "", and an
        // untouched string is returned as the same instance.
        while ((st < len) && (value[st] == ' ')) {
            st++;
        }
        while ((st < len) && (value[len - 1] == ' ')) {
            len--;
        }

        return ((st > 0) || (len < count)) ? str.substring(st, len) : str;
    }

    /**
     * Get rid of leading and ended 0 in byte array
     *
     * @param bytes the origin byte array
     * @return the string which removes leading and ended 0
     */
    public static String getStringFromTrimBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int len = bytes.length;
        int st = 0;
        // Both loops stop once st reaches len, so an empty or all-zero array gets the null return
        // below; e.g. {0, 'A', 'B', 0, 0} decodes only "AB".
        while (st < len && bytes[st] == 0) {
            st++;
        }
        while (st < len && bytes[len - 1] == 0) {
            len--;
        }

        if (st >= len) {
            return null;
        }
        if (st <= 0 && len >= bytes.length) {
            return new String(bytes, Charset.forName(DEFAULT_CHARSET));
        }

        byte[] result = new byte[len - st];
        System.arraycopy(bytes, st, result, 0, result.length);
        return new String(result, Charset.forName(DEFAULT_CHARSET));
    }

    /**
     * Fill up the string with the special character until the string length up to the special length
     *
     * @param src
     * @param ch
     * @param len
     * @param align
     * @return
     */
    public static String fillCharCharacter(String src, char ch, int len, Align align) {
        if (src == null) {
            return null;
        }

        if (len <= 0) {
            return src;
        }
        // The early exit compares chars while the loops below compare GBK bytes: "中" is two bytes,
        // so with len 4 it gets two fill characters, and a string already len bytes long gets
        // none.
        if (src.length() >= len) {
            return src;
        }
        int orginLength = 0;
        try {
            orginLength = src.getBytes(DEFAULT_CHARSET).length;
        } catch (UnsupportedEncodingException e) {
            log.error("Not support charsetName:" + DEFAULT_CHARSET);
            orginLength = src.getBytes().length;
        }

        if (align == Align.LEFT) {
            for (int i = orginLength; i < len; i++) {
                src += ch;
            }
        } else if (align == Align.RIGHT) {
            for (int i = 0; i < len - orginLength; i++) {
                src = ch + src;
            }
        } else {
            // A null align also reaches this branch.
            throw new IllegalArgumentException("Align is not support, align=" + align);
        }

        return src;
    }

    /**
     * The first two digits of a compact string are always the hours, so "1030" gives "10:30:00",
     * "10305" gives "10:30:05" and "930" gives "93:00:00"; no field is range-checked.
     */
    public static String formatTimeField(String text) {
        if (text.matches("[0-9]{3,6}")) {
            if (text.length() == 3) {
                return text.substring(0, 2) + ":0" + text.substring(2) + ":00";
            }

            if (text.length() == 4) {
                return text.substring(0, 2) + ":" + text.substring(2) + ":00";
            }

            if (text.length() == 5) {
                return text.substring(0, 2) + ":" + text.substring(2, 4) + ":0" + text.substring(4);
            }

            if (text.length() == 6) {
                return text.substring(0, 2) + ":" + text.substring(2, 4) + ":" + text.substring(4);
            }
        } else if (text.matches("[0-9]{1,2}[:]{1}[0-9]{1,2}")) {
            String left = text.substring(0, text.indexOf(":"));
            String right = text.substring(text.indexOf(":") + 1);
            left = left.length() == 1?"0" + left:left;
            right = right.length() == 1?"0" + right:right;
            return left + ":" + right + ":00";
        } else if (text.matches("[0-9]{1,2}[:]{1}[0-9]{1,2}[:]{1}[0-9]{1,2}")) {
            String left = text.substring(0, text.indexOf(":"));
            String middle = text.substring(text.indexOf(":") + 1, text.lastIndexOf(":"));
            String right = text.substring(text.lastIndexOf(":") + 1);
            left = left.length() == 1?"0" + left:left;
            middle = middle.length() == 1?"0" + middle:middle;
            right = right.length() == 1?"0" + right:right;
            return left + ":" + middle + ":" + right;
        }
        return "00:00:00";
    }

    public static String formatTime(String time) {
        if (time == null || time.trim().length() < 6) {
            return time;
        }
        // The length test uses the trimmed text but the cut uses the original, and everything
        // after the fourth char is kept, so "103000123" gives "10:30:00123".
        return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
    }

    public static String trimCode(String dateStr, char code) {
        char ch = ' ';
        StringBuffer sb = new StringBuffer();
        // Every occurrence of code is dropped, e.g. ("12-34-56", '-') gives "123456".
        for (int i = 0; i < dateStr.length(); ++i) {
            ch = dateStr.charAt(i);
            if (ch != code) {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    public static String[] split(String str, String delimiter) {
        int size = 0;
        // Counts pieces as delimiters plus one; the negative start makes the first search begin at
        // zero, and each later search begins just past the delimiter found.
        for (int index = -delimiter.length();; index += delimiter.length()) {
            ++size;
            index = str.indexOf(delimiter, index);
            if (index == -1) {
                break;
            }
        }

        String[] arr = new String[size];
        int beginIndex = 0;
        int endIndex = 0;
        // Each piece is trimmed and empty ones are kept, so "a, b,,c" split on "," gives "a", "b",
        // "", "c", and a trailing delimiter adds a final "".
        for (int i = 0; i < size; ++i) {
            endIndex = str.indexOf(delimiter, beginIndex);
            if (endIndex == -1) {
                arr[i] = str.substring(beginIndex).trim();
            } else {
                arr[i] = str.substring(beginIndex, endIndex).trim();
            }

            beginIndex = endIndex + delimiter.length();
        }

        return arr;
    }

    public static enum Align {
        LEFT,
        RIGHT
    }

    public static String Rtrim(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        int num = str.length();
        // Scans from the end for the first character other than ' ' and cuts just after it; tabs
        // are not treated as spaces.
        for (int i = num - 1; i > -1; i--) {
            String tmp = str.substring(i, i + 1);
            if (!tmp.equals(" ")) {
                return str.substring(0, i + 1);
            }
        }
        // the string consists of spaces only
        return "";
    }
}
