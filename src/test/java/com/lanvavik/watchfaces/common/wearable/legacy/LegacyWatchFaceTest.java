/*
 * Robolectric tests that bind a RecordingFace, a LegacyWatchFace subclass, through WatchStart and
 * check what it records. RecordingFace installs a model that does nothing and one
 * RecordingRenderer for each watch mode, and it keeps every settings key it is told about. The
 * tests switch modes and check which renderer is active, advance the clock and read the update
 * rates the interactive renderer got, push a setting and read it back, and check WatchTime's
 * degree helpers against GeometryUtil points.
 */
package com.lanvavik.watchfaces.common.wearable.legacy;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceStyle;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.WatchStart;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LegacyWatchFaceTest {

    /**
     * Ignores the model and keeps every UpdateRate in call order, so a test can compare the list
     * with the rates it expects.
     */
    static class RecordingRenderer extends WatchFaceRenderer {
        final List<UpdateRate> mUpdates = new ArrayList<>();

        @Override
        public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {
            mUpdates.add(updateRate);
        }
    }

    public static class RecordingFace extends LegacyWatchFace {
        /**
         * The indexes match the order of the modes array in
         * eachWatchModeDrawsThroughItsOwnRenderer: 0 interactive, 1 ambient, 2 low bit, 3 burn-in,
         * 4 low bit with burn-in.
         */
        final RecordingRenderer[] mRenderers = new RecordingRenderer[5];
        final List<String> mChangedKeys = new ArrayList<>();

        public RecordingFace() {
            // The model does nothing on init or size change, so these tests need no geometry set
            // up.
            setWatchFaceModel(new WatchFaceModel() {
                @Override
                public void init(WatchFace watchFace) {
                }

                @Override
                public void sizeChanged(WatchFace watchFace) {
                }
            });
            for (int i = 0; i < mRenderers.length; i++) {
                mRenderers[i] = new RecordingRenderer();
            }
            setInteractiveRenderer(mRenderers[0]);
            setAmbientRenderer(mRenderers[1]);
            setLowBitRenderer(mRenderers[2]);
            setScreenBurnRenderer(mRenderers[3]);
            setLowBitAndScreenBurnRenderer(mRenderers[4]);
        }

        @Override
        protected WatchFaceStyle getWatchFaceStyle() {
            return new WatchFaceStyle.Builder(this).build();
        }

        @Override
        protected long getInteractiveModeUpdateRate() {
            return UpdateRate.CONTINUOUS.millis;
        }

        @Override
        public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
            // Keys are kept in arrival order, so pushedSettingReachesTheFace can require exactly
            // one key.
            mChangedKeys.add(key);
        }
    }

    @Test
    public void eachWatchModeDrawsThroughItsOwnRenderer() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(RecordingFace.class, false);
        RecordingFace face = (RecordingFace) watch.face;
        WatchMode[] modes = {WatchMode.INTERACTIVE, WatchMode.AMBIENT, WatchMode.LOW_BIT, WatchMode.BURN_IN,
                WatchMode.LOW_BIT_BURN_IN};
        // modes[i] must select mRenderers[i] because both use the same order. The loop ends on
        // INTERACTIVE.
        for (int i = modes.length - 1; i >= 0; i--) {
            watch.setMode(modes[i]);
            // The mode name is the failure message, so a failure names the mode that picked the
            // wrong renderer.
            assertSame(modes[i].name(), face.mRenderers[i], face.mActiveRenderer);
        }
    }

    @Test
    public void updatesFireForEachPeriodThatTurned() {
        // Asia/Kolkata is UTC+05:30, and the clock is set 600 ms before 11:00 local time, so the
        // steps below land at .416, .516 and then 11:00:00.016.
        WatchStart.setClock("Asia/Kolkata", "2026-12-12T10:59:59.400");
        WatchStart watch = WatchStart.bind(RecordingFace.class, true);
        List<UpdateRate> updates = ((RecordingFace) watch.face).mRenderers[0].mUpdates;
        // The first frame runs every rate.
        assertEquals(Arrays.asList(UpdateRate.values()), updates);

        updates.clear();
        // At 10:59:59.416 no boundary longer than the continuous one is crossed, so only
        // CONTINUOUS fires.
        watch.advance(16);
        assertEquals(Arrays.asList(UpdateRate.CONTINUOUS), updates);

        // Past half a second the half-second period turns; past a whole local hour all of them.
        watch.advance(100);
        // From .416 to .516 the clock passes .500, so the half-second period turns.
        assertEquals(UpdateRate.HALF_SECOND, updates.get(updates.size() - 2));
        updates.clear();
        // 516 + 500 gives 11:00:00.016 local time, which crosses the hour.
        watch.advance(500);
        int hour = updates.indexOf(UpdateRate.HOUR);
        // HOUR appears once, so only one frame crossed the hour, even if more frames ran in those
        // 500 ms.
        assertEquals(hour, updates.lastIndexOf(UpdateRate.HOUR));
        // The five entries from HOUR equal values(), so the frame that crosses the hour fires
        // every rate in declaration order, starting at HOUR.
        assertEquals(Arrays.asList(UpdateRate.values()), updates.subList(hour, hour + 5));
    }

    @Test
    public void pushedSettingReachesTheFace() {
        WatchStart watch = WatchStart.bind(RecordingFace.class, true);
        RecordingFace face = (RecordingFace) watch.face;
        ConfigWriteHelper.pushLegacyConfig(face, null, "pref_test", 3);
        assertEquals(Arrays.asList("pref_test"), face.mChangedKeys);
        // The default of -1 tells a missing key apart from the stored 3.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(face).getInt("pref_test", -1));
    }

    @Test
    public void degreesRunClockwiseFromTwelve() {
        PointF center = new PointF(160, 160);
        // 15 minutes gives 90 degrees, and the point (260, 160) lies right of center, so 0 degrees
        // is twelve o'clock, angles turn clockwise and screen y grows downward.
        PointF three = GeometryUtil.getPointOnCircle(100, WatchTime.getDegreesFromMinute(15), center);
        assertEquals(260, three.x, 0.001);
        assertEquals(160, three.y, 0.001);
        // Hour 6 gives 180 degrees, which is straight down at (160, 260).
        PointF half = GeometryUtil.getPointOnCircle(100, WatchTime.getDegreesFromHour(6, 0), center);
        assertEquals(160, half.x, 0.001);
        assertEquals(260, half.y, 0.001);
        // 3 h × 30° + 30 min × 0.5° = 105, so hour 15 lands where hour 3 does on the 12-hour dial.
        assertEquals(105, WatchTime.getDegreesFromHour(15, 30), 0.001);
        // 15 min × 6° + 30 s × 0.1° = 93.
        assertEquals(93, WatchTime.getDegreesFromMinute(15, 30), 0.001);
    }
}
