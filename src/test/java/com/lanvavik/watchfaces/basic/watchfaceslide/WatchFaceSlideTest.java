/*
 * Drives WatchFaceSlide through WatchStart and reads pixels on circles around the center (160,
 * 160). It checks the hands at the set time, the second's gradient present only in interactive
 * mode, the minute hand's move after twenty ambient minutes, the grey-only low-bit frame, and a
 * tap on a square screen that stores the next background color by name.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.basic.WatchStart;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceSlideTest {

    /**
     * Angles are those of the hands: 10:08:37 puts the hour hand at 10 × 30 + 8.62 × 0.5 = 304.3
     * degrees.
     */
    private static int pixelAt(WatchStart watch, float degrees, float radius) {
        PointF point = GeometryUtil.getPointOnCircle(radius, degrees, new PointF(160, 160));
        return watch.pixel(point.x, point.y);
    }

    @Test
    public void handsShowTheSetTimeAndFollowItInAmbient() throws Exception {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceSlide.class, true);
        // 10:08:37: the hour hand at 304.3 degrees, the minute hand at 51.7, on the default grey.
        assertEquals(Color.WHITE, pixelAt(watch, 304.3f, 50));
        // The minute hand sits at 8 × 6 + 37 × 0.1 = 51.7 degrees.
        assertEquals(Color.WHITE, pixelAt(watch, 51.7f, 100));
        // 124.3 is opposite the hour hand, where only the background shows 50 px out.
        assertEquals(SlideColor.GREY.color, pixelAt(watch, 124.3f, 50));
        // The second's gradient trails its hand at 222 degrees, in interactive mode only.
        assertNotEquals(SlideColor.GREY.color, watch.pixel(160, 310));

        // (160, 310) lies 150 px below the center, at 180 degrees, behind the second hand at 222.
        watch.setMode(WatchMode.AMBIENT);
        assertEquals(SlideColor.GREY.color, watch.pixel(160, 310));
        // Twenty ambient minutes end at 10:28:37, so the minute hand sits at 28 × 6 + 3.7 = 171.7
        // degrees.
        watch.advance(20 * 60 * 1000);
        // 10:28: the minute hand has moved on to 171.7 degrees.
        assertEquals(Color.WHITE, pixelAt(watch, 171.7f, 100));
        assertEquals(SlideColor.GREY.color, pixelAt(watch, 51.7f, 100));

        // Low-bit: white hands on black, no color at all.
        watch.setMode(WatchMode.LOW_BIT);
        boolean white = false;
        for (int x = 0; x < WatchStart.SIZE; x++) {
            for (int y = 0; y < WatchStart.SIZE; y++) {
                int pixel = watch.pixel(x, y);
                assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
                white |= pixel == Color.WHITE;
            }
        }
        assertTrue(white);
        // The corner, clear of the hands, must be pure black.
        assertEquals(Color.BLACK, watch.pixel(5, 5));
    }

    @Test
    public void tapStepsToTheNextColorByName() throws Exception {
        // Stored before binding, so the first frame already shows green; this face is bound on the
        // square screen.
        ConfigWriteHelper.pushLegacyConfig(RuntimeEnvironment.getApplication(), null,
                WatchFaceSlide.PREF_SLIDE_BG_COLOUR, SlideColor.GREEN.ordinal());
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceSlide.class, false);
        assertEquals(SlideColor.GREEN.color, watch.pixel(5, 5));

        watch.tap(160, 160);
        // The extra second lets the new color be drawn before the corner is read.
        watch.advance(1000);
        // Grey follows Green by name; by declaration Orange would.
        assertEquals(SlideColor.GREY.ordinal(), PreferenceManager.getDefaultSharedPreferences(watch.face)
                .getInt(WatchFaceSlide.PREF_SLIDE_BG_COLOUR, -1));
        assertEquals(SlideColor.GREY.color, watch.pixel(5, 5));
    }
}
