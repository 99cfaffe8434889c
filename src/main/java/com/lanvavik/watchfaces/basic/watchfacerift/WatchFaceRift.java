/*
 * Assembles the Rift watch face. The constructor installs the model and one renderer per display
 * mode, and a single RiftLowBitRenderer instance serves the low-bit, burn-protection and combined
 * modes. getWatchFaceStyle lets cards peek at variable height and hides them in ambient mode. It
 * also hides the system clock and pins the status bar and hotword indicator to the top centre
 * under protection. The interactive rate is continuous so the spike colors can animate.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceRift extends LegacyWatchFace {

    public WatchFaceRift() {
        setWatchFaceModel(new RiftWatchFaceModel());
        RiftLowBitRenderer lowBitRenderer = new RiftLowBitRenderer();
        setLowBitRenderer(lowBitRenderer);
        setScreenBurnRenderer(lowBitRenderer); // Same appearance as low bit render.
        setLowBitAndScreenBurnRenderer(lowBitRenderer); // Same appearance as low bit render.
        setAmbientRenderer(new RiftAmbientRenderer());
        setInteractiveRenderer(new RiftInteractiveRenderer());
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Cards are drawn opaque and the background is shown only briefly for interruptive cards.
        // Turning off the system time avoids doubling the face's own time text.
        WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                .setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setStatusBarGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setShowSystemUiTime(false);

        return builder.build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // A continuous rate makes RiftInteractiveRenderer.update run on every frame, so the
        // millisecond-based spike fade advances smoothly instead of stepping.
        return UpdateRate.CONTINUOUS.millis;
    }
}
