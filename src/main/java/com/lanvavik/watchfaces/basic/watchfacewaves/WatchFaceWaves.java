/*
 * Assembles the Waves watch face: the constructor installs one shared model and a renderer for
 * each display mode, and the two overrides tell the host how to lay out system UI and how often to
 * redraw while interactive. The model holds geometry, colours and the time bitmap, and each
 * renderer reads and writes that shared model.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceWaves extends LegacyWatchFace {

    public WatchFaceWaves() {
        setWatchFaceModel(new WavesWatchFaceModel());
        setInteractiveRenderer(new WavesInteractiveRenderer());
        setAmbientRenderer(new WavesAmbientRenderer());
        // One instance serves the low-bit, screen-burn and combined modes, so those modes share
        // its fields and its colour settings.
        WavesLowBitRenderer lowBitAndScreenBurnRenderer = new WavesLowBitRenderer();
        setLowBitRenderer(lowBitAndScreenBurnRenderer);
        setScreenBurnRenderer(lowBitAndScreenBurnRenderer);
        setLowBitAndScreenBurnRenderer(lowBitAndScreenBurnRenderer);
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {

        WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR | WatchFaceStyle.PROTECT_STATUS_BAR)
                .setShowSystemUiTime(false);

        // align the hotword indicator + status bar
        if (getWatchShape() == WatchShape.CIRCLE) {
            // Round faces centre both indicators; every other shape places them at the vertical
            // middle of the left edge.
            builder.setHotwordIndicatorGravity(Gravity.CENTER)
                    .setStatusBarGravity(Gravity.CENTER);
        } else {
            builder.setHotwordIndicatorGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT)
                    .setStatusBarGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        return builder.build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Continuous redraw keeps the tile wave moving smoothly, because interactive drawing feeds
        // fractional seconds into the wave.
        return UpdateRate.CONTINUOUS.millis;
    }
}
