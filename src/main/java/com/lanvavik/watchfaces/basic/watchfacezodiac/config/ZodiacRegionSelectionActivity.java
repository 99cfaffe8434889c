/*
 * Lets the user pick a second time zone in two steps: a list of region names, then a second
 * activity showing only that region's zones. The chosen region goes forward as an intent extra,
 * and the zone choice comes back through onActivityResult as a key, a Serializable value and a
 * finish flag. These are handed to the inherited onConfigCompleted. The list and title are wired
 * only once the WatchViewStub has inflated its round or square layout, so views must not be looked
 * up before that callback.
 */
package com.lanvavik.watchfaces.basic.watchfacezodiac.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZoneHelper;
import com.lanvavik.watchfaces.common.wearable.config.legacy.LegacyWearableConfigActivity;
import com.lanvavik.watchfaces.common.wearable.widget.ConfigListItemViewHolder;

import java.io.Serializable;
import java.util.List;

public class ZodiacRegionSelectionActivity extends LegacyWearableConfigActivity {
    /**
     * Result-extra names shared with ZodiacTimezoneSelectionActivity, which fills them when a zone
     * is picked; renaming one here changes both sides.
     */
    public static final String CONFIG_RESULT_DATA_BOOLEAN_FINISH_KEY = "config_result_data_boolean_finish_key";
    public static final String CONFIG_RESULT_DATA_STRING_KEY_KEY = "config_result_data_string_key_key";
    public static final String CONFIG_RESULT_DATA_SERIALIZABLE_VALUE_KEY = "config_result_data_serializable_value_key";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watchfacezodiac_config);

        // Fetched once, before inflation, and captured by the listener below, so the list keeps
        // the region names of this moment.
        final List<String> regionNames = ZodiacTimeZoneHelper.getRegionNames(this);

        WatchViewStub viewStub = (WatchViewStub) findViewById(R.id.watchfacezodiac_region_stub);

        viewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {

                // Views are found through the activity only inside this callback, because the stub
                // has replaced itself with the inflated layout by now.
                final TextView titleView = (TextView) ZodiacRegionSelectionActivity.this.findViewById(
                        R.id.watchfacezodiac_config_textview_title);
                titleView.setText(ZodiacRegionSelectionActivity.this.getString(
                        R.string.zodiac_region_title));

                WearableListView regionListView = (WearableListView) ZodiacRegionSelectionActivity.this.findViewById(
                        R.id.watchfacezodiac_config_listview);
                regionListView.setAdapter(new ZodiacRegionListAdapter(regionNames));
                // The click handler reads the region from the item view's tag, which
                // onBindViewHolder sets; without that tag the extra sent forward would be null.
                regionListView.setClickListener(new WearableListView.ClickListener() {
                    @Override
                    public void onClick(WearableListView.ViewHolder viewHolder) {
                        final String selectedRegionName = (String) viewHolder.itemView.getTag();

                        Intent intent = new Intent(ZodiacRegionSelectionActivity.this,
                                ZodiacTimezoneSelectionActivity.class);
                        intent.putExtra(ZodiacTimezoneSelectionActivity.SELECTED_REGION_DATA_KEY,
                                selectedRegionName);
                        // Request code 0 is not checked in onActivityResult, so any result from a
                        // started activity is treated as a zone choice.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onTopEmptyRegionClick() {
                    }
                });

                regionListView.addOnScrollListener(new WearableListView.OnScrollListener() {
                    @Override
                    public void onAbsoluteScrollChange(int i) {
                        // Slides the title up by the list's scroll offset, so it scrolls away with
                        // the list; at 40 px scrolled the title sits at y = -40, and any offset of
                        // 0 or less pins it at 0.
                        titleView.setY(i > 0 ? -i : 0);
                    }

                    @Override
                    public void onCentralPositionChanged(int i) {
                    }

                    @Override
                    public void onScroll(int i) {
                    }

                    @Override
                    public void onScrollStateChanged(int i) {
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or back-pressed child returns a code other than RESULT_OK and is ignored,
        // leaving the configuration unchanged.
        if (resultCode == Activity.RESULT_OK) {
            boolean configCompleted;
            String configKey = null;
            Serializable configValue;

            // Missing finish flag counts as false.
            configCompleted = data.getBooleanExtra(CONFIG_RESULT_DATA_BOOLEAN_FINISH_KEY, false);
            if (data.hasExtra(CONFIG_RESULT_DATA_STRING_KEY_KEY)) {
                configKey = data.getStringExtra(CONFIG_RESULT_DATA_STRING_KEY_KEY);
            }
            // Only a result carrying both a key and a value is forwarded; a key without a value,
            // or a value without a key, is dropped silently.
            if (configKey != null && data.hasExtra(CONFIG_RESULT_DATA_SERIALIZABLE_VALUE_KEY)) {
                configValue = data.getSerializableExtra(CONFIG_RESULT_DATA_SERIALIZABLE_VALUE_KEY);


                onConfigCompleted(configKey, configValue, configCompleted);
            }
        }
    }


    /**
     * Shows each region name as one row and tags the row view with that name for the click
     * handler.
     */
    private class ZodiacRegionListAdapter extends WearableListView.Adapter {

        private List<String> mRegions;

        public ZodiacRegionListAdapter(List<String> regions) {
            mRegions = regions;
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View holderView = getLayoutInflater().inflate(R.layout.watchfacezodiac_region_item, viewGroup, false);
            // The same circle view id is passed twice; the holder's use of these ids is defined in
            // ConfigListItemViewHolder.
            return new ConfigListItemViewHolder(holderView, R.id.watchfacezodiac_item_imageview_icon_circle, R.id.watchfacezodiac_item_imageview_icon_circle, R.id.watchfacezodiac_item_imageview_icon, R.id.watchfacezodiac_item_textview_city_names);
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder viewHolder, final int pos) {
            final String region = mRegions.get(pos);
            TextView regionNameTextView = (TextView) viewHolder.itemView.findViewById(R.id.watchfacezodiac_item_textview_city_names);
            regionNameTextView.setText(region);

            // Reset on every bind because row views are recycled; a stale tag would send a click
            // to the wrong region.
            viewHolder.itemView.setTag(region);
        }


        @Override public int getItemCount() {
            return mRegions.size();
        }
    }
}
