/*
 * Reads the clock as times of day and converts between forms. The host methods add the shared
 * static timeGap, set through setTimeGap, to the current clock before formatting, while the local
 * methods use the clock as is. The GTS methods turn milliseconds since midnight into an HHmmssSSS
 * integer and such an integer back into text. All formatting uses the default time zone.
 */
package sse.ngts.common.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Offset in milliseconds, possibly negative, added to the clock by every host method; zero
     * makes host and local time equal.
     */
    private static long timeGap = 0;

    /**
     * check timeout
     *
     * @param start
     * @param timeout
     * @return
     */
    public static boolean timeout(long start, int timeout) {
        long gap = System.currentTimeMillis() - start;
        // A start later than now, as after the clock is set back, counts as timed out; otherwise,
        // e.g., a start 1500 ms ago with timeout 1000 gives true.
        if (gap < 0) {
            return true;
        } else {
            return (gap >= timeout);
        }
    }


    public static long getTimeGap() {
        return timeGap;
    }

    public static void setTimeGap(long timeGap) {
        TimeUtils.timeGap = timeGap;
    }

    public static long getHostTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date date = new Date(System.currentTimeMillis() + timeGap);
        // Parsing to long drops leading zeros, so 09:05:03.007 gives 90503007 rather than nine
        // digits.
        return Long.parseLong(sdf.format(date));
    }

    public static String getHostTimeStrByFormat(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis() + timeGap);
        return sdf.format(date);
    }

    public static String getHostTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date date = new Date(System.currentTimeMillis() + timeGap);
        return sdf.format(date);
    }

    public static long getLocalTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        return Long.parseLong(sdf.format(date));
    }

    public static String getLocalTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static String getLocalDateStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static String getLocalShortTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static long getHostTimeMillis() {
        Date date = new Date(System.currentTimeMillis() + timeGap);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Milliseconds since local midnight of the adjusted time, e.g. 10:23:00.000 gives
        // 10*3600000 + 23*60000 = 37380000; the largest value, 86399999, fits in the int
        // arithmetic.
        return cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 +
                cal.get(Calendar.MINUTE) * 60 * 1000 +
                cal.get(Calendar.SECOND) * 1000 + cal.get(Calendar.MILLISECOND);
    }

    public static String getTimeFullText(long timeMillis) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd,HHmmssSSS");

        return sdf.format(cal.getTime());
    }

    public static String getTimeText(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");

        return sdf.format(cal.getTime());
    }

    /**
     * 根据数字毫秒数得到gts时间
     *
     * @param timeMillis 截止0点的毫秒数
     * @return GTS时间整数，如102300000
     */
    public static int getGTSTimeInteger(int timeMillis) {
        // Each field is placed by decimal place value: 37380000 gives hours 10, minutes 23,
        // seconds 0 and millis 0, so 10*10000000 + 23*100000 = 102300000.
        int hours = (timeMillis / (3600 * 1000));
        int minutes = (timeMillis % (3600 * 1000) / (60 * 1000));
        int seconds = (timeMillis % (60 * 1000) / 1000);
        int millseconds = timeMillis % 1000;

        return hours * 10000000 + minutes * 100000 + seconds * 1000 + millseconds;
    }

    /**
     * 根据gts时间整数,再根据模板转换字符串
     *
     * @param timeInteger GTS时间整数，如102300000
     * @param pattern 输出的时间模板
     * @return 按模板格式化后的时间字符串
     * @throws ParseException 格式不正确时抛出
     */
    public static String getGTSTimeStr(int timeInteger, String pattern) throws ParseException {

        if (!ValidityUtil.isValid(pattern)) {
            throw new IllegalArgumentException("illegal parm");
        }

        // Left-padding to nine digits restores the leading zero lost by integer storage, e.g.
        // 90503007 becomes "090503007", which the HHmmssSSS parser needs.
        String temp = String.format("%09d", timeInteger);
        Date d = new SimpleDateFormat("HHmmssSSS").parse(temp);// 将前面正规化出来的时间值转换为Date对象

        return new SimpleDateFormat(pattern).format(d);// 将date转为指定模式后的字符串
    }
}
