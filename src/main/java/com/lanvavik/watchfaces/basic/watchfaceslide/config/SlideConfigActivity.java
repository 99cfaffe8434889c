package com.lanvavik.watchfaces.basic.watchfaceslide.config;

import android.os.Bundle;

import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.config.legacy.LegacyWearableConfigActivity;

/**
 * The Slide face's settings screen: shows SlideConfigView, whose chosen colour is stored through
 * this activity, which then closes.
 */
public class SlideConfigActivity extends LegacyWearableConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Choices made in the layout's settings view are stored, and the screen closed, by
        // LegacyWearableConfigActivity.onConfigCompleted.
        setContentView(R.layout.watchfaceslide_config);
    }
}
