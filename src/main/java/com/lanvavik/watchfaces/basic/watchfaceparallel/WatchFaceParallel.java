/*
 * Entry point of the rotating-dial watch face. The constructor wires one shared model to separate
 * interactive, ambient and low-bit renderers. The overrides set the system UI style and request
 * continuous interactive updates, which drive the second dial's frame-by-frame rotation.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceParallel extends LegacyWatchFace {

    public WatchFaceParallel() {
        setWatchFaceModel(new ParallelWatchFaceModel());
        setInteractiveRenderer(new ParallelInteractiveRenderer());
        setAmbientRenderer(new ParallelAmbientRenderer());

        // One low-bit renderer instance serves the low-bit, screen-burn and combined cases, so all
        // three draw the same two dials with the low-bit images.
        ParallelLowBitRenderer lowBitRenderer = new ParallelLowBitRenderer();
        setLowBitRenderer(lowBitRenderer);
        setScreenBurnRenderer(lowBitRenderer);
        setLowBitAndScreenBurnRenderer(lowBitRenderer);
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Cards peek at variable height but are hidden in ambient and drawn opaque. The system
        // clock is hidden because the dials show the time. The status bar and hotword indicator
        // sit top-centre with a protective background.
        return new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR |
                        WatchFaceStyle.PROTECT_STATUS_BAR)
                .setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setStatusBarGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setShowSystemUiTime(false)
                .build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // The continuous rate is what makes the interactive renderer's CONTINUOUS case rotate the
        // second dial on each update.
        return UpdateRate.CONTINUOUS.millis;
    }
}
