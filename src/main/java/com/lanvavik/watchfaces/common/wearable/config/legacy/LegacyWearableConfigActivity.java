package com.lanvavik.watchfaces.common.wearable.config.legacy;

import android.app.Activity;

import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;

import java.io.Serializable;

/**
 * A face's settings screen: stores each chosen value where the face reads it, and closes when the
 * choice finishes the configuration.
 */
public class LegacyWearableConfigActivity extends Activity implements WearableConfigListener {

    @Override
    public void onConfigCompleted(String key, Serializable value, boolean finish) {
        // A null helper means the default SharedPreferences, the store a face's WearableAPIHelper
        // listens to, so the face receives the change.
        ConfigWriteHelper.pushLegacyConfig(this, null, key, value);
        if (finish) {
            finish();
        }
    }
}
