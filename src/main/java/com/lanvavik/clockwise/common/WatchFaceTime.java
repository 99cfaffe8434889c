/*
 * Adds the millisecond within the second to the platform Time, filled whenever the time is set
 * from epoch milliseconds or copied. It also compares two times field by field for a changed zone,
 * minute, hour or date.
 */
package com.lanvavik.clockwise.common;

import android.text.format.Time;

/**
 * A Time that also keeps the milliseconds of the second, for smoothly moving hands.
 */
public class WatchFaceTime extends Time {

    public int millis;

    @Override
    public void setToNow() {
        set(System.currentTimeMillis());
    }

    @Override
    public void set(long millis) {
        super.set(millis);
        // Time itself keeps only whole seconds, so 1500 ms stores second data plus 500 here.
        this.millis = (int) (millis % 1000);
    }

    public void set(WatchFaceTime that) {
        super.set(that);
        millis = that.millis;
    }

    public boolean hasTimeZoneChanged(WatchFaceTime other) {
        return !timezone.equals(other.timezone);
    }

    public boolean hasMinuteChanged(WatchFaceTime other) {
        return minute != other.minute;
    }

    public boolean hasHourChanged(WatchFaceTime other) {
        return hour != other.hour;
    }

    public boolean hasDateChanged(WatchFaceTime other) {
        return monthDay != other.monthDay || month != other.month || year != other.year;
    }
}
