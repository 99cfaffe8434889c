package com.lanvavik.watchfaces.common.wearable.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

public class TextUtil {

    public static String getTwoDigitNumber(int number) {
        // Locale.US keeps ASCII digits in any device locale; 7 gives 07.
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * The hour of the day as the watch shows it: 00 to 23 in 24-hour format, else 1 to 12.
     */
    public static String getFormattedHourText(Context context, float hourOfDay) {
        // The cast drops the fraction: 13.9 is hour 13.
        int hour = (int) hourOfDay;
        if (DateFormat.is24HourFormat(context)) {
            return getTwoDigitNumber(hour);
        }
        // 0 and 12 show as 12, 13 as 1.
        return String.valueOf(hour % 12 == 0 ? 12 : hour % 12);
    }
}
