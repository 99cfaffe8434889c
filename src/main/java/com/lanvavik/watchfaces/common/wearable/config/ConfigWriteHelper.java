/*
 * Writes one value to SharedPreferences, choosing the put method by the value's runtime type. Any
 * type other than Boolean or Integer is stored as text.
 */
package com.lanvavik.watchfaces.common.wearable.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;

/**
 * Stores a setting where the watch face reads it. Without a helper, the context's default
 * SharedPreferences are used.
 */
public class ConfigWriteHelper {

    public static void pushLegacyConfig(Context context, WearableAPIHelper wearableAPIHelper, String key,
                                        Serializable value) {
        SharedPreferences sharedPreferences = wearableAPIHelper != null ? wearableAPIHelper.getSharedPreferences()
                : PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // For example, a Long 5 becomes "5", and a null value becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply saves in the background and notifies registered listeners of the change.
        editor.apply();
    }
}
