/*
 * Config screen view for the HUD face with two checkboxes, one for showing the date and one for a
 * light theme. After inflation it labels the views and seeds each checkbox from the default shared
 * preferences. It forwards every toggle to the hosting context as a preference key and value
 * through WearableConfigListener, and it does not write preferences itself.
 */
package com.lanvavik.watchfaces.basic.watchfacehud.config;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.config.legacy.WearableConfigListener;

public class HudConfigView extends LinearLayout {
    private static final String TAG = HudConfigView.class.getSimpleName();

    private WearableConfigListener mListener;

    public HudConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In a layout editor preview the cast is skipped and mListener stays null. That is
        // harmless because the listeners that use it are attached only outside edit mode.
        if (!isInEditMode()) {
            try {
                mListener = (WearableConfigListener) context;
            } catch (ClassCastException e) {
                // Rethrown with a message naming the context, so a host of the wrong type fails
                // when the view is constructed rather than at the first toggle.
                throw new ClassCastException(context + " must implement WearableConfigListener");
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        TextView textViewTitle = (TextView) findViewById(R.id.watchfacehud_config_textview_title);
        textViewTitle.setText(getContext().getString(R.string.hud_config_title));

        Context context = getContext();
        if (!isInEditMode()) {
            CheckBox checkBoxDate = (CheckBox) findViewById(R.id.watchfacehud_config_datecheckbox);
            TextView textViewDateTitle = (TextView) findViewById(R.id.watchfacehud_config_datecheckboxname);
            textViewDateTitle.setText(context.getString(R.string.hud_config_date_toggle_name));

            // The stored key means hidden, so the box shows the inverse: a missing key reads
            // false, which gives a checked box and a visible date.
            boolean isDateHidden = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hud_date_disabled", false);
            checkBoxDate.setChecked(!isDateHidden);
            checkBoxDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Negated back to the stored sense, so unchecking the box sends true for
                    // pref_hud_date_disabled.
                    mListener.onConfigCompleted("pref_hud_date_disabled", !isChecked, false);
                }
            });

            CheckBox checkBoxLightTheme = (CheckBox) findViewById(R.id.watchfacehud_config_lightthemecheckbox);
            TextView textViewLightThemeTitle = (TextView) findViewById(R.id.watchfacehud_config_lightthemecheckboxname);
            textViewLightThemeTitle.setText(context.getString(R.string.hud_config_theme_toggle_name));

            // Unlike the date key, this one is stored in the same sense as the checkbox, so no
            // negation is needed.
            boolean lightThemeActive = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hud_light_theme", false);
            checkBoxLightTheme.setChecked(lightThemeActive);
            checkBoxLightTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onConfigCompleted("pref_hud_light_theme", isChecked, false);
                }
            });
        }
    }
}
