/*
 * Builds the Invert face from a model, an interactive renderer and one shared ambient renderer,
 * and loads the stored theme at creation. A tap plays the model's animation at the tap point, if
 * it has one, and stores the next theme ordinal. The store's change listener then calls
 * onWatchFaceConfigChanged, which puts the theme into the model, runs every update rate for the
 * current time and redraws. When the ripple finishes, the face redraws once more.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

/**
 * A tap steps to the next theme with a ripple. The theme is stored as an InvertTheme ordinal and
 * reaches the model when the setting comes back.
 */
public class WatchFaceInvert extends LegacyWatchFace implements WatchFaceTapRippleAnimation.TapAnimationListener {

    /**
     * Written as an int by the tap handler and read back by updateConfiguration.
     */
    public static final String PREF_INVERT_THEME = "pref_invert_theme";

    @Override
    public void onCreate() {
        super.onCreate();

        // The model has to be set before updateConfiguration runs below, because that method casts
        // mModel.
        setWatchFaceModel(new InvertWatchFaceModel());

        setInteractiveRenderer(new InvertInteractiveRenderer());
        // One ambient renderer serves every ambient mode: it draws only black and white.
        InvertAmbientRenderer ambientRenderer = new InvertAmbientRenderer();
        setAmbientRenderer(ambientRenderer);
        setLowBitRenderer(ambientRenderer);
        setScreenBurnRenderer(ambientRenderer);
        setLowBitAndScreenBurnRenderer(ambientRenderer);

        // Applies the theme stored by an earlier run.
        updateConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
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
                .setAcceptsTapEvents(true)
                .setShowSystemUiTime(false)
                .build();
    }

    @Override
    protected void onTapCommand(@WatchFaceService.TapType int tapType, int x, int y, long eventTime) {
        // Other tap types reach WatchFace's empty handler, because no class between here and there
        // overrides it.
        if (tapType == WatchFaceService.TAP_TYPE_TAP) {
            InvertWatchFaceModel model = (InvertWatchFaceModel) mModel;
            // A model may have no animation, and then the tap only changes the theme.
            if (model.getWatchFaceAnimation() != null) {
                model.getWatchFaceAnimation().onTap(x, y);
            }
            // The next theme, wrapping after the last, comes back through onWatchFaceConfigChanged.
            int next = (model.getTheme().ordinal() + 1) % InvertTheme.values().length;
            // Passing the helper writes to the store that the helper listens on; the int value is
            // stored through putInt.
            ConfigWriteHelper.pushLegacyConfig(this, mWearableAPIHelper, PREF_INVERT_THEME, next);
        } else {
            super.onTapCommand(tapType, x, y, eventTime);
        }
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // The ripple needs every frame.
        return UpdateRate.CONTINUOUS.millis;
    }

    @Override
    public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored.
        if (PREF_INVERT_THEME.equals(key)) {
            updateConfiguration(sharedPreferences);
            // The renderer snapshots the old look and takes the new colors now, not at the next
            // half second.
            forceUpdate(WatchTime.getCurrentTime());
            // Draws a frame with the new theme right away instead of waiting for the timer.
            invalidate();
        }
    }

    @Override
    public void onTapAnimationFinished() {
        // Redraws once more, so the last frame shows no ripple.
        invalidate();
    }

    private void updateConfiguration(SharedPreferences sharedPreferences) {
        // A missing key gives -1, and any index outside the themes leaves the current theme
        // unchanged.
        int themeIndex = sharedPreferences.getInt(PREF_INVERT_THEME, -1);
        if (themeIndex >= 0 && themeIndex < InvertTheme.values().length) {
            ((InvertWatchFaceModel) mModel).setTheme(InvertTheme.values()[themeIndex]);
        }
    }
}
