/*
 * Sets up a watch face service that installs a ZodiacWatchFaceModel and its renderers, then loads
 * the second-timezone preference into that model. The low-bit, screen-burn and combined
 * low-bit-and-screen-burn slots all get the same ZodiacLowBitRenderer instance. When the
 * second-timezone key changes, the model is reconfigured, an update is forced and a redraw is
 * requested. Watch-mode changes are passed to the superclass and then to the model. Interactive
 * mode asks for continuous updates.
 */
package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class WatchFaceZodiac extends LegacyWatchFace {

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize Watch Face Model.
        setWatchFaceModel(new ZodiacWatchFaceModel());

        // Initialize renderers.
        setInteractiveRenderer(new ZodiacInteractiveRenderer());
        setAmbientRenderer(new ZodiacAmbientRenderer());
        // One instance fills three slots, so these modes share its calendar, hour fields and
        // dual-minute flag.
        ZodiacLowBitRenderer lowBitRenderer = new ZodiacLowBitRenderer();
        setLowBitRenderer(lowBitRenderer);
        setScreenBurnRenderer(lowBitRenderer);
        setLowBitAndScreenBurnRenderer(lowBitRenderer);

        // Set initial configuration values.
        updateConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {
        // Cards peek at variable height, are hidden in ambient and are opaque. The system clock is
        // hidden because the face draws its own time. The status bar and hotword indicator sit
        // centred at the top with protection.
        return  new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE).setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE).setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE).setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                .setShowSystemUiTime(false).setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP).setStatusBarGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .build();
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Continuous redraws let the second dot, placed from continuous second degrees, move
        // smoothly.
        return UpdateRate.CONTINUOUS.millis;
    }

    @Override
    public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
        // Other preference keys are ignored here.
        if (key.equals(getString(R.string.pref_key_second_timezone))) {
            updateConfiguration(sharedPreferences);
            // Forcing an update with the current time and then invalidating makes the new zone
            // appear without waiting for the next tick.
            forceUpdate(WatchTime.getCurrentTime());
            invalidate();
        }
    }

    @Override
    public void onWatchModeChanged(WatchMode watchMode) {
        super.onWatchModeChanged(watchMode);
        if (mModel != null) {
            ((ZodiacWatchFaceModel)mModel).setCurrentWatchMode(watchMode);
        }
    }

    private void updateConfiguration(SharedPreferences sharedPreferences) {
        // mModel is cast without a check, so a ZodiacWatchFaceModel must already be installed, as
        // onCreate does before it calls this.
        String secondTimezoneId = sharedPreferences.getString(getString(R.string.pref_key_second_timezone), "");
        ((ZodiacWatchFaceModel)mModel).updateTimeZone(secondTimezoneId);
    }
}
