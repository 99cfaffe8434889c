/*
 * Keeps the time of the current frame in one shared instance, which code in this package
 * overwrites through set and renderers read. The static helpers turn clock fields into hand angles
 * at 6 degrees a minute or second and 30 degrees an hour. The continuous getters add the smaller
 * units, so the hands sweep between ticks instead of jumping.
 */
package com.lanvavik.watchfaces.common.wearable.legacy;

import android.text.format.Time;

import com.lanvavik.clockwise.common.WatchFaceTime;

/**
 * The time of the frame being drawn, shared by the legacy renderers. Degrees start at twelve
 * o'clock and run clockwise.
 */
public class WatchTime {

    /**
     * Every renderer reads this single instance, so each set call changes what all of them see.
     */
    private static final WatchTime sCurrentTime = new WatchTime();

    private final Time mTime = new Time();
    private int mMillisecond;
    private boolean mIs24HourFormat;

    public static WatchTime getCurrentTime() {
        return sCurrentTime;
    }

    void set(WatchFaceTime time, boolean is24HourFormat) {
        mTime.set(time);
        // The milliseconds come from the separate millis field and feed only the continuous second
        // and minute angles.
        mMillisecond = time.millis;
        mIs24HourFormat = is24HourFormat;
    }

    public static float getDegreesFromMinute(int minute) {
        return minute * 6f;
    }

    public static float getDegreesFromMinute(int minute, int second) {
        return (minute + second / 60f) * 6f;
    }

    public static float getDegreesFromHour(int hour) {
        // Hours wrap at 12, so 15 gives 90 degrees, the same as 3.
        return (hour % 12) * 30f;
    }

    public static float getDegreesFromHour(int hour, int minute) {
        // At 10:08 this gives (10 + 8 / 60) * 30, which is 304 degrees.
        return ((hour % 12) + minute / 60f) * 30f;
    }

    public Time getTime() {
        return mTime;
    }

    public boolean is24HourFormat() {
        return mIs24HourFormat;
    }

    public float getMillisecond() {
        return mMillisecond;
    }

    public float getSecond() {
        return mTime.second;
    }

    public float getMinute() {
        return mTime.minute;
    }

    public float get24Hour() {
        return mTime.hour;
    }

    /**
     * 1 to 12; midnight and noon are 12.
     */
    public float get12Hour() {
        int hour = mTime.hour % 12;
        return hour == 0 ? 12 : hour;
    }

    public float getSecondDegreesContinuous() {
        // At 37 s 500 ms this gives 37.5 * 6, which is 225 degrees.
        return (mTime.second + mMillisecond / 1000f) * 6f;
    }

    public float getMinuteDegreesContinuous() {
        // At 8 min 37 s this gives (8 + 37 / 60) * 6, or about 51.7 degrees.
        return (mTime.minute + (mTime.second + mMillisecond / 1000f) / 60f) * 6f;
    }

    public float getHourDegreesContinuous() {
        // Milliseconds are left out here, so at 10:08:37 this gives about 304.3 degrees.
        return ((mTime.hour % 12) + (mTime.minute + mTime.second / 60f) / 60f) * 30f;
    }
}
