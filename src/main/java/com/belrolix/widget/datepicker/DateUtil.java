/*
 * Parses a hyphen-separated year-month-day string into three integers, and falls back to today's
 * date with a 1-based month.
 */
package com.belrolix.widget.datepicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd" 转成 [年, 月, 日]；解析不了（如 "null-null-null"）时用今天
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<Integer>();
        try {
            // A null input, fewer than three parts or a non-numeric part throws and is caught;
            // parts after the third are ignored.
            String[] ymd = date.split("-");
            for (int i = 0; i < 3; i++) {
                list.add(Integer.parseInt(ymd[i].trim()));
            }
        } catch (Exception e) {
            Calendar calendar = Calendar.getInstance();
            // Drops values parsed before the failure, so the result has exactly three entries.
            list.clear();
            list.add(calendar.get(Calendar.YEAR));
            list.add(calendar.get(Calendar.MONTH) + 1);
            list.add(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return list;
    }
}
