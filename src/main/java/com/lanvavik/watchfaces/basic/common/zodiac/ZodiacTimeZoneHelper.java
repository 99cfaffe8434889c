package com.lanvavik.watchfaces.basic.common.zodiac;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * The time zones offered as Zodiac's second zone: the platform's zone ids that name a region,
 * cached until invalidateTimeZones.
 */
public class ZodiacTimeZoneHelper {

    /**
     * Built once and shared by all callers. invalidateTimeZones sets it to null, and the next call
     * rebuilds it.
     */
    private static List<ZodiacTimeZone> sTimeZones;

    public static synchronized List<ZodiacTimeZone> getTimeZones(Context context) {
        // Synchronized so concurrent first calls build the list only once.
        if (sTimeZones == null) {
            List<ZodiacTimeZone> timeZones = new ArrayList<>();
            for (String id : TimeZone.getAvailableIDs()) {
                // Greater than zero: ids without a slash, and any that start with one, are left
                // out.
                if (id.indexOf('/') > 0) {
                    timeZones.add(new ZodiacTimeZone(id));
                }
            }
            sTimeZones = timeZones;
        }
        return sTimeZones;
    }

    /**
     * The regions of the listed zones, each once, in the order of the zone ids.
     */
    public static List<String> getRegionNames(Context context) {
        LinkedHashSet<String> regionNames = new LinkedHashSet<>();
        for (ZodiacTimeZone timeZone : getTimeZones(context)) {
            regionNames.add(timeZone.getRegionName());
        }
        return new ArrayList<>(regionNames);
    }

    /**
     * The watch's own time zone.
     */
    public static ZodiacTimeZone getDefaultTimeZone(Context context) {
        return new ZodiacTimeZone(TimeZone.getDefault().getID());
    }

    public static synchronized void invalidateTimeZones() {
        sTimeZones = null;
    }
}
