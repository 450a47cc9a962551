package sse.ngts.common.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * 有效性检查工具
 */
public class ValidityUtil {
    public static final String EMPTY_STRING = "";

    /**
     * 检查字符串是否有效
     *
     * @param string
     * @return
     */
    public static boolean isValid(String string) {
        // Whitespace-only strings count as invalid.
        return null != string && !EMPTY_STRING.equals(string.trim());
    }

    /**
     * 检查List是否有效
     *
     * @param list
     * @return
     */
    public static boolean isValid(Collection<?> list) {
        return null != list && !list.isEmpty();
    }

    /**
     * 检查字符串数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(String[] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查长整数数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(long[] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查整数数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(int[] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查字节数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(byte[] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查字符数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(char[] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查二维字符串数组是否有效
     *
     * @param array
     * @return
     */
    public static boolean isValid(String[][] array) {
        return null != array && array.length > 0;
    }

    /**
     * 检查Map是否有效
     *
     * @param map
     * @return
     */
    public static boolean isValid(Map map) {
        // Raw Map so any key and value types are accepted.
        return null != map && map.keySet().size() > 0;
    }
}
