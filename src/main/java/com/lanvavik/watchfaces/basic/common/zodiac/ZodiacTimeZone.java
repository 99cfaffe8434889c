package com.lanvavik.watchfaces.basic.common.zodiac;

/**
 * A time zone the Zodiac face can show as its second zone. The region is the part of the zone id
 * before the first '/', and the display name is the rest made readable, e.g. "America/New_York"
 * gives "America" and "New York".
 */
public class ZodiacTimeZone {

    private final String mTimezoneId;
    private final String mRegionName;
    private final String mDisplayName;

    public ZodiacTimeZone(String timezoneId) {
        mTimezoneId = timezoneId;
        int slash = timezoneId.indexOf('/');
        // An id without a region, such as "UTC", is its own region and name.
        mRegionName = slash < 0 ? timezoneId : timezoneId.substring(0, slash);
        // With no slash, slash + 1 is 0, so the name is the whole id. Later slashes become " / ",
        // so "America/Argentina/Buenos_Aires" gives "Argentina / Buenos Aires".
        mDisplayName = timezoneId.substring(slash + 1).replace('_', ' ').replace("/", " / ");
    }

    public String getTimezoneId() {
        return mTimezoneId;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
