/*
 * Drives the HUD, Slide and Zodiac settings screens under Robolectric and checks both the stored
 * preferences and the pixels of a face bound alongside. Each test builds an activity, reads titles
 * and list labels from its views and clicks rows found by their visible label through the items,
 * labels and click helpers. It then reads the default shared preferences and the face's screen
 * after advancing or idling the watch. The Zodiac region and zone screens are linked by hand: the
 * intent the region screen starts for a result opens the zone screen, and receiveResult passes the
 * zone screen's result back.
 */
package com.lanvavik.watchfaces.basic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZone;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZoneHelper;
import com.lanvavik.watchfaces.basic.watchfacehud.WatchFaceHud;
import com.lanvavik.watchfaces.basic.watchfacehud.config.HudConfigActivity;
import com.lanvavik.watchfaces.basic.watchfaceslide.SlideColor;
import com.lanvavik.watchfaces.basic.watchfaceslide.WatchFaceSlide;
import com.lanvavik.watchfaces.basic.watchfaceslide.config.SlideConfigActivity;
import com.lanvavik.watchfaces.basic.watchfacezodiac.WatchFaceZodiac;
import com.lanvavik.watchfaces.basic.watchfacezodiac.config.ZodiacRegionSelectionActivity;
import com.lanvavik.watchfaces.basic.watchfacezodiac.config.ZodiacTimezoneSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens, opened as the watch opens them, with the faces bound beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The Zodiac hour-dot green, matched loosely through isNear because the dot's edges are
     * anti-aliased.
     */
    private static final int ZODIAC_GREEN = Color.rgb(178, 255, 89);

    /**
     * The application's default preferences, which the tests seed before binding and read after
     * each click.
     */
    private final SharedPreferences mPrefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The key under which the chosen second time zone is stored.
     */
    private final String mZoneKey = RuntimeEnvironment.getApplication().getString(R.string.pref_key_second_timezone);

    @Before
    public void setClock() {
        // Fixing the clock in UTC keeps the hand and dot positions the same on every run.
        WatchStart.setClock("UTC", WatchStart.TIME);
    }

    /**
     * The screen opens on the stored settings (date hidden, dark theme); each tick is stored, and
     * the face shows its date box (white on dark, 232..263 x 144..175) and then turns light.
     */
    @Test
    public void hudShowsAndStoresItsTwoSettingsAndTheFaceFollows() {
        // Seeded before binding, so both the face and the settings screen start with the date
        // hidden.
        mPrefs.edit().putBoolean(WatchFaceHud.PREF_HUD_DATE_DISABLED, true).apply();
        WatchStart watch = WatchStart.bind(WatchFaceHud.class, true);
        // Pure white is absent from the date box while the date is off.
        assertFalse(whiteIn(watch, 232, 144, 263, 175));

        // setup takes the activity through create, start and resume, so its views exist.
        HudConfigActivity activity = Robolectric.buildActivity(HudConfigActivity.class).setup().get();
        assertEquals("HUD", text(activity, R.id.watchfacehud_config_textview_title));
        CheckBox date = activity.findViewById(R.id.watchfacehud_config_datecheckbox);
        CheckBox light = activity.findViewById(R.id.watchfacehud_config_lightthemecheckbox);
        assertFalse(date.isChecked());
        assertFalse(light.isChecked());

        date.performClick();
        // The default here is true, so reading false shows the click stored a value.
        assertFalse(mPrefs.getBoolean(WatchFaceHud.PREF_HUD_DATE_DISABLED, true));
        // Advancing lets the face pick up the change and redraw.
        watch.advance(100);
        assertTrue(whiteIn(watch, 232, 144, 263, 175));

        light.performClick();
        assertTrue(mPrefs.getBoolean(WatchFaceHud.PREF_HUD_LIGHT_THEME, false));
        // Unlike the Slide screen, the HUD screen stays open after a change.
        assertFalse(activity.isFinishing());
        watch.advance(2000);
        // An exact match: the light theme's background fills the face away from the date box.
        assertEquals(WatchFaceHud.Spec.COLOR_LIGHT_BACKGROUND, watch.pixel(250, 250));
    }

    @Test
    public void slideListsTheColorsByNameAndTheFaceTakesTheChosenOne() {
        WatchStart watch = WatchStart.bind(WatchFaceSlide.class, false);
        SlideConfigActivity activity = Robolectric.buildActivity(SlideConfigActivity.class).setup().get();
        assertEquals("Background", text(activity, R.id.watchfaceslide_config_textview_title));
        // The labels are checked in list order, not only as a set.
        assertEquals(Arrays.asList("Blue", "Brown", "Cyan", "Green", "Grey", "Orange", "Pink", "Purple", "Red",
                "Teal", "White", "Yellow"), labels(activity, R.id.watchfaceslide_config_listview,
                R.id.watchfaceslide_item_textview_label));

        click(activity, R.id.watchfaceslide_config_listview, R.id.watchfaceslide_item_textview_label, "Teal");
        // The colour is stored as the enum's ordinal, and the default of -1 shows that a write
        // happened.
        assertEquals(SlideColor.TEAL.ordinal(), mPrefs.getInt(WatchFaceSlide.PREF_SLIDE_BG_COLOUR, -1));
        // Choosing a colour closes the screen.
        assertTrue(activity.isFinishing());
        watch.advance(1000);
        // A corner pixel shows the background colour.
        assertEquals(SlideColor.TEAL.color, watch.pixel(5, 5));
    }

    /**
     * 10:08 UTC is 19:08 in Tokyo: the second zone's hour dot moves to 214 degrees.
     */
    @Test
    public void zodiacStoresTheZoneChosenInARegionAndTheFaceShowsItsHour() {
        WatchStart watch = WatchStart.bind(WatchFaceZodiac.class, true);
        // The dot is read 12 px above its centre, clear of the number drawn inside it.
        PointF tokyoDot = GeometryUtil.getPointOnCircle(80, 214, new PointF(160, 160));
        tokyoDot.y -= 12;
        // Before any zone is chosen, the spot is not green.
        assertFalse(isNear(ZODIAC_GREEN, watch.pixel(tokyoDot.x, tokyoDot.y)));

        ZodiacRegionSelectionActivity regions = Robolectric.buildActivity(ZodiacRegionSelectionActivity.class)
                .setup().get();
        assertEquals("Region", text(regions, R.id.watchfacezodiac_config_textview_title));
        assertEquals(ZodiacTimeZoneHelper.getRegionNames(regions), labels(regions,
                R.id.watchfacezodiac_config_listview, R.id.watchfacezodiac_item_textview_city_names));
        // Clicking the region row starts the zone screen for a result, and its intent comes back
        // here.
        Intent request = chooseRegion(regions, "Asia");

        ZodiacTimezoneSelectionActivity zones = Robolectric.buildActivity(ZodiacTimezoneSelectionActivity.class,
                request).setup().get();
        assertEquals("Second time zone", text(zones, R.id.watchfacezodiac_config_textview_title));
        click(zones, R.id.watchfacezodiac_config_listview, R.id.watchfacezodiac_item_textview_city_names, "Tokyo");
        assertTrue(zones.isFinishing());
        // The zone screen's result code and data are delivered to the region screen by hand.
        shadowOf(regions).receiveResult(request, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());

        // On a valid result the region screen stores the value under the key carried in the
        // result, then finishes.
        assertEquals("Asia/Tokyo", mPrefs.getString(mZoneKey, null));
        assertTrue(regions.isFinishing());
        // Idling runs pending work, so the face sees the new zone and redraws.
        watch.idle();
        assertTrue(isNear(ZODIAC_GREEN, watch.pixel(tokyoDot.x, tokyoDot.y)));
    }

    @Test
    public void aZoneScreenLeftWithBackStoresNothing() {
        ZodiacRegionSelectionActivity regions = Robolectric.buildActivity(ZodiacRegionSelectionActivity.class)
                .setup().get();
        Intent request = chooseRegion(regions, "Asia");
        ZodiacTimezoneSelectionActivity zones = Robolectric.buildActivity(ZodiacTimezoneSelectionActivity.class,
                request).setup().get();
        // Leaving with back gives no result data, so nothing is stored and the region screen stays
        // open.
        zones.onBackPressed();
        shadowOf(regions).receiveResult(request, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());

        assertFalse(mPrefs.contains(mZoneKey));
        assertFalse(regions.isFinishing());
    }

    @Test
    public void aResultWithoutKeyOrValueStoresNothing() {
        ZodiacRegionSelectionActivity regions = Robolectric.buildActivity(ZodiacRegionSelectionActivity.class)
                .setup().get();
        Intent request = chooseRegion(regions, "Asia");
        // Two results, one missing the value and one missing the key: neither stores anything or
        // closes the screen, even though each sets the finish flag.
        shadowOf(regions).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_BOOLEAN_FINISH_KEY, true)
                .putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_STRING_KEY_KEY, mZoneKey));
        shadowOf(regions).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_BOOLEAN_FINISH_KEY, true)
                .putExtra(ZodiacRegionSelectionActivity.CONFIG_RESULT_DATA_SERIALIZABLE_VALUE_KEY, "Asia/Tokyo"));

        assertFalse(mPrefs.contains(mZoneKey));
        assertFalse(regions.isFinishing());
    }

    /**
     * The zone screen lists exactly the zones of the region it was opened for, and none without one.
     */
    @Test
    public void theZoneScreenListsOnlyItsRegionsZones() {
        // The extra names the region whose zones the screen should list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZodiacTimezoneSelectionActivity.class)
                .putExtra(ZodiacTimezoneSelectionActivity.SELECTED_REGION_DATA_KEY, "Europe");
        ViewGroup items = items(Robolectric.buildActivity(ZodiacTimezoneSelectionActivity.class, intent).setup().get(),
                R.id.watchfacezodiac_config_listview);
        int europeanZones = 0;
        // The expected row count comes from the helper's full zone list filtered to Europe.
        for (ZodiacTimeZone zone : ZodiacTimeZoneHelper.getTimeZones(RuntimeEnvironment.getApplication())) {
            europeanZones += zone.getRegionName().equals("Europe") ? 1 : 0;
        }
        assertEquals(europeanZones, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each row carries its ZodiacTimeZone as the view tag.
            assertEquals("Europe", ((ZodiacTimeZone) items.getChildAt(i).getTag()).getRegionName());
        }

        // Opened without a region extra, the screen lists no zones.
        assertEquals(0, items(Robolectric.buildActivity(ZodiacTimezoneSelectionActivity.class).setup().get(),
                R.id.watchfacezodiac_config_listview).getChildCount());
    }

    private static Intent chooseRegion(ZodiacRegionSelectionActivity regions, String region) {
        click(regions, R.id.watchfacezodiac_config_listview, R.id.watchfacezodiac_item_textview_city_names, region);
        // Reads the queued start-for-result that the click just produced.
        return shadowOf(regions).getNextStartedActivityForResult().intent;
    }

    private static String text(Activity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getText().toString();
    }

    /**
     * The list's items: the child views of the list's one child.
     */
    private static ViewGroup items(Activity activity, int listId) {
        // The rows are the children of the list view's first child.
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    private static List<String> labels(Activity activity, int listId, int labelId) {
        List<String> labels = new ArrayList<>();
        ViewGroup items = items(activity, listId);
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((TextView) items.getChildAt(i).findViewById(labelId)).getText().toString());
        }
        return labels;
    }

    private static void click(Activity activity, int listId, int labelId, String label) {
        // An unknown label gives index -1, and getChildAt then returns null, so performClick fails
        // the test with an exception.
        View item = items(activity, listId).getChildAt(labels(activity, listId, labelId).indexOf(label));
        // performClick returns true only when a click listener ran.
        assertTrue(item.performClick());
    }

    /**
     * Scans the box with right and bottom excluded and returns at the first exactly white pixel,
     * so anti-aliased edges alone do not count.
     */
    private static boolean whiteIn(WatchStart watch, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (watch.pixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Alpha is ignored, and each colour channel may differ by less than 24.
     */
    private static boolean isNear(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
