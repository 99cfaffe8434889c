package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

/**
 * Pyramid {@link android.service.wallpaper.WallpaperService}.
 * <p/>
 * The main watch face <code>Service</code> boilerplate that registers with the system and gets everything started.
 * Provides the {@link PyramidWatchFaceModel} and the renderers.
 */
public class WatchFacePyramid extends LegacyWatchFace {

    /**
     * One model is shared by all renderers. Low-bit, screen-burn and combined modes each get their
     * own instance of the low-bit renderer.
     */
    public WatchFacePyramid() {
        setWatchFaceModel(new PyramidWatchFaceModel());
        setInteractiveRenderer(new PyramidInteractiveRenderer());
        setAmbientRenderer(new PyramidAmbientRenderer());
        setLowBitRenderer(new PyramidLowBitRenderer());
        setScreenBurnRenderer(new PyramidLowBitRenderer());
        setLowBitAndScreenBurnRenderer(new PyramidLowBitRenderer());
    }

    /**
     * Give your watch face some extra configuration!
     */
    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        final WatchFaceStyle.Builder builder = new WatchFaceStyle.Builder(this)
                /* Use variable height card peeks */
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)

                /* Don't show the card peek when in ambient mode */
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)

                /* Show the peek card opaque */
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)

                /* Don't show the progress in the peek card. */
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)

                /* Show the card background only for interruptive cards. */
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)

                /* Allow the system to protect your UI by displaying the status bar above your watchface as drawn by the OS */
                .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)

                /* Do not show the system time */
                .setShowSystemUiTime(false);

        //@formatter:off
        if (getWatchShape() == WatchShape.CIRCLE) {
            // On a circular screen the status bar and hotword indicator sit centered at the top,
            // clear of the round edge.
            builder.setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                    .setStatusBarGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        } else {
            // On other shapes they sit at the top right.
            builder.setHotwordIndicatorGravity(Gravity.RIGHT | Gravity.TOP)
                    .setStatusBarGravity(Gravity.RIGHT | Gravity.TOP);
        }
        //@formatter:on

        return builder.build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Interactive mode redraws continuously so tick animation stays smooth.
        return UpdateRate.CONTINUOUS.millis;
    }
}
