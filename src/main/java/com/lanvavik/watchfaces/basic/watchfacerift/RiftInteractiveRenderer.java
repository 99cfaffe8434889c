/*
 * Recolors the Rift face's second-spike paints on every interactive frame so the spikes shimmer
 * between purple and hot pink over each second. updateColors sets the fixed palette, with every
 * spike starting at purple. update then overwrites only the second-spike paints, using the current
 * millisecond. Spike 0 sweeps from purple to hot pink across the whole second. Each later spike
 * moves within its own narrow band of the reversed blend.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class RiftInteractiveRenderer extends RiftBaseRenderer {

    private static final int NAVY_BLUE = Color.argb(255, 0, 0, 51);
    private static final int PURPLE = Color.argb(255, 102, 51, 204);
    private static final int HOT_PINK = Color.argb(255, 255, 0, 204);

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {

        RiftWatchFaceModel riftWatchFaceModel = (RiftWatchFaceModel) watchFaceModel;

        float millisecond = WatchTime.getCurrentTime().getMillisecond();
        // Maps the 0 to 999 milliseconds onto a 0 to 99 blend multiplier, so spike 0 reaches 50 at
        // 500 ms and never quite reaches full hot pink.
        int secondColorMultiplier = (int) (millisecond / 10);
        riftWatchFaceModel.getSecondSpikePaints()[0].setColor(applyColorMultiplier(PURPLE, HOT_PINK, secondColorMultiplier));

        // Needs at least two spike paints. With the model's five, each later spike gets a band of
        // 100 / 4 = 25. At 500 ms, spike 2 gets 25 + (int) (25 * 500 / 1000) = 25 + 12 = 37.
        int colorMultiplierPerSpike = 100 / (riftWatchFaceModel.getSecondSpikePaints().length - 1);
        for (int i = 1; i < riftWatchFaceModel.getSecondSpikePaints().length; i++) {
            int lowerMultiplier = (i - 1) * colorMultiplierPerSpike;
            int upperMultiplier = i * colorMultiplierPerSpike;
            int spikeMultiplier = lowerMultiplier
                    + (int) ((upperMultiplier - lowerMultiplier) * millisecond / 1000);
            // The colors are swapped, so the spikes behind the current second fade from hot pink
            // back to purple, and later spikes sit nearer purple than earlier ones at the same
            // instant.
            riftWatchFaceModel.getSecondSpikePaints()[i].setColor(applyColorMultiplier(
                    HOT_PINK, PURPLE, spikeMultiplier));
        }
    }

    /**
     * Blends two ARGB colors one channel at a time with the same 0 to 100 multiplier, so alpha is
     * interpolated along with red, green and blue.
     */
    private int applyColorMultiplier(int color1, int color2, int colorMultiplier) {
        int a = applyColorArgbMultiplier(Color.alpha(color1), Color.alpha(color2), colorMultiplier);
        int r = applyColorArgbMultiplier(Color.red(color1), Color.red(color2), colorMultiplier);
        int g = applyColorArgbMultiplier(Color.green(color1), Color.green(color2), colorMultiplier);
        int b = applyColorArgbMultiplier(Color.blue(color1), Color.blue(color2), colorMultiplier);
        return Color.argb(a, r, g, b);
    }

    /**
     * Integer division truncates toward zero. For example, red going from 255 to 102 at 37 gives
     * -5661 / 100 = -56, plus 255, which is 199.
     */
    private int applyColorArgbMultiplier(int color1, int color2, int colorMultiplier) {
        // A multiplier of 0 returns color1 and 100 returns color2. For example, 204 and 102 at 50
        // give 153.
        return ((color2 - color1) * colorMultiplier) / 100 + color1;
    }

    /**
     * Sets the resting palette. The second spikes start at purple here, and update repaints them
     * on each interactive frame.
     */
    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {

        RiftWatchFaceModel riftWatchFaceModel = (RiftWatchFaceModel) watchFaceModel;

        riftWatchFaceModel.getFacePaint().setColor(NAVY_BLUE);
        riftWatchFaceModel.getTimeTextPaint().setColor(Color.WHITE);
        riftWatchFaceModel.getHandPaint().setColor(Color.WHITE);
        riftWatchFaceModel.getSpikePaint().setColor(PURPLE);
        for (int i = 0; i < riftWatchFaceModel.getSecondSpikePaints().length; i++) {
            riftWatchFaceModel.getSecondSpikePaints()[i].setColor(PURPLE);
        }

    }
}
