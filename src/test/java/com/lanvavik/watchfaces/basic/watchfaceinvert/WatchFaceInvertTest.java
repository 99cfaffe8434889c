/*
 * Drives WatchFaceInvert through WatchStart on a round 320 px screen and checks pixels against
 * InvertTheme colors. The first test covers the stored theme at the set time, the grey-only
 * low-bit frame, and the swap of primary and secondary colors from an even to an odd minute. The
 * second checks that a tap stores the next theme at once and reveals it through a growing ripple.
 * The last drives WatchFaceTapRippleAnimation alone on its own bitmap, stepping the main looper's
 * clock to check the ripple's radius and its finish listener.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.watchfaces.basic.WatchStart;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceInvertTest {

    // Off the digits: swept by the seconds at 10:08:37 (90 degrees), and not yet swept (300).
    private static final int SWEPT_X = 300, SWEPT_Y = 160, UNSWEPT_X = 38, UNSWEPT_Y = 90;

    @Test
    public void showsTheSetTimeInTheStoredThemeAndAmbientInGreys() throws Exception {
        // Written before the face is bound, so the face already shows LIME in its first frame.
        ConfigWriteHelper.pushLegacyConfig(RuntimeEnvironment.getApplication(), null,
                WatchFaceInvert.PREF_INVERT_THEME, InvertTheme.LIME.ordinal());
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceInvert.class, true);
        // Even minute: the swept part shows the primary face, the rest the inverted secondary one.
        assertEquals(InvertTheme.LIME.primaryColor, watch.pixel(SWEPT_X, SWEPT_Y));
        // (38, 90) lies ahead of the second hand at 10:08:37, so it shows the inverted side.
        assertEquals(InvertTheme.LIME.secondaryColor, watch.pixel(UNSWEPT_X, UNSWEPT_Y));
        // The waist of the minutes' 8 (where a 0 is hollow) in the text color.
        assertEquals(InvertTheme.LIME.secondaryColor, watch.pixel(200, 218));

        // Low-bit: white outlines and stripes on black, the 8 hollow.
        watch.setMode(WatchMode.LOW_BIT);
        boolean white = false;
        // Every pixel's red, green and blue must match, so a single colored pixel fails; the white
        // flag rules out a frame that is only black and grey.
        for (int x = 0; x < WatchStart.SIZE; x++) {
            for (int y = 0; y < WatchStart.SIZE; y++) {
                int pixel = watch.pixel(x, y);
                assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
                white |= pixel == Color.WHITE;
            }
        }
        assertTrue(white);
        // The same waist that showed the text color in interactive mode must be black here.
        assertEquals(Color.BLACK, watch.pixel(200, 218));

        // A full minute in ambient crosses into 10:09, so WatchStart.advance also sends onTimeTick
        // before the mode goes back to interactive.
        watch.advance(60 * 1000);
        watch.setMode(WatchMode.INTERACTIVE);
        // 10:09:37, an odd minute: the colors have swapped.
        assertEquals(InvertTheme.LIME.secondaryColor, watch.pixel(SWEPT_X, SWEPT_Y));
        assertEquals(InvertTheme.LIME.primaryColor, watch.pixel(UNSWEPT_X, UNSWEPT_Y));
    }

    @Test
    public void tapStepsToTheNextThemeThroughTheRipple() throws Exception {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceInvert.class, true);
        // Nothing is stored here, and the face is expected to start in SUNSET.
        assertEquals(InvertTheme.SUNSET.primaryColor, watch.pixel(SWEPT_X, SWEPT_Y));

        watch.tap(SWEPT_X, SWEPT_Y);
        // The new theme is stored at the tap, before any frame is drawn; the default of -1 makes a
        // missing value fail.
        assertEquals(InvertTheme.MARGARITA.ordinal(), PreferenceManager.getDefaultSharedPreferences(watch.face)
                .getInt(WatchFaceInvert.PREF_INVERT_THEME, -1));
        // At 250 ms the ripple around (300, 160) has not yet reached (38, 90), more than 260 px
        // away.
        watch.advance(250);
        // The new theme inside the ripple around the tap, the old one still outside it.
        assertEquals(InvertTheme.MARGARITA.primaryColor, watch.pixel(SWEPT_X, SWEPT_Y));
        assertEquals(InvertTheme.SUNSET.secondaryColor, watch.pixel(UNSWEPT_X, UNSWEPT_Y));
        watch.advance(1000);
        // After a further 1000 ms the new theme covers the point far from the tap as well.
        assertEquals(InvertTheme.MARGARITA.secondaryColor, watch.pixel(UNSWEPT_X, UNSWEPT_Y));
    }

    @Test
    public void rippleDrawsTheSnapshotOutsideItsCircleUntilItsDurationEnds() {
        WatchFaceTapRippleAnimation ripple = new WatchFaceTapRippleAnimation(320, 320, true);
        int[] finished = {0};
        ripple.setTapAnimationListener(() -> finished[0]++);
        ripple.onTap(160, 160);
        ripple.tryAnimatingForTap();
        // Red stands for the old look held in the snapshot, and is marked valid so the ripple
        // draws it.
        ripple.getAnimationBitmapCanvas().drawColor(Color.RED);
        ripple.setIsAnimationBitmapInvalid(false);
        Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);

        ripple.drawRipple(canvas, 160, 160, 160, 160, 160); // starts the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WatchFaceTapRippleAnimation.ANIMATION_DURATION_MS / 2));
        // Blue stands for the new frame the face draws each time before the ripple paints over it.
        canvas.drawColor(Color.BLUE);
        ripple.drawRipple(canvas, 160, 160, 160, 160, 160);
        // Halfway: a circle of radius 80 around the tap shows the new look.
        assertEquals(Color.BLUE, screen.getPixel(160, 200));
        assertEquals(Color.RED, screen.getPixel(160, 300));
        assertEquals(0, finished[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WatchFaceTapRippleAnimation.ANIMATION_DURATION_MS / 2));
        canvas.drawColor(Color.BLUE);
        ripple.drawRipple(canvas, 160, 160, 160, 160, 160);
        // Drawn twice after the duration has passed, yet the listener must count one call, so the
        // end is reported once.
        ripple.drawRipple(canvas, 160, 160, 160, 160, 160);
        assertEquals(Color.BLUE, screen.getPixel(160, 300));
        assertEquals(1, finished[0]);
    }
}
