/*
 * Each hand also moves on by the fraction of its next smaller unit.
 */
package com.lanvavik.clockwise.common.util;

import com.lanvavik.clockwise.common.WatchFaceTime;

/**
 * Hand angles in degrees clockwise from twelve o'clock.
 */
public class TimeUtil {

    public static float getHourDegrees(WatchFaceTime time) {
        // For example, 15:30 gives (3 + 30/60) * 30 = 105 degrees.
        return ((time.hour % 12) + time.minute / 60f) * 30f;
    }

    public static float getMinuteDegrees(WatchFaceTime time) {
        return (time.minute + time.second / 60f) * 6f;
    }

    public static float getSecondDegrees(float seconds) {
        return seconds * 6f;
    }
}
