package com.lanvavik.watchfaces.basic.watchfacehud;

import android.graphics.Color;
import android.graphics.Rect;
import android.provider.Settings;

import com.lanvavik.watchfaces.basic.WatchStart;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The rules Hud rests on: card peek, the watch's 24-hour setting, the date setting, and the
 * time-changed flags that decide when its texts are redone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceHudRulesTest {

    /** Counts the white pixels in a box: the texts are white on the dark theme. */
    private static int whiteIn(WatchStart watch, int left, int top, int right, int bottom) {
        // The box includes left and top but excludes right and bottom.
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // Only exact white counts, so anti-aliased edges are left out.
                count += watch.pixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    /** The white pixels of the frame: the texts, the hour ring, the minute dot and hour fill. */
    private static boolean[] white(WatchStart watch) {
        // Row-major: index i is x = i % 320, y = i / 320.
        boolean[] white = new boolean[WatchStart.SIZE * WatchStart.SIZE];
        for (int i = 0; i < white.length; i++) {
            white[i] = watch.pixel(i % WatchStart.SIZE, i / WatchStart.SIZE) == Color.WHITE;
        }
        return white;
    }

    /** The face shows what a face bound now shows. */
    private static void assertShowsNow(WatchStart watch) {
        watch.advance(100);
        // The reference is a fresh face bound with the current clock, zone and settings. Only the
        // white pixels must match.
        assertArrayEquals(white(WatchStart.bind(WatchFaceHud.class, true)), white(watch));
    }

    @Test
    public void peekingCardSwitchesToCompactTime() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        // The minute text "08" sits below the center; the compact "10:08" sits above it.
        assertNotEquals(0, whiteIn(watch, 125, 195, 195, 240));
        // The card covers the bottom 120 px.
        watch.peekCard(new Rect(0, 200, 320, 320));
        watch.advance(100);
        assertEquals(0, whiteIn(watch, 125, 195, 195, 240));
    }

    @Test
    public void watch24HourSettingChangesHourText() {
        WatchStart.setClock("UTC", "2026-12-12T13:08:37");
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        // The setting changes after bind, so the running face must pick it up without a rebind.
        Settings.System.putString(watch.face.getContentResolver(), Settings.System.TIME_12_24, "24");
        // "13" instead of "1" with pm.
        assertShowsNow(watch);
    }

    @Test
    public void dateSettingHidesDate() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        assertNotEquals(0, whiteIn(watch, 232, 144, 263, 175));
        // The setting is written while the face runs. The next frame must drop the date.
        ConfigWriteHelper.pushLegacyConfig(watch.face, null, WatchFaceHud.PREF_HUD_DATE_DISABLED, true);
        watch.advance(100);
        assertEquals(0, whiteIn(watch, 232, 144, 263, 175));
    }

    @Test
    public void textsFollowMinuteHourDateAndZone() {
        // The minute turns.
        WatchStart.setClock("UTC", "2026-12-12T10:08:59");
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        // 10:08:59 plus 1.5 s is 10:09:00.5, so the minute text turns.
        watch.advance(1500);
        assertShowsNow(watch);
        // A zone one hour east: only the hour and the zone change.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-1"));
        assertShowsNow(watch);
        // A zone 24 hours away: only the date and the zone change.
        WatchStart.setClock("Etc/GMT+10", WatchStart.TIME);
        // Rebinding makes the face start in the UTC−10 zone.
        watch = WatchStart.bind(WatchFaceHud.class, true);
        // Etc/GMT-14 is UTC+14, 24 hours ahead of UTC−10, so 10:08:37 on the 12th becomes 10:08:37
        // on the 13th.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        assertShowsNow(watch);
    }
}
