/*
 * Assembles the Transit watch face. The constructor installs a TransitWatchFaceModel and a
 * renderer for each display mode. getWatchFaceStyle configures card peeking, system UI placement
 * and hidden system time. The interactive update rate is set to the continuous rate.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceTransit extends LegacyWatchFace {

    public WatchFaceTransit() {
        setWatchFaceModel(new TransitWatchFaceModel());

        // One low-bit renderer instance serves the low-bit, screen-burn and combined modes, so any
        // state it keeps, such as its colour fields, is shared by all three.
        TransitLowBitRenderer lowBitRenderer = new TransitLowBitRenderer();
        setLowBitRenderer(lowBitRenderer);
        setScreenBurnRenderer(lowBitRenderer);
        setLowBitAndScreenBurnRenderer(lowBitRenderer);

        setAmbientRenderer(new TransitAmbientRenderer());
        setInteractiveRenderer(new TransitInteractiveRenderer());
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Cards peek variably, and the system time is hidden because the face draws its own.
        WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(1)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                .setShowSystemUiTime(false);

        // Both branches set centred gravity for the hotword indicator and status bar, so round and
        // non-round screens get the same placement.
        if (getWatchShape() == WatchShape.CIRCLE) {
            builder.setHotwordIndicatorGravity(Gravity.CENTER)
                    .setStatusBarGravity(Gravity.CENTER);
        } else {
            builder.setHotwordIndicatorGravity(Gravity.CENTER)
                    .setStatusBarGravity(Gravity.CENTER);
        }
        return builder.build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        return UpdateRate.CONTINUOUS.millis;
    }

}
