package com.lanvavik.watchfaces.basic.watchfacehud.config;

import android.os.Bundle;

import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.config.legacy.LegacyWearableConfigActivity;

/**
 * The Hud face's settings screen: shows HudConfigView, which stores each change through this
 * activity.
 */
public class HudConfigActivity extends LegacyWearableConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Choices made in the layout's settings view are stored, and the screen closed, by
        // LegacyWearableConfigActivity.onConfigCompleted.
        setContentView(R.layout.watchfacehud_config);
    }
}
