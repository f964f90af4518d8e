/*
 * Date helpers built on SimpleDateFormat. format and parse take the pattern first, and toTimeAgo
 * parses a server timestamp and turns its age into a short relative phrase. A new formatter is
 * created on every call, so no formatter state is shared between calls.
 */
package boom.store.android.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** 服务器时间字段的格式 */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /**
     * Same as format, with the arguments in the opposite order.
     */
    public static String getStringDate(long millis, String pattern) {
        return format(pattern, millis);
    }

    /**
     * 按pattern解析，无法解析时返回null
     */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器时间距现在多久，例如“刚刚”、“5分钟前”、“3小时前”、“2天前”；
     * 超过一个月或无法解析时显示原文
     */
    public static String toTimeAgo(Context context, String time) {
        Date date = time == null ? null : parse(SERVER_PATTERN, time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Integer division truncates, so 119 seconds counts as 1 minute and 150 minutes gives 2
        // hours. A time in the future makes minutes negative, which lands in the first branch.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            // For example, 2880 minutes gives 2 days; from 43200 minutes, which is 30 days, on,
            // the original text is returned.
            return minutes / (24 * 60) + "天前";
        }
        return time;
    }
}
