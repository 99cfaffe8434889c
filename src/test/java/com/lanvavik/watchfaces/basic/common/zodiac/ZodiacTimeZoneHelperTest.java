/*
 * Checks ZodiacTimeZoneHelper against the Robolectric application: that its region list has no
 * repeats and covers every zone's region, that its default zone follows the JVM default, and that
 * invalidating replaces the cached zone list. Tests that change the default zone rely on the
 * @After hook to put back the zone captured when the test instance was built.
 */
package com.lanvavik.watchfaces.basic.common.zodiac;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZodiacTimeZoneHelperTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so this holds the zone in effect just
     * before that test.
     */
    private final TimeZone mDefault = TimeZone.getDefault();

    @After
    public void restoreDefault() {
        TimeZone.setDefault(mDefault);
    }

    /**
     * Each region is listed once, and the zones the settings screen keeps for a region are the
     * ids under it, named by their city.
     */
    @Test
    public void regionsGroupTheZonesByTheirIds() {
        List<String> regions = ZodiacTimeZoneHelper.getRegionNames(mContext);
        // A repeated region makes the set smaller than the list: ten names with one repeat give a
        // set of nine.
        assertEquals(regions.size(), new HashSet<>(regions).size());
        assertTrue(regions.contains("Europe") && regions.contains("America"));

        int europeanZones = 0;
        for (ZodiacTimeZone zone : ZodiacTimeZoneHelper.getTimeZones(mContext)) {
            assertTrue(regions.contains(zone.getRegionName()));
            if (zone.getRegionName().equals("Europe")) {
                // A zone filed under Europe must carry an id under Europe/.
                assertTrue(zone.getTimezoneId().startsWith("Europe/"));
                europeanZones++;
            }
            if (zone.getTimezoneId().equals("America/New_York")) {
                assertEquals("New York", zone.getDisplayName());
            }
        }
        // A lower bound, so the check holds whatever count of European zones the platform's zone
        // data yields.
        assertTrue(europeanZones > 20);
    }

    @Test
    public void theDefaultIsTheWatchsZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals("Asia/Tokyo", ZodiacTimeZoneHelper.getDefaultTimeZone(mContext).getTimezoneId());
    }

    @Test
    public void invalidatingDropsTheCachedZones() {
        List<ZodiacTimeZone> zones = ZodiacTimeZoneHelper.getTimeZones(mContext);
        // assertSame checks identity: a second call must return the same list object, not an equal
        // copy.
        assertSame(zones, ZodiacTimeZoneHelper.getTimeZones(mContext));
        ZodiacTimeZoneHelper.invalidateTimeZones();
        // assertNotSame checks identity only; the rebuilt list may hold the same zones.
        assertNotSame(zones, ZodiacTimeZoneHelper.getTimeZones(mContext));
    }
}
