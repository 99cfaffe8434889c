/*
 * Wires the blinds watch face together. The constructor installs a model and renderers, and the
 * overrides set how system cards and indicators sit over the face and how often it redraws while
 * interactive.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceBlinds extends LegacyWatchFace {

    public WatchFaceBlinds() {
        setWatchFaceModel(new BlindsWatchFaceModel());

        // One ambient renderer instance serves the low-bit, burn-in, combined and plain ambient
        // modes, so any state it keeps is shared across them.
        BlindsAmbientRenderer ambientRenderer = new BlindsAmbientRenderer();
        setLowBitRenderer(ambientRenderer);
        setScreenBurnRenderer(ambientRenderer);
        setLowBitAndScreenBurnRenderer(ambientRenderer);
        setAmbientRenderer(ambientRenderer);
        setInteractiveRenderer(new BlindsInteractiveRenderer());
    }


    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Cards peek at variable height and opaque, and are hidden in ambient. The system clock is
        // off, and the hotword indicator and status bar sit top centre.
        return new WatchFaceStyle.Builder(WatchFaceBlinds.this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                .setShowSystemUiTime(false)
                .setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Interactive mode asks for the continuous rate rather than an hourly or per-minute one.
        return UpdateRate.CONTINUOUS.millis;
    }

}
