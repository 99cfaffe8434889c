/*
 * Sets up the service and holds the theme cycle for the slide face. onCreate sorts the color
 * themes by their display names, installs the model and one renderer per display mode, and applies
 * the saved background color. A tap starts the ripple and pushes the ordinal of the next theme in
 * sorted order as the color preference. updateConfiguration, run from onCreate and from
 * onWatchFaceConfigChanged for the color key, validates that value, syncs the theme position,
 * plays the ripple and wraps the model's color update in the active renderer's before and after
 * calls.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;
import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

import java.util.Arrays;
import java.util.Comparator;

public class WatchFaceSlide extends LegacyWatchFace {

    /**
     * Holds a SlideColor ordinal, not a position in mThemes.
     */
    public static final String PREF_SLIDE_BG_COLOUR = "pref_slide_bg_color";
    private static final String TAG = SlideWatchFaceModel.class.getSimpleName();
    /**
     * Theme order here follows display names, not ordinals. mLastThemeIndex is a position in this
     * array.
     */
    private SlideColor[] mThemes;
    private int mLastThemeIndex = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Sort themes by name.
        mThemes = Arrays.copyOf(SlideColor.values(), SlideColor.values().length);
        // Names come from getString, so the order follows the strings of the current locale.
        Arrays.sort(mThemes, new Comparator<SlideColor>() {
            @Override
            public int compare(SlideColor lhs, SlideColor rhs) {
                String lhsName = getString(lhs.nameId);
                String rhsName = getString(rhs.nameId);
                return lhsName.compareTo(rhsName);
            }
        });

        setWatchFaceModel(new SlideWatchFaceModel());

        setInteractiveRenderer(new SlideInteractiveRenderer());
        setAmbientRenderer(new SlideAmbientRenderer());
        setLowBitRenderer(new SlideLowBitRenderer());
        // The screen-burn mode and the combined mode each get their own instance of the low-bit
        // renderer class.
        setScreenBurnRenderer(new SlideLowBitRenderer());
        setLowBitAndScreenBurnRenderer(new SlideLowBitRenderer());

        // A missing or out-of-range saved value leaves the model at its GREY default.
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
        switch (tapType) {
            case WatchFaceService.TAP_TYPE_TAP:
                // The ripple starts at the tap point before the theme advances.
                if (mModel != null) {
                    ((SlideWatchFaceModel) mModel).getWatchFaceAnimation().onTap(x, y);
                }
                themeForward();
                break;
            default:
                super.onTapCommand(tapType, x, y, eventTime);
                break;
        }
    }

    protected void themeForward() {
        // Wraps to the start. For example, with 12 themes, position 11 gives 12, which is greater
        // than 11, so it becomes 0.
        int newThemeIndex = mLastThemeIndex + 1;
        if (newThemeIndex > mThemes.length - 1) {
            newThemeIndex = 0;
        }
        // Only pushes the preference. mLastThemeIndex changes only when updateConfiguration reads
        // the value back.
        ConfigWriteHelper
                .pushLegacyConfig(this, mWearableAPIHelper, PREF_SLIDE_BG_COLOUR, mThemes[newThemeIndex].ordinal());
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        return UpdateRate.CONTINUOUS.millis;
    }

    @Override
    public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored. invalidate requests a redraw with the new color.
        if (key.equals(PREF_SLIDE_BG_COLOUR)) {
            updateConfiguration(sharedPreferences);
            invalidate();
        }
    }

    private void updateConfiguration(SharedPreferences sharedPreferences) {
        // The default of -1 marks a missing value. The range check below rejects it and any
        // out-of-range value, leaving everything unchanged.
        int colorIndexId = sharedPreferences.getInt(PREF_SLIDE_BG_COLOUR, -1);

        if (colorIndexId >= 0 && colorIndexId < SlideColor.values().length) {
            // Search through all preset themes, and store selected index if we find a match
            for (int i = 0; i < mThemes.length; i++) {
                if (colorIndexId == mThemes[i].ordinal()) {
                    mLastThemeIndex = i;
                }
            }

            SlideWatchFaceModel model = (SlideWatchFaceModel) mModel;
            if (model.getWatchFaceAnimation() != null) {
                model.getWatchFaceAnimation().tryAnimatingForTap();
            }

            // The renderer is called before the model's color changes and again after it, so it
            // sees both states. The cast requires the active renderer to be a SlideBaseRenderer.
            if (mActiveRenderer != null) {
                ((SlideBaseRenderer) mActiveRenderer).prepareForThemeChange(mModel);
            }

            model.updateBackgroundColor(colorIndexId);

            if (mActiveRenderer != null) {
                ((SlideBaseRenderer) mActiveRenderer).onDidChangeTheme(mModel);
            }
        }
    }

}
