/*
 * ConfigurableWatchFace creates this helper in onCreate and calls release in onDestroy. From
 * construction on, every change to the default store reaches the listener.
 */
package com.lanvavik.watchfaces.common.wearable.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The watch's settings store: the default SharedPreferences, whose changes it reports to the given
 * listener until released.
 */
public class WearableAPIHelper {

    private final SharedPreferences mSharedPreferences;
    /**
     * Kept so that release unregisters the same instance that was registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mListener;

    public WearableAPIHelper(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mListener = listener;
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public void release() {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mListener);
    }
}
