/*
 * Sets up the Domino watch face on the legacy watch-face base. The constructor installs its model
 * and renderers, and two overrides supply the system UI style and the interactive redraw rate. One
 * ambient renderer instance fills the low-bit, screen-burn, combined and plain ambient slots,
 * while interactive mode gets its own renderer.
 */
package com.lanvavik.watchfaces.basic.watchfacedomino;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceDomino extends LegacyWatchFace {

    public WatchFaceDomino() {
        setWatchFaceModel(new DominoWatchFaceModel());

        // The same object serves all four ambient variants, so any state it keeps carries across
        // them.
        DominoAmbientRenderer ambientRenderer = new DominoAmbientRenderer();
        setLowBitRenderer(ambientRenderer);
        setScreenBurnRenderer(ambientRenderer);
        setLowBitAndScreenBurnRenderer(ambientRenderer);
        setAmbientRenderer(ambientRenderer);
        setInteractiveRenderer(new DominoInteractiveRenderer());
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(0)
                .setShowSystemUiTime(false);

        // Only a circular shape centers the hotword and status indicators at the top; every other
        // shape puts them at the top right.
        if (getWatchShape() == WatchShape.CIRCLE) {
            builder.setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            builder.setHotwordIndicatorGravity(Gravity.TOP | Gravity.RIGHT).setStatusBarGravity(Gravity.TOP | Gravity.RIGHT);
        }

        return builder.build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        return UpdateRate.CONTINUOUS.millis;
    }
}
