package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

/**
 * Wires the model and renderers; one low-bit renderer instance serves low-bit, screen-burn and
 * combined modes.
 */
public class WatchFaceParallel extends LegacyWatchFace {

    public WatchFaceParallel() {
        setWatchFaceModel(new ParallelWatchFaceModel());
        setInteractiveRenderer(new ParallelInteractiveRenderer());
        setAmbientRenderer(new ParallelAmbientRenderer());

        ParallelLowBitRenderer lowBitRenderer = new ParallelLowBitRenderer();
        setLowBitRenderer(lowBitRenderer);
        setScreenBurnRenderer(lowBitRenderer);
        setLowBitAndScreenBurnRenderer(lowBitRenderer);
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Hides the system time and places status and hotword indicators top center.
        return new WatchFaceStyle.Builder(this)
                .setCardPeekMode(0)
                .setAmbientPeekMode(1)
                .setPeekOpacityMode(0)
                .setCardProgressMode(0)
                .setBackgroundVisibility(0)
                .setViewProtection(3)
                .setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setStatusBarGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setShowSystemUiTime(false)
                .build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Continuous rate drives the per-frame second dial redraw in interactive mode.
        return UpdateRate.CONTINUOUS.millis;
    }
}
