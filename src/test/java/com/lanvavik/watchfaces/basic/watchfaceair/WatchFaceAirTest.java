package com.lanvavik.watchfaces.basic.watchfaceair;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.watchfaces.basic.WatchStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceAirTest {

    /**
     * At 10:08:37 the second hand points 222 degrees clockwise from twelve; 100 px out from the
     * center that is (93, 234).
     */
    @Test
    public void secondHandFollowsTheClockAndAmbientLeavesItOut() {
        WatchStart.setClock("UTC", WatchStart.TIME);
        WatchStart watch = WatchStart.bind(WatchFaceAir.class, true);
        assertEquals(AirInteractiveRenderer.mTickHandColorInteractive, watch.pixel(93, 234));

        // Ten seconds later, at 10:08:47, the hand has moved to 282 degrees and the old spot shows
        // black background.
        watch.advance(10000);
        assertEquals(0xFF000000, watch.pixel(93, 234));

        watch.setMode(WatchMode.AMBIENT);
        // 282 degrees is where the second hand is now. Ambient leaves it out.
        assertEquals(0xFF000000, watch.pixel(160 + 100 * (float) Math.sin(Math.toRadians(282)),
                160 - 100 * (float) Math.cos(Math.toRadians(282))));
        // The hollow minute hand at 8 minutes 47 seconds ends in a white edge 115 to 118 px out.
        assertEquals(0xFFFFFFFF, watch.pixel(160 + 116.5f * (float) Math.sin(Math.toRadians(52.7)),
                160 - 116.5f * (float) Math.cos(Math.toRadians(52.7))));
    }
}
