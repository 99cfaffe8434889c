package com.lanvavik.watchfaces.basic;

import android.graphics.Color;
import android.graphics.PointF;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.basic.watchfaceblinds.WatchFaceBlinds;
import com.lanvavik.watchfaces.basic.watchfacedomino.WatchFaceDomino;
import com.lanvavik.watchfaces.basic.watchfaceparallel.WatchFaceParallel;
import com.lanvavik.watchfaces.basic.watchfacepivot.WatchFacePivot;
import com.lanvavik.watchfaces.basic.watchfacepyramid.WatchFacePyramid;
import com.lanvavik.watchfaces.basic.watchfacerift.WatchFaceRift;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Blinds, Domino, Parallel, Pivot, Pyramid and Rift at the set time 10:08:37 UTC on a 320 px
 * screen, where the hour hand stands at 304.3 degrees, the minute hand at 51.7 and the second hand
 * at 222.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyFacesGroup1Test {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * The middle of the 320 px screen.
     */
    private static final PointF CENTER = new PointF(160, 160);
    /**
     * Only entries 2 to 4 are read here; the indexes match the face's palette.
     */
    private static final int[] DOMINO = {0, 0, Color.rgb(38, 193, 255), Color.rgb(86, 255, 217),
            Color.rgb(229, 239, 103)};

    @Before
    public void setClock() {
        // Each test starts at the fixed time; tests needing another call setClock again before
        // bind.
        WatchStart.setClock("UTC", WatchStart.TIME);
    }

    /**
     * The hands turn about the middle of the centre blind, (160, 159).
     */
    @Test
    public void blindsHandsShowTheTimeAndAmbientDropsTheSecondHand() {
        // true binds the round screen and false the square one, as the class docs describe.
        WatchStart watch = WatchStart.bind(WatchFaceBlinds.class, true);
        PointF pivot = new PointF(160, 159);
        int red = 0xFFE51C23;
        // More than 5 of the 101 pixels on the ray, so a hand need not fill the whole ray to pass.
        assertTrue(count(watch, red, 222, pivot) > 5);
        assertTrue(count(watch, WHITE, 51.7f, pivot) > 5);
        assertTrue(count(watch, WHITE, 304.3f, pivot) > 5);

        // 15 s on the second is 52, at 52 * 6 = 312 degrees, and 222 is empty.
        watch.advance(15000);
        assertEquals(0, count(watch, red, 222, pivot));
        assertTrue(count(watch, red, 312, pivot) > 5);

        // At 10:08:52 the minute hand is at (8 + 52 / 60) * 6 = 53.2.
        watch.setMode(WatchMode.AMBIENT);
        assertEquals(0, count(watch, red, 312, pivot));
        assertTrue(count(watch, WHITE, 53.2f, pivot) > 5);
    }

    /**
     * On a square screen the ticks are 28 px boxes, ten a row from (20, 132): tick n is centred at
     * (34 + 28 * (n % 10), 146 + 28 * (n / 10)). Interactive ticks count seconds, ambient minutes.
     */
    @Test
    public void dominoTicksCountSecondsAndAmbientCountsMinutes() {
        // (202, 230) is tick 36 and (230, 230) tick 37: x (202 - 34) / 28 = 6, y (230 - 146) / 28
        // = 3. At second 37 only tick 36 is past.
        WatchStart watch = WatchStart.bind(WatchFaceDomino.class, false);
        // Minute 8 takes palette colour 2 for past ticks and 3 for the rest.
        assertColor(DOMINO[2], watch, new PointF(202, 230));
        assertColor(DOMINO[3], watch, new PointF(230, 230));

        // At second 38 tick 37 counts as past.
        watch.advance(1500);
        assertColor(DOMINO[2], watch, new PointF(230, 230));

        // Even hour: the 8 past minutes lean "/", the rest "\".
        watch.setMode(WatchMode.AMBIENT);
        // 4 px up-right of tick 7's centre (230, 146), on a "/".
        assertColor(WHITE, watch, new PointF(234, 142));
        // Tick 8's "\" misses the up-right point of its box.
        assertColor(BLACK, watch, new PointF(262, 142));
        // but crosses the down-right one.
        assertColor(WHITE, watch, new PointF(262, 150));
    }

    @Test
    public void dominoPaletteTurnsWithTheMinute() {
        // At 10:08:59, so the next 1.5 s turns the minute to 9.
        WatchStart.setClock("UTC", "2026-12-12T10:08:59");
        WatchStart watch = WatchStart.bind(WatchFaceDomino.class, false);
        // Tick 59, the last: x 34 + 28 * 9, y 146 + 28 * 5.
        PointF lastTick = new PointF(286, 286);
        assertColor(DOMINO[3], watch, lastTick);
        watch.advance(1500);
        // At 10:09:00 tick 59 is not yet past, and the rest colour moves from 3 to 4.
        assertColor(DOMINO[4], watch, lastTick);
    }

    /**
     * Each dial is a disc with a bar out to its asset's edge: the second dial's reaches 48 px, the
     * hour dial's 108 and the minute dial's 160.
     */
    @Test
    public void parallelDialsTurnToTheTimeAndAmbientHasNoSecondDial() {
        WatchStart watch = WatchStart.bind(WatchFaceParallel.class, true);
        int orange = Color.rgb(240, 150, 30);
        // Each point sits inside a bar's reach: 40 of 48, 98 of 108, 150 of 160.
        assertColor(Color.rgb(220, 30, 50), watch, at(40, 222));
        assertColor(orange, watch, at(98, 304.3f));
        assertColor(Color.rgb(40, 110, 220), watch, at(150, 51.7f));
        // 30 degrees past the minute bar is background.
        assertColor(BLACK, watch, at(150, 81.7f));

        watch.advance(15000);
        assertColor(orange, watch, at(40, 222));
        assertColor(Color.rgb(220, 30, 50), watch, at(40, 312));

        // Ambient has no second dial, so 312 is black.
        watch.setMode(WatchMode.AMBIENT);
        assertColor(BLACK, watch, at(40, 312));
        assertColor(Color.rgb(180, 180, 180), watch, at(98, 304.3f));
        watch.setMode(WatchMode.LOW_BIT);
        assertColor(WHITE, watch, at(98, 304.3f));
        assertColor(Color.rgb(0, 255, 255), watch, at(150, 51.7f));
    }

    @Test
    public void parallelAmbientDialsTurnAtTheMinute() {
        WatchStart watch = WatchStart.bind(WatchFaceParallel.class, true);
        watch.setMode(WatchMode.AMBIENT);
        int grey = Color.rgb(80, 80, 80);
        assertColor(grey, watch, at(150, 51.7f));
        // A minute adds 6 degrees: 51.7 becomes 57.7.
        watch.advance(60000);
        assertColor(BLACK, watch, at(150, 51.7f));
        assertColor(grey, watch, at(150, 57.7f));
    }

    /**
     * Both circles pass through (160, 205) and have their centres 55 px from it, at the hour and the
     * minute angle. The hour circle takes the colour of the hour mod 6.
     */
    @Test
    public void pivotCirclesFollowTheTimeInTheHoursColour() {
        WatchStart watch = WatchStart.bind(WatchFacePivot.class, true);
        PointF pivot = new PointF(160, 205);
        // Hour 10 mod 6 is colour 4.
        assertColor(Color.rgb(239, 211, 233), watch, at(55, 304.3f, pivot));
        assertColor(BLACK, watch, at(55, 51.7f, pivot));

        watch.setMode(WatchMode.AMBIENT);
        assertColor(BLACK, watch, at(55, 304.3f, pivot));

        // At 18:08 the hour circle stands at 184.3 degrees in colour 0.
        watch.advance(8 * 3600000L);
        // 18:08 gives hour 18 mod 6 = 0.
        watch.setMode(WatchMode.INTERACTIVE);
        assertColor(Color.rgb(166, 248, 243), watch, at(55, 184.3f, pivot));
        assertColor(WHITE, watch, at(55, 304.3f, pivot));
    }

    /**
     * (89, 134) lies in the hour circle at 330 degrees and outside the minute circle at 0.
     */
    @Test
    public void pivotColourTurnsWithTheHour() {
        WatchStart.setClock("UTC", "2026-12-12T10:59:59");
        WatchStart watch = WatchStart.bind(WatchFacePivot.class, true);
        // 100 px from the pivot at 315 degrees: (160 - 70.7, 205 - 70.7), about (89, 134).
        PointF point = at(100, 315, new PointF(160, 205));
        assertColor(Color.rgb(239, 211, 233), watch, point);
        // 10:59:59 plus 1.5 s is 11:00: colour 4 becomes 5 while the hour circle stays at 330
        // degrees.
        watch.advance(1500);
        assertColor(Color.rgb(224, 225, 255), watch, point);
    }

    /**
     * On a round screen tick 7 has its base line at (258, 132), tick 36 at (258, 204) and tick 38
     * at (62, 228); each is 18 px tall. Interactive ticks count seconds, ambient minutes.
     */
    @Test
    public void pyramidTicksCountSecondsAndAmbientCountsMinutes() {
        WatchStart watch = WatchStart.bind(WatchFacePyramid.class, true);
        // 9 px above tick 36's base, half its 18 px.
        assertColor(WHITE, watch, new PointF(258, 195));
        // Tick 38 is still dark at second 37.
        assertNotEquals(WHITE, watch.pixel(62, 219));

        // At second 39 tick 38 is lit as well.
        watch.advance(2500);
        assertColor(WHITE, watch, new PointF(62, 219));

        watch.setMode(WatchMode.AMBIENT);
        // Minute 8 lights tick 7; tick 36 goes dark.
        assertColor(WHITE, watch, new PointF(258, 123));
        assertNotEquals(WHITE, watch.pixel(258, 195));
    }

    /**
     * Spikes run 18 px in from the edge; the hand spikes run 80 (hour) and 108 (minute) px in, at
     * the tick of the hour (50) and of the minute (8). The spike of the second lights from purple
     * to hot pink, and the one of the second before starts hot pink and fades back to purple.
     */
    @Test
    public void riftHandSpikesShowTheTimeAndLowBitHidesTheSpikes() {
        WatchStart watch = WatchStart.bind(WatchFaceRift.class, true);
        int purple = Color.rgb(102, 51, 204);
        // Tick n stands at n * 6 degrees: minute tick 8 at 48, hour tick 50 at 300; 100 px lies
        // inside both hand spikes.
        assertColor(WHITE, watch, at(100, 48));
        assertColor(WHITE, watch, at(100, 300));
        // 152 px is inside the 18 px of an ordinary spike, from 142 to 160.
        assertColor(purple, watch, at(152, 150));
        assertColor(purple, watch, at(152, 222));
        // Tick 36 at 216, the second before, is still hot pink.
        assertColor(Color.rgb(255, 0, 204), watch, at(152, 216));
        assertColor(purple, watch, at(152, 228));

        watch.setMode(WatchMode.AMBIENT);
        assertColor(Color.rgb(51, 51, 51), watch, at(152, 222));
        // At 12:08 the hour spike moves to tick 0.
        watch.advance(2 * 3600000L);
        assertColor(WHITE, watch, at(100, 0));
        assertColor(BLACK, watch, at(100, 300));

        watch.setMode(WatchMode.LOW_BIT);
        // Low-bit drops ordinary spikes but keeps the hand spikes.
        assertColor(BLACK, watch, at(152, 150));
        assertColor(WHITE, watch, at(100, 48));
    }

    private static PointF at(float radius, float degrees) {
        return at(radius, degrees, CENTER);
    }

    private static PointF at(float radius, float degrees, PointF center) {
        // Angles are WatchTime's, from twelve o'clock clockwise.
        return GeometryUtil.getPointOnCircle(radius, degrees, center);
    }

    /**
     * Pixels of the colour on the ray from the pivot, 20 to 120 px out.
     */
    private static int count(WatchStart watch, int color, float degrees, PointF pivot) {
        int count = 0;
        // 101 samples, 20 to 120 px inclusive; colours must match exactly.
        for (int radius = 20; radius <= 120; radius++) {
            PointF point = at(radius, degrees, pivot);
            if (watch.pixel(point.x, point.y) == color) {
                count++;
            }
        }
        return count;
    }

    private static void assertColor(int expected, WatchStart watch, PointF point) {
        // Hex strings make a failing colour readable.
        assertEquals("at " + point, Integer.toHexString(expected),
                Integer.toHexString(watch.pixel(point.x, point.y)));
    }
}
