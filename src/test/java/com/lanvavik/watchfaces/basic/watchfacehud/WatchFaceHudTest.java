package com.lanvavik.watchfaces.basic.watchfacehud;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.watchfaces.basic.WatchStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Hud's jobs on the watch: the set time, and a tap that flips the theme with a ripple.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceHudTest {

    @Test
    public void drawsSetTime() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        // 10:08:37 puts the minute dot at 51.7 degrees and the hour ring at 304.3 degrees, both
        // 128 px from the center; nothing is drawn where a 22.5 minute dot would be.
        assertEquals(Color.WHITE, watch.pixel(260, 81));
        // The hour ring's center is at 160 + 128·sin 304.3° ≈ 54 and 160 − 128·cos 304.3° ≈ 88.
        // Its edge 7 px to the left is white, and its middle is black.
        assertEquals(Color.WHITE, watch.pixel(54 - 7, 88));
        assertEquals(Color.BLACK, watch.pixel(54, 88));
        assertEquals(Color.BLACK, watch.pixel(250, 250));

        // Half a second into 10:08:38 the second hand has eased to 228 degrees.
        watch.advance(1500);
        assertEquals(WatchFaceHud.Spec.COLOR_DARK_HAND_SECOND_INNER, watch.pixel(108, 207));
        watch.setMode(WatchMode.AMBIENT);
        // Ambient drops the second hand but keeps the minute dot.
        assertEquals(Color.BLACK, watch.pixel(108, 207));
        assertEquals(Color.WHITE, watch.pixel(260, 81));
    }

    @Test
    public void tapFlipsThemeThroughSetting() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        assertEquals(WatchFaceHud.Spec.COLOR_DARK_BACKGROUND, watch.pixel(250, 250));

        watch.tap(160, 160);
        // The setting is written at the tap, before the ripple has run.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(watch.face)
                .getBoolean(WatchFaceHud.PREF_HUD_LIGHT_THEME, false));
        // Midway the ripple from the tap has revealed the light theme near it only.
        watch.advance(300);
        // (210, 210) is 71 px from the tap and inside the ripple. (250, 250) is 127 px from it and
        // still outside.
        assertEquals(WatchFaceHud.Spec.COLOR_LIGHT_BACKGROUND, watch.pixel(210, 210));
        assertEquals(WatchFaceHud.Spec.COLOR_DARK_BACKGROUND, watch.pixel(250, 250));
        // 1.8 s after the tap the whole face is light.
        watch.advance(1500);
        assertEquals(WatchFaceHud.Spec.COLOR_LIGHT_BACKGROUND, watch.pixel(250, 250));
    }
}
