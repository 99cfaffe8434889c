package com.lanvavik.watchfaces.basic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.WindowInsets;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.basic.watchfacestadium.WatchFaceStadium;
import com.lanvavik.watchfaces.basic.watchfacetransit.WatchFaceTransit;
import com.lanvavik.watchfaces.basic.watchfacewaves.WatchFaceWaves;
import com.lanvavik.watchfaces.basic.watchfacezodiac.WatchFaceZodiac;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stadium, Transit, Waves and Zodiac at the set time 10:08:37 UTC on a round 320 px screen, where
 * the hour hand stands at 304.3 degrees and the minute hand at 51.7.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyFacesGroup2Test {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * The hour dot's colour.
     */
    private static final int ZODIAC_GREEN = Color.rgb(178, 255, 89);

    @Before
    public void setClock() {
        WatchStart.setClock("UTC", WatchStart.TIME);
    }

    @Test
    public void stadiumHandsShowTheTimeAndLowBitOutlinesThem() {
        WatchStart watch = WatchStart.bind(WatchFaceStadium.class, true);
        // The hour hand is read at 60 px, the minute hand at 100.
        assertColor(WHITE, watch, at(60, 304.3f, 160));
        assertColor(Color.rgb(255, 235, 59), watch, at(100, 51.7f, 160));

        // Low-bit leaves only a white edge around the hands.
        watch.setMode(WatchMode.LOW_BIT);
        // Inside the hand the background shows through the white edge.
        assertColor(Color.rgb(33, 33, 33), watch, at(100, 51.7f, 160));

        // A minute later the ambient minute hand stands at 57.7 degrees.
        watch.setMode(WatchMode.AMBIENT);
        watch.advance(60000);
        assertColor(0xFF757575, watch, at(100, 57.7f, 160));
        assertColor(Color.rgb(33, 33, 33), watch, at(100, 51.7f, 160));
    }

    /**
     * Transit's hands turn about (160, 400) through a 28 degree span: 10:08 is -4.36 degrees, 8 min
     * 37 s is 4.02 and 37 s is -10.73.
     */
    @Test
    public void transitHandsShowTheTimeAndLowBitDropsTheSecondHand() {
        WatchStart watch = WatchStart.bind(WatchFaceTransit.class, true);
        PointF center = new PointF(160, 400);
        // Hour at 215 px, minute at 250, second at 140 from the pivot below the screen.
        assertColor(WHITE, watch, at(215, -4.36f, center));
        assertColor(Color.rgb(235, 196, 255), watch, at(250, 4.02f, center));
        assertColor(Color.rgb(253, 90, 152), watch, at(140, -10.73f, center));

        watch.setMode(WatchMode.LOW_BIT);
        assertColor(WHITE, watch, at(250, 4.02f, center));
        assertColor(BLACK, watch, at(140, -10.73f, center));
    }

    /**
     * In the last half second before the half minute the second hand eases back to the left edge:
     * its first step there takes it from 13.8 to -8.5 degrees, at every half minute alike.
     */
    @Test
    public void transitSecondHandEasesBackAtEveryHalfMinute() {
        // 10:09:29.400 plus the 115 ms below is 29.515 s, inside the last half second.
        WatchStart.setClock("UTC", "2026-12-12T10:09:29.400");
        WatchStart watch = WatchStart.bind(WatchFaceTransit.class, true);
        PointF center = new PointF(160, 400);
        int pink = Color.rgb(253, 90, 152);
        watch.advance(115);
        assertColor(pink, watch, at(140, -8.5f, center));
        // One minute on, the same moment of the half minute gives the same angle.
        watch.advance(60000);
        assertColor(pink, watch, at(140, -8.5f, center));
    }

    /**
     * The background takes the previous hour's colour and the tiles the hour's own. At 59 s and at
     * 0 s the tile at (133, 133) is a kite across its anti-diagonal that covers (146, 146) and
     * leaves (135, 135) to the background.
     */
    @Test
    public void wavesColoursFollowTheHourAndLowBitDrawsNoTiles() {
        WatchStart.setClock("UTC", "2026-12-12T10:59:59");
        WatchStart watch = WatchStart.bind(WatchFaceWaves.class, true);
        assertColor(Color.rgb(3, 155, 229), watch, new PointF(135, 135));
        assertColor(Color.rgb(55, 71, 79), watch, new PointF(146, 146));

        // At 11:00:00 hour 10's colour leaves the tiles for the background, and the tiles take
        // hour 11's.
        watch.advance(1000);
        assertColor(Color.rgb(55, 71, 79), watch, new PointF(135, 135));
        assertColor(Color.rgb(29, 233, 182), watch, new PointF(146, 146));

        watch.setMode(WatchMode.LOW_BIT);
        assertColor(BLACK, watch, new PointF(146, 146));
    }

    /**
     * Zodiac's hour dot is 16 px wide with its number in the middle, so the test reads it 12 px
     * above its center. With no second zone set, the watch's own zone's dot covers the primary one.
     */
    @Test
    public void zodiacDotsShowTheTimeAndAmbientDrawsThemWhite() {
        WatchStart watch = WatchStart.bind(WatchFaceZodiac.class, true);
        assertColor(ZODIAC_GREEN, watch, above(at(80, 304.3f, 160)));
        // The second dot at 142 px.
        assertColor(WHITE, watch, at(142, 222, 160));

        watch.setMode(WatchMode.AMBIENT);
        assertColor(WHITE, watch, above(at(80, 304.3f, 160)));
        assertColor(BLACK, watch, at(142, 222, 160));
        // The ambient track circle of the hours; low-bit leaves it out.
        assertFalse(watch.pixel(80, 160) == BLACK);
        watch.setMode(WatchMode.LOW_BIT);
        assertColor(BLACK, watch, new PointF(80, 160));
    }

    /**
     * 10:08 UTC is 19:08 in Tokyo: the second zone's dot moves to 214 degrees and uncovers the
     * primary hour dot. (120, 125) then lies in the primary zone's triangle alone, filled white at
     * alpha 26.
     */
    @Test
    public void zodiacShowsTheHourOfTheStoredSecondZone() {
        WatchStart watch = WatchStart.bind(WatchFaceZodiac.class, true);
        // No second zone is stored yet, so nothing green is at 214.
        assertFalse(isNear(ZODIAC_GREEN, watch.pixel(above(at(80, 214, 160)).x, above(at(80, 214, 160)).y)));

        PreferenceManager.getDefaultSharedPreferences(watch.face).edit()
                .putString(watch.face.getString(R.string.pref_key_second_timezone), "Asia/Tokyo").apply();
        // The face picks up the stored zone only after the queued work runs.
        watch.idle();
        assertColor(ZODIAC_GREEN, watch, above(at(80, 214, 160)));
        assertColor(WHITE, watch, above(at(80, 304.3f, 160)));
        int fill = watch.pixel(120, 125);
        // White at alpha 26 over black is 255 * 26 / 255 = 26 a channel; 3 covers rounding.
        assertEquals(26, Color.red(fill), 3);
        assertEquals(26, Color.blue(fill), 3);
    }

    /**
     * A size change while a card peeks leaves the two time rows where they were once the card goes.
     */
    @Test
    public void zodiacTimeRowsStayAfterASizeChangeUnderACard() {
        WatchStart watch = WatchStart.bind(WatchFaceZodiac.class, true);
        // A copy, because the screen bitmap is drawn over again.
        Bitmap before = watch.screen.copy(Bitmap.Config.ARGB_8888, false);
        // A card over the lower 120 px.
        watch.peekCard(new Rect(0, 200, 320, 320));
        // New insets give a size change while the card shows.
        watch.engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        // An empty rect takes the card away.
        watch.peekCard(new Rect());
        assertTrue(watch.screen.sameAs(before));
    }

    private static PointF at(float radius, float degrees, float center) {
        return at(radius, degrees, new PointF(center, center));
    }

    private static PointF at(float radius, float degrees, PointF center) {
        return GeometryUtil.getPointOnCircle(radius, degrees, center);
    }

    private static PointF above(PointF point) {
        return new PointF(point.x, point.y - 12);
    }

    private static void assertColor(int expected, WatchStart watch, PointF point) {
        int actual = watch.pixel(point.x, point.y);
        assertTrue(String.format("expected %08X at %s but was %08X", expected, point, actual), isNear(expected, actual));
    }

    /**
     * Within a few steps in each channel, for anti-aliased edges.
     */
    private static boolean isNear(int expected, int actual) {
        // Under 24 in each colour channel; alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
