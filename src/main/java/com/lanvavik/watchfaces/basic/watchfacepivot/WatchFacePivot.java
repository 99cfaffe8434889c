package com.lanvavik.watchfaces.basic.watchfacepivot;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

/**
 * Pivot watch face : main class
 */
public class WatchFacePivot extends LegacyWatchFace {
    /**
     * Constructor
     */
    public WatchFacePivot() {
        // a single ambient renderer is shared by all the ambient modes
        setWatchFaceModel(new PivotWatchFaceModel());
        // The same instance serves all four ambient variants, so any state it holds carries over
        // between them.
        PivotAmbientRenderer ambientRenderer = new PivotAmbientRenderer();
        setLowBitRenderer(ambientRenderer);
        setScreenBurnRenderer(ambientRenderer);
        setLowBitAndScreenBurnRenderer(ambientRenderer);
        setAmbientRenderer(ambientRenderer);
        setInteractiveRenderer(new PivotInteractiveRenderer());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // View protection 0 is a raw value passed straight to the builder: no area is protected.
        WatchFaceStyle.Builder builder =  new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(0)
                .setShowSystemUiTime(false);

        // set indicators position
        // CIRCLE > top / center
        // SQUARE  > top / right
        if (getWatchShape() == WatchShape.CIRCLE) {
            // Round screens centre the hotword indicator and status bar at the top. Every other
            // shape gets the top right corner.
            builder.setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            builder.setStatusBarGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        } else {
            builder.setHotwordIndicatorGravity(Gravity.TOP | Gravity.RIGHT);
            builder.setStatusBarGravity(Gravity.TOP|Gravity.RIGHT);
        }

        return builder.build();
    }


    /**
     * {@inheritDoc}
     * <p/>
     * Continuous update rate for the interactive mode
     */
    @Override
    protected long getInteractiveModeUpdateRate() {
        // Interactive mode redraws continuously, so the hour and minute circles move smoothly.
        return UpdateRate.CONTINUOUS.millis;
    }
}
