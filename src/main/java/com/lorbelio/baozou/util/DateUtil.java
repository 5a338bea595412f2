/*
 * Formats epoch milliseconds with a caller-given pattern and reads the current time in seconds.
 */
package com.lorbelio.baozou.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: (时间转换类)
 */

public class DateUtil {

    public static String formatDataDIY(long date, String style) {
        SimpleDateFormat format = new SimpleDateFormat(style);
        return format.format(new Date(date));
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static int getCurrentTimeStamp() {
        // Dividing milliseconds by 1000 gives whole seconds, truncated.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return (int) time;
    }
}
