package com.lanvavik.watchfaces.common.wearable;

import android.content.SharedPreferences;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.common.wearable.config.WearableAPIHelper;

/**
 * A watch face with settings. Settings pushed with ConfigWriteHelper, from a tap on the face or from
 * its settings screen, come back through onWatchFaceConfigChanged.
 */
public abstract class ConfigurableWatchFace extends WatchFace {

    protected WearableAPIHelper mWearableAPIHelper;

    /**
     * Kept in a field because SharedPreferences holds listeners weakly, and release must
     * unregister this same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mConfigListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    onWatchFaceConfigChanged(sharedPreferences, key);
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // Changes start arriving once the face is created. onDestroy releases the helper before
        // the base class tears down.
        mWearableAPIHelper = new WearableAPIHelper(this, mConfigListener);
    }

    @Override
    public void onDestroy() {
        mWearableAPIHelper.release();
        super.onDestroy();
    }

    /**
     * Called on every change to the store, for any key; subclasses filter by key.
     */
    public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
    }
}
