/*
 * Shows the time zones of one region, passed in the SELECTED_REGION_DATA_KEY extra, and returns
 * the picked zone to ZodiacRegionSelectionActivity as an activity result. onCreate filters all
 * zones by exact region-name match before the layout inflates. The list adapter tags each row with
 * its ZodiacTimeZone, and the click listener reads that tag back to build the result intent and
 * finish. The result uses the caller's extra names, so both activities must agree on them.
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
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZone;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZoneHelper;
import com.lanvavik.watchfaces.common.wearable.widget.ConfigListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZodiacTimezoneSelectionActivity extends Activity {
    /**
     * Extra holding the region name chosen in ZodiacRegionSelectionActivity.
     */
    public static final String SELECTED_REGION_DATA_KEY = "selected_region_data_key";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watchfacezodiac_timezone_view);

        // The filtered list's capacity is sized to the full list, enough for the case where every
        // zone matches.
        List<ZodiacTimeZone> zodiacTimeZoneList = ZodiacTimeZoneHelper.getTimeZones(this);
        final List<ZodiacTimeZone> retainedZodiacTimeZoneList = new ArrayList<ZodiacTimeZone>(
                zodiacTimeZoneList.size());
        Bundle bundle = getIntent().getExtras();
        // With no extras or no region extra, nothing is added and the list shows no rows.
        if (bundle != null && bundle.containsKey(SELECTED_REGION_DATA_KEY)) {
            String regionName = bundle.getString(SELECTED_REGION_DATA_KEY);
            for (ZodiacTimeZone timeZone : zodiacTimeZoneList) {
                // Exact, case-sensitive comparison: a region "Europe" keeps only zones whose
                // getRegionName() returns exactly "Europe".
                if (timeZone.getRegionName().equals(regionName)) {
                    retainedZodiacTimeZoneList.add(timeZone);
                }
            }
        }

        WatchViewStub viewStub = (WatchViewStub) findViewById(R.id.watchfacezodiac_timezone_stub);

        viewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {

                // Done inside the inflation callback because the title and list exist only after
                // the stub has inflated its layout.
                final TextView titleView = (TextView) ZodiacTimezoneSelectionActivity.this.findViewById(
                        R.id.watchfacezodiac_config_textview_title);
                titleView.setText(ZodiacTimezoneSelectionActivity.this.getString(
                        R.string.zodiac_config_title));

                WearableListView timezoneListView = (WearableListView) ZodiacTimezoneSelectionActivity.this.findViewById(
                        R.id.watchfacezodiac_config_listview);
                timezoneListView.setAdapter(new ZodiacTimezoneAdapter(retainedZodiacTimeZoneList));
                timezoneListView.setClickListener(new WearableListView.ClickListener() {
                    @Override
                    public void onClick(WearableListView.ViewHolder viewHolder) {
                        // The tag is the ZodiacTimeZone set in onBindViewHolder for this row, so
                        // it matches what the row displays.
                        final ZodiacTimeZone selectedTimezone = (ZodiacTimeZone) viewHolder.itemView.getTag();

                        Intent intent = new Intent();
                        // Finish flag is always true here, so the caller passes completion along
                        // with the key and value.
                        intent.putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_BOOLEAN_FINISH_KEY, true);
                        intent.putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_STRING_KEY_KEY,
                                getString(R.string.pref_key_second_timezone));
                        intent.putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_SERIALIZABLE_VALUE_KEY,
                                selectedTimezone.getTimezoneId());
                        // Setting the result before finish() is required; after finishing, the
                        // caller would receive no data and ignore the choice.
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void onTopEmptyRegionClick() {
                    }
                });

                timezoneListView.addOnScrollListener(new WearableListView.OnScrollListener() {
                    @Override
                    public void onAbsoluteScrollChange(int i) {
                        // Moves the title up with the list: an offset of 25 px puts it at y = -25,
                        // and zero or negative offsets keep it at 0.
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

    /**
     * Binds the filtered zones to rows showing their display names and keeps each zone object as
     * the row view's tag.
     */
    private class ZodiacTimezoneAdapter extends WearableListView.Adapter {

        private List<ZodiacTimeZone> mTimezones;

        public ZodiacTimezoneAdapter(List<ZodiacTimeZone> timezones) {
            mTimezones = timezones;
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View holderView = getLayoutInflater().inflate(R.layout.watchfacezodiac_item,
                    viewGroup, false);
            return new ConfigListItemViewHolder(holderView,
                    R.id.watchfacezodiac_item_imageview_icon_circle,
                    R.id.watchfacezodiac_item_imageview_icon_circle,
                    R.id.watchfacezodiac_item_imageview_icon,
                    R.id.watchfacezodiac_item_textview_city_names);
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder viewHolder, final int pos) {
            final ZodiacTimeZone timeZone = mTimezones.get(pos);
            TextView timeZoneNameTextView = (TextView) viewHolder.itemView.findViewById(
                    R.id.watchfacezodiac_item_textview_city_names);
            // Shows getDisplayName(), while the click handler returns getTimezoneId(), so the
            // label shown and the value stored can differ.
            timeZoneNameTextView.setText(timeZone.getDisplayName());

            // Rebinding replaces the tag on recycled views so a click always reports the zone
            // currently displayed.
            viewHolder.itemView.setTag(timeZone);
        }


        @Override public int getItemCount() {
            // Zero when no region was given or none matched, leaving the list empty.
            return mTimezones.size();
        }
    }
}
