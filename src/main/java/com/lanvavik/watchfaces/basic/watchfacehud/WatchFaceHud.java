package com.lanvavik.watchfaces.basic.watchfacehud;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.WindowInsets;

import com.lanvavik.clockwise.common.WatchFaceTime;
import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.clockwise.common.util.TimeUtil;
import com.lanvavik.watchfaces.common.wearable.ConfigurableWatchFace;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.config.ConfigWriteHelper;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WatchFaceHud extends ConfigurableWatchFace {

    /**
     * Preference keys read by updateConfiguration; onWatchFaceConfigChanged ignores every key
     * except these two, and both default to false.
     */
    public static final String PREF_HUD_LIGHT_THEME = "pref_hud_light_theme";
    public static final String PREF_HUD_DATE_DISABLED = "pref_hud_date_disabled";

    /**
     * Angles follow Path.arcTo, where 0 degrees points to 3 o'clock and positive angles turn
     * clockwise, so -90 centers the hour arc at the top and 90 centers the minute arc at the
     * bottom.
     */
    public static final float HOUR_ARC_OFFSET_DEGREES = -90f;
    public static final float MINUTE_ARC_OFFSET_DEGREES = 90f;
    /**
     * Used by onLayout for mHypotenuse: half the width times this factor is the center-to-corner
     * distance of a square screen, so square-mode minute rays reach the corners.
     */
    public static final float SQRT_OF_2 = 1.4142135f;


    /**
     * Built in onLayout; its ANIMATION_BITMAP_LOCK is shared by refreshCurrentState and onDraw,
     * and refreshCurrentState dereferences it without a null check.
     */
    private WatchFaceTapRippleAnimation mTapAnimation = null;

    /**
     * Tick layer that generateBackgroundBitmap repaints from scratch; it is then copied into
     * mActiveBackgroundBitmap, which is the bitmap drawn each frame.
     */
    private Bitmap mBackgroundBitmap;

    private float mTickEdgeMarginRoundOnly;

    /**
     * Replaced in onLayout with the screen center; the hands, the text column and the ripple all
     * use it.
     */
    private PointF mCenter = new PointF(0, 0);

    private float mMinuteHandRadius;
    private float mHourHandCircleRadius;
    private float mHourHandTipLength;
    /**
     * Placeholder texts shown until updateDateAndTimeText first runs in onLayout.
     */
    private String mCardModeTimeText = "00:00";
    private String mHourText = "00";
    private String mMinuteText = "00";
    private String mAmPmText = "am";
    private String mDateText = "";
    private float mCardModeTextBaselineFromTop;
    private float mHourTextBaselineFromTop;
    private float mMinuteTextBaselineFromBottom;
    private float mAmPmMargin;
    private float mArcStrokeWidthLoading;
    private float mArcStrokeWidthLoadingLowbit;
    /**
     * Hand angles in degrees, written by updateHandPositions; mCurrentDegreesSecond is eased
     * rather than set, while the hour and minute angles jump straight to the TimeUtil result.
     */
    private float mCurrentDegreesHour;
    private float mCurrentDegreesMinute;
    private float mCurrentDegreesSecond;
    /**
     * Elapsed fraction of the current minute, including milliseconds, used as the target of the
     * minute fill.
     */
    private float mCurrentMinutePercentage;
    private float mSecondHandBaseLength;
    private float mSecondHandLength;
    private float mSecondHandTipLength;
    private float mRoundedRectSquareRadius;
    /**
     * Scaled tick geometry; mHypotenuse depends on the width only, not on the smaller screen side.
     */
    private float mHandEdgeOffset, mHourTickStartCenterOffset, mHourTickLength, mMinuteTickLength,
            mHypotenuse;
    private float mSecondHandStartOffsetFromCenter;

    /**
     * Design values for a SPEC_SIZE-wide reference face; onLayout scales the Spec_ sizes to the
     * screen, and the apply*State methods copy the colors into paints.
     */
    public static class Spec {

        // Colors - Dark Mode
        public static final int COLOR_DARK_BACKGROUND = Color.BLACK;
        public static final int COLOR_DARK_HOUR_MINUTE_HANDS = Color.WHITE;
        public static final int COLOR_DARK_HAND_SECOND_INNER = 0xff511414;
        public static final int COLOR_DARK_HAND_SECOND_OUTER = 0xfff83c3c;

        public static final int COLOR_DARK_ARC_HOUR_LOADING = 0xff535353;
        public static final int COLOR_DARK_ARC_HOUR_LOADED = 0xffffffff;
        public static final int COLOR_DARK_ARC_MINUTE_LOADING = 0xff370e0e;
        public static final int COLOR_DARK_ARC_MINUTE_LOADED = 0xfff83c3c;

        public static final int COLOR_DARK_TEXT = Color.WHITE;
        public static final int COLOR_DARK_TICKS = 0xff8a8a8a;
        public static final int COLOR_DARK_DATE_STROKE = 0xff5b5b5b;

        // Colors - Light Mode
        public static final int COLOR_LIGHT_BACKGROUND = 0xfff5f5f5;
        public static final int COLOR_LIGHT_HOUR_MINUTE_HANDS = 0xff282828;
        public static final int COLOR_LIGHT_HAND_SECOND_INNER = 0xfff8c3c3;
        public static final int COLOR_LIGHT_HAND_SECOND_OUTER = 0xfff83c3c;

        public static final int COLOR_LIGHT_ARC_HOUR_LOADING = 0xffdadada;
        public static final int COLOR_LIGHT_ARC_HOUR_LOADED = 0xff282828;
        public static final int COLOR_LIGHT_ARC_MINUTE_LOADING = 0xfff8c3c3;
        public static final int COLOR_LIGHT_ARC_MINUTE_LOADED = 0xfff83c3c;

        public static final int COLOR_LIGHT_TEXT = 0xff282828;
        public static final int COLOR_LIGHT_TICKS = 0xff8a8a8a;
        public static final int COLOR_LIGHT_DATE_STROKE = 0xff9d9d9d;

        // Colors - Low Bit Mode
        public static final int COLOR_LOWBIT_BACKGROUND = Color.BLACK;
        public static final int COLOR_LOWBIT_HOUR_MINUTE_HANDS = Color.WHITE;

        public static final int COLOR_LOWBIT_ARC_HOUR_LOADING = Color.WHITE;
        public static final int COLOR_LOWBIT_ARC_HOUR_LOADED = Color.WHITE;
        public static final int COLOR_LOWBIT_ARC_MINUTE_LOADING = Color.WHITE;
        public static final int COLOR_LOWBIT_ARC_MINUTE_LOADED = Color.WHITE;

        public static final int COLOR_LOWBIT_TEXT = Color.WHITE;
        public static final int COLOR_LOWBIT_TICKS = Color.WHITE;
        public static final int COLOR_LOWBIT_DATE_STROKE = Color.WHITE;

        /**
         * Reference size that every Spec_ length is divided by; a value of 160 therefore maps to
         * half of the smaller screen side.
         */
        public static final float SPEC_SIZE = 320;

        // Specs (used by getFloatValueFromSpec)
        public static final float Spec_mDateBoundsStrokeWidth = 2;
        public static final float Spec_mTickStrokeWidth = 2;

        public static final float Spec_mHandEdgeOffset = 32;
        public static final float Spec_mHourTickStartCenterOffset = 121;
        public static final float Spec_mHourTickLength = 20;
        public static final float Spec_mMinuteTickLength = 10;
        public static final float Spec_mSecondHandBaseLength = 10;
        public static final float Spec_mSecondHandLength = 90;
        public static final float Spec_mSecondHandTipLength = 30;
        public static final float Spec_mSecondHandStartOffsetFromCenter = 11;
        public static final float Spec_mTickEdgeMarginRoundOnly = 5;

        public static final float Spec_mMinuteHandRadius = 4;

        public static final float Spec_mHourHandCircleRadius = 7;
        public static final float Spec_mHourHandTipLength = 8;
        public static final float Spec_mHourHandStrokeWidth = 2;

        public static final float Spec_mCardModeTimeTextSize = 52;
        public static final float Spec_mHourTextSize = 75;
        public static final float Spec_mMinuteTextSize = 52;
        public static final float Spec_mAmPmTextSize = 14;
        public static final float Spec_mDateTextSize = 14;

        public static final float Spec_mCardModeTextBaselineFromTop = 124;
        public static final float Spec_mHourTextBaselineFromTop = 130;
        public static final float Spec_mMinuteTextBaselineFromBottom = 84;
        public static final float Spec_mAmPmMargin = 7;

        public static final float Spec_mSecondHandStrokeWidth = 4;

        public static final float Spec_mRoundedRectSquareRadius = 25;

        /**
         * Date box in reference units: 28 units square for square screens and 30 units for round
         * screens, where drawDate uses the width as the circle diameter.
         */
        public static final RectF Spec_mDateBoundsSquare = new RectF(232, 145, 260, 173);
        public static final RectF Spec_mDateBoundsRound = new RectF(232, 144, 262, 174);

        // Arc
        public static final float ARC_SWEEP_DEGREES = 48.000004f;
        public static final float Spec_mArcStrokeWidthLoading = 4;
        public static final float Spec_mArcStrokeWidthLoaded = 4;
        public static final float Spec_mArcStrokeWidthLoadingLowbit = 1;
        /**
         * Arc oval for round screens and indicator box for square screens; the hour track uses the
         * top edge and the minute track the bottom edge.
         */
        public static final RectF Spec_mArcIndicatorBoundsRound = new RectF(60, 54, 260, 260);
        public static final RectF Spec_mArcIndicatorBoundsSquare = new RectF(120, 59, 200, 255);
        /**
         * Added to mCurrentAnimationPace on each minute-fill draw and capped at 1, so the easing
         * speed ramps up over about ten interactive frames after a reset.
         */
        public static final float ANIMATION_STARTUP_SPEED = 0.10f;
        /**
         * Lerp fraction for the minute fill at full pace: each frame closes 20 percent of the
         * remaining gap.
         */
        public static final float ANIMATION_PACE = 0.20f;
        /**
         * Lerp fraction for the second hand at full pace; it is also scaled by
         * mCurrentAnimationPace, so the hand stays still right after a startup reset.
         */
        public static final float SECOND_HAND_ANIMATION_PACE = .52f;
    }

    /**
     * Eases value a fraction pace of the way toward target. Example: value 0, target 10,
     * pace 0.2 gives 2, then 3.6 on the next call. With pace 0 the value never moves; with pace 1
     * it jumps straight to target.
     */
    private static float lerp(float value, float target, float pace) {
        return value + ((target - value) * pace);
    }

    /**
     * Returns a float spec value that is scaled to be relative to the current watch shape size.
     *
     * @param value            The value to scale.
     * @param currentRenderSize The size based on the current shape of the watch.
     *
     * @return The float spec value scaled to the current watch shape size.
     */
    public static float getFloatValueFromSpec(float value, float currentRenderSize) {
        // Example: the hour tick offset of 121 on a 400-pixel side becomes 121 / 320 * 400 =
        // 151.25 pixels.
        return (value / Spec.SPEC_SIZE) * currentRenderSize;
    }

    /**
     * Scales each edge of a reference rectangle into valueToUpdate by the same factor; example:
     * Spec_mDateBoundsRound (232, 144, 262, 174) at size 400 becomes (290, 180, 327.5, 217.5).
     */
    public static void updateRectValueFromSpec(RectF valueToUpdate, RectF spec,
                                               float currentRenderSize) {

        valueToUpdate.set((spec.left / Spec.SPEC_SIZE) * currentRenderSize,
                (spec.top / Spec.SPEC_SIZE) * currentRenderSize,
                (spec.right / Spec.SPEC_SIZE) * currentRenderSize,
                (spec.bottom / Spec.SPEC_SIZE) * currentRenderSize);
    }

    /**
     * Stroke widths and text sizes are set in onLayout and colors in the apply*State methods, so a
     * paint looks final only after both have run.
     */
    private Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMinuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mHourHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSecondHandOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSecondHandInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created without the anti-alias flag; onCreate turns on anti-aliasing and bitmap filtering,
     * and it paints both the background copy and the square-mode rounded mask.
     */
    private Paint mFacePaint = new Paint();
    private Paint mArcHourLoadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcHourLoadedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcMinuteLoadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcMinuteLoadedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paints: the hour and card-mode time use the bold black family, while minute, am/pm and
     * date use the regular family; am/pm is left-aligned so it starts just right of the time text.
     */
    private Paint mCardModeTimeTextPaint = new WatchFaceTextPaint("sans-serif-black", Typeface.BOLD,
            Paint.Align.CENTER);
    private Paint mHourTextPaint = new WatchFaceTextPaint("sans-serif-black", Typeface.BOLD,
            Paint.Align.CENTER);
    private Paint mMinuteTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL,
            Paint.Align.CENTER);
    private Paint mAmPmTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL,
            Paint.Align.LEFT);
    private Paint mDateTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL,
            Paint.Align.CENTER);
    private Paint mDateBoundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set by onCardPeek; in interactive mode it switches drawTimeText to the single-line card
     * layout.
     */
    private boolean mIsCardVisible = false;

    /**
     * Points at either the normal or the shifted bounds, chosen by the apply*State methods; only
     * drawHourArc reads it, and it stays null until the first state is applied.
     */
    private RectF mCurrentArcIndicatorBounds = null;
    private RectF mArcIndicatorBoundsNormal = new RectF();
    /**
     * Copy of the normal bounds moved up by half the loaded stroke width, built in onLayout.
     */
    private RectF mArcIndicatorBoundsLowbit = new RectF();
    private RectF mDateBounds = new RectF();

    private Rect mHourTextBounds = new Rect();
    private Rect mCardModeTimeBounds = new Rect();
    /**
     * Shared path reused by every arc draw; each user resets it first so segments from earlier
     * draws do not accumulate.
     */
    private Path mArcPath = new Path();

    /**
     * Holds the instant of the last text update; on24HourFormatChanged reformats it without
     * reading a new time.
     */
    private Date mDate = new Date();
    /**
     * Formatters start in the default time zone and are moved to the watch time zone by
     * onTimeChanged when that zone changes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat mTimeFormat12 = new SimpleDateFormat("h");
    private SimpleDateFormat mTimeFormat24 = new SimpleDateFormat("HH");
    private SimpleDateFormat mAmPmFormat = new SimpleDateFormat("a");
    private SimpleDateFormat mCardModeTimeFormat12 = new SimpleDateFormat("h:mm");
    private SimpleDateFormat mCardModeTimeFormat24 = new SimpleDateFormat("HH:mm");

    /**
     * Ramp from 0 to 1 that scales both easing paces; reset to 0 by refreshCurrentState(true) and
     * raised only in drawFillForMinuteIndicator.
     */
    private float mCurrentAnimationPace = 0;
    /**
     * Currently drawn minute fill fraction, eased toward mCurrentMinutePercentage.
     */
    private float mMinuteIndicatorProgressCurrent = 0;
    private RectF mRoundedRectSquare = new RectF();
    private Bitmap mActiveBackgroundBitmap = null;
    private Canvas mActiveBackgroundBitmapCanvas = new Canvas();
    private Canvas mBackgroundBitmapCanvas = new Canvas();
    /**
     * Color that generateBackgroundBitmap floods the tick layer with before drawing ticks.
     */
    private int mCurrentBackgroundColor = Spec.COLOR_DARK_BACKGROUND;
    private boolean mIsCurrentThemeLight = false;
    private boolean mIsDateHidden = false;

    @Override
    public void onCreate() {
        // Only styles are set here; stroke widths and text sizes depend on the screen size and are
        // applied in onLayout.
        super.onCreate();

        mFacePaint.setAntiAlias(true);
        mFacePaint.setFilterBitmap(true);

        mTickPaint.setStyle(Paint.Style.STROKE);
        mMinuteHandPaint.setStyle(Paint.Style.FILL);
        mHourHandPaint.setStyle(Paint.Style.STROKE);
        mSecondHandOuterPaint.setStyle(Paint.Style.STROKE);
        mSecondHandInnerPaint.setStyle(Paint.Style.STROKE);
        mArcHourLoadingPaint.setStyle(Paint.Style.STROKE);
        mArcHourLoadedPaint.setStyle(Paint.Style.STROKE);
        mArcMinuteLoadingPaint.setStyle(Paint.Style.STROKE);
        mArcMinuteLoadedPaint.setStyle(Paint.Style.STROKE);

        mDateBoundsPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLayout(WatchShape shape, Rect screenBounds, WindowInsets screenInsets) {
        super.onLayout(shape, screenBounds, screenInsets);

        // Spec lengths are scaled by renderMin, the smaller side, while the bitmaps, mHypotenuse
        // and the square-mode mask use the full width and height.
        float renderHeight =  getHeight();
        float renderWidth =  getWidth();
        float renderMin = getMinimumRenderSize();

        // The center and the tap animation created next must exist before refreshCurrentState runs
        // at the end of this method, since that method draws around the center and locks on the
        // animation.
        mCenter = new PointF(getWidth() * 0.5f, getHeight() * 0.5f);

        // Create the tap animation class.
        mTapAnimation = new WatchFaceTapRippleAnimation(getWidth(), getHeight(), isRound());

        // Create scaled spec values
        mTickEdgeMarginRoundOnly = getFloatValueFromSpec(Spec.Spec_mTickEdgeMarginRoundOnly, renderMin);
        mMinuteHandRadius = getFloatValueFromSpec(Spec.Spec_mMinuteHandRadius, renderMin);
        mHourHandCircleRadius = getFloatValueFromSpec(Spec.Spec_mHourHandCircleRadius, renderMin);
        float hourHandStrokeWidth = getFloatValueFromSpec(Spec.Spec_mHourHandStrokeWidth, renderMin);
        mHourHandTipLength = getFloatValueFromSpec(Spec.Spec_mHourHandTipLength, renderMin);
        float arcStrokeWidthLoaded = getFloatValueFromSpec(Spec.Spec_mArcStrokeWidthLoaded, renderMin);
        mArcStrokeWidthLoading = getFloatValueFromSpec(Spec.Spec_mArcStrokeWidthLoading, renderMin);
        mArcStrokeWidthLoadingLowbit = getFloatValueFromSpec(Spec.Spec_mArcStrokeWidthLoadingLowbit, renderMin);
        mHourTickStartCenterOffset = getFloatValueFromSpec(Spec.Spec_mHourTickStartCenterOffset, renderMin);
        mHandEdgeOffset  = getFloatValueFromSpec(Spec.Spec_mHandEdgeOffset, renderMin);
        mAmPmMargin = getFloatValueFromSpec(Spec.Spec_mAmPmMargin, renderMin);
        mCardModeTextBaselineFromTop = getFloatValueFromSpec(Spec.Spec_mCardModeTextBaselineFromTop, renderMin);
        mHourTextBaselineFromTop = getFloatValueFromSpec(Spec.Spec_mHourTextBaselineFromTop, renderMin);
        mMinuteTextBaselineFromBottom = getFloatValueFromSpec(Spec.Spec_mMinuteTextBaselineFromBottom, renderMin);
        mSecondHandBaseLength = getFloatValueFromSpec(Spec.Spec_mSecondHandBaseLength, renderMin);
        mSecondHandLength = getFloatValueFromSpec(Spec.Spec_mSecondHandLength, renderMin);
        mSecondHandTipLength = getFloatValueFromSpec(Spec.Spec_mSecondHandTipLength, renderMin);
        float secondHandStrokeWidth = getFloatValueFromSpec(Spec.Spec_mSecondHandStrokeWidth, renderMin);
        mRoundedRectSquareRadius = getFloatValueFromSpec(Spec.Spec_mRoundedRectSquareRadius, renderMin);
        float tickStrokeWidth = getFloatValueFromSpec(Spec.Spec_mTickStrokeWidth, renderMin);
        mSecondHandStartOffsetFromCenter = getFloatValueFromSpec(Spec.Spec_mSecondHandStartOffsetFromCenter, renderMin);
        updateRectValueFromSpec(mArcIndicatorBoundsNormal,
                isRound() ? Spec.Spec_mArcIndicatorBoundsRound : Spec.Spec_mArcIndicatorBoundsSquare,
                renderMin);
        mArcIndicatorBoundsLowbit.set(mArcIndicatorBoundsNormal);
        // Example: the loaded stroke of 4 units on a 320-pixel screen is 4 pixels, so the shifted
        // bounds sit 2 pixels higher than the normal ones.
        mArcIndicatorBoundsLowbit.offset(0, -arcStrokeWidthLoaded * 0.5f);
        updateRectValueFromSpec(mDateBounds, isRound() ? Spec.Spec_mDateBoundsRound : Spec.Spec_mDateBoundsSquare,
                renderMin);
        mHourTickLength = getFloatValueFromSpec(Spec.Spec_mHourTickLength, renderMin);
        mMinuteTickLength = getFloatValueFromSpec(Spec.Spec_mMinuteTickLength, renderMin);
        // Example: a width of 320 gives 0.5 * 320 * 1.4142135 ≈ 226.3 pixels, the distance from
        // the center to a corner of a 320 by 320 screen.
        mHypotenuse = 0.5f * renderWidth * SQRT_OF_2;

        // Apply scaled values to paints
        mTickPaint.setStrokeWidth(tickStrokeWidth);
        mHourHandPaint.setStrokeWidth(hourHandStrokeWidth);
        mArcHourLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);
        mArcHourLoadedPaint.setStrokeWidth(arcStrokeWidthLoaded);
        mArcMinuteLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);
        mArcMinuteLoadedPaint.setStrokeWidth(arcStrokeWidthLoaded);
        mSecondHandInnerPaint.setStrokeWidth(secondHandStrokeWidth);
        mSecondHandOuterPaint.setStrokeWidth(secondHandStrokeWidth);
        mDateBoundsPaint.setStrokeWidth(
                getFloatValueFromSpec(Spec.Spec_mDateBoundsStrokeWidth, renderMin));
        mCardModeTimeTextPaint.setTextSize(
                getFloatValueFromSpec(Spec.Spec_mCardModeTimeTextSize, renderMin));
        mHourTextPaint.setTextSize(
                getFloatValueFromSpec(Spec.Spec_mHourTextSize, renderMin));
        mMinuteTextPaint.setTextSize(
                getFloatValueFromSpec(Spec.Spec_mMinuteTextSize, renderMin));
        mAmPmTextPaint.setTextSize(
                getFloatValueFromSpec(Spec.Spec_mAmPmTextSize, renderMin));
        mDateTextPaint.setTextSize(
                getFloatValueFromSpec(Spec.Spec_mDateTextSize, renderMin));


        // Uses above paint positions/sizing so build after
        mRoundedRectSquare.set(mMinuteTickLength, mMinuteTickLength,
                renderWidth - mMinuteTickLength,
                renderHeight - mMinuteTickLength);

        // Initialize background bitmap.
        mBackgroundBitmap = Bitmap.createBitmap((int) renderWidth, (int) renderHeight,
                Bitmap.Config.ARGB_8888);
        // Sizes are truncated to whole pixels; the canvas keeps drawing into this bitmap until the
        // next layout replaces it.
        mBackgroundBitmapCanvas.setBitmap(mBackgroundBitmap);

        // Initialize active background bitmap.
        mActiveBackgroundBitmap = Bitmap.createBitmap((int) renderWidth, (int) renderHeight, Bitmap.Config.ARGB_8888);
        mActiveBackgroundBitmapCanvas.setBitmap(mActiveBackgroundBitmap);

        // Must follow bitmap creation because refreshCurrentState ends in
        // generateBackgroundBitmap, which draws into both canvases; passing true restarts the
        // minute fill and the second hand from zero.
        refreshCurrentState(true);

        // Update time and hands before the first draw
        WatchFaceTime time = getTime();
        // Fills the texts and angles so the first frame does not show the placeholder values.
        updateDateAndTimeText(time);
        updateHandPositions(time);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Applies the stored theme and date flag; if the stored theme is light,
        // setCurrentThemeLight starts the ripple and runs a second state refresh.
        updateConfiguration(sharedPref);
    }

    @Override
    protected WatchFaceStyle getWatchFaceStyle() {

        int statusBarGravity;
        int hotwordGravity;

        // Round screens put both the status bar and the hotword indicator at the bottom center;
        // square screens put the status bar at the top and the hotword indicator in the middle.
        if (isRound()) {
            statusBarGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            hotwordGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            statusBarGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            hotwordGravity = Gravity.CENTER;
        }

        // Tap events are accepted so onTapCommand receives taps, and the system clock is hidden
        // because the face draws its own time text.
        return new WatchFaceStyle.Builder(this)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR | WatchFaceStyle.PROTECT_STATUS_BAR)
                .setShowSystemUiTime(false)
                .setHotwordIndicatorGravity(hotwordGravity)
                .setStatusBarGravity(statusBarGravity)
                .setAcceptsTapEvents(true)
                .build();
    }

    @Override
    protected void onTimeChanged(WatchFaceTime oldTime, WatchFaceTime newTime) {
        super.onTimeChanged(oldTime, newTime);

        // All six formatters move to the new zone together, so the hour, minute layout, am/pm and
        // date texts stay consistent.
        if (newTime.hasTimeZoneChanged(oldTime)) {
            final TimeZone tz = TimeZone.getTimeZone(newTime.timezone);
            mCardModeTimeFormat12.setTimeZone(tz);
            mCardModeTimeFormat24.setTimeZone(tz);
            mTimeFormat12.setTimeZone(tz);
            mTimeFormat24.setTimeZone(tz);
            mDateFormat.setTimeZone(tz);
            mAmPmFormat.setTimeZone(tz);
        }

        // Update texts as necessary
        if (newTime.hasMinuteChanged(oldTime) || newTime.hasHourChanged(oldTime)
                || newTime.hasDateChanged(oldTime)) {
            updateDateAndTimeText(newTime);
        }

        updateHandPositions(newTime);
    }

    @Override
    protected long getInteractiveModeUpdateRate() {
        // Requests the continuous rate, which the eased second hand and minute fill rely on to
        // advance smoothly between whole seconds.
        return UpdateRate.CONTINUOUS.millis;
    }

    @Override
    protected void on24HourFormatChanged(boolean is24HourFormat) {
        // Reads is24HourFormat() rather than the parameter and reformats mDate from the last text
        // update; the minute and am/pm texts are left unchanged.
        mHourText = is24HourFormat() ? mTimeFormat24.format(mDate) : mTimeFormat12.format(mDate);
        mCardModeTimeText = is24HourFormat() ? mCardModeTimeFormat24.format(mDate) :
                mCardModeTimeFormat12.format(mDate);
    }

    @Override
    public void onWatchModeChanged(WatchMode watchMode) {
        // Passing true restarts the minute-fill and second-hand animations each time the mode
        // changes.
        refreshCurrentState(true);
    }

    @Override
    protected void onCardPeek(Rect peekBounds) {
        super.onCardPeek(peekBounds);
        // A peek rectangle whose top is below the screen top counts as a visible card; a top of 0
        // or less counts as hidden.
        mIsCardVisible = peekBounds.top > 0;
    }

    /**
     * Switches every mode-dependent paint and bounds while holding ANIMATION_BITMAP_LOCK, the lock
     * onDraw also takes while the tap animation runs, so a locked frame never sees half-updated
     * colors.
     */
    private void refreshCurrentState(boolean startupAnimation) {
        synchronized (mTapAnimation.ANIMATION_BITMAP_LOCK) {
            WatchMode watchMode = getCurrentWatchMode();

            // Reset animation variables.
            if (startupAnimation) {
                // With the pace at 0, the next interactive frames ease the minute fill up from
                // empty and the second hand up from 0 degrees.
                mMinuteIndicatorProgressCurrent = 0;
                mCurrentAnimationPace = 0;
                mCurrentDegreesSecond = 0;
            }

            // Update the state to be reflected.
            switch (watchMode) {
                // Ambient uses the dark arc colors, white hands and text, and normal arc widths;
                // the second hand and minute arc are not drawn in this mode.
                case AMBIENT:
                    applyAmbientState();
                    break;
                case INTERACTIVE:
                    // When the animation bitmap is marked invalid, it is cleared to transparent
                    // and the face is drawn into it with the paints still set by the previous
                    // state, because applyInteractiveState recolors them only afterwards.
                    if (mTapAnimation.isAnimationBitmapInvalid()) {
                        mTapAnimation.setIsAnimationBitmapInvalid(false);
                        mTapAnimation.getAnimationBitmapCanvas().drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
                        drawCurrentState(mTapAnimation.getAnimationBitmapCanvas());
                    }
                    applyInteractiveState();
                    break;
                // Every mode other than AMBIENT and INTERACTIVE falls through to the all-white
                // low-bit palette.
                default:
                    applyLowBitState();
                    break;
            }
        }
    }

    public void applyAmbientState() {
        // Second-hand paints are left untouched because drawCurrentState draws the second hand
        // only in interactive mode.
        mCurrentArcIndicatorBounds = mArcIndicatorBoundsNormal;

        mArcHourLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);
        mArcMinuteLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);
        mCurrentBackgroundColor = Spec.COLOR_LOWBIT_BACKGROUND;
        mFacePaint.setColor(Spec.COLOR_LOWBIT_BACKGROUND);
        mTickPaint.setColor(Spec.COLOR_DARK_TICKS);

        mHourHandPaint.setColor(Color.WHITE);
        mMinuteHandPaint.setColor(Color.WHITE);
        mHourTextPaint.setColor(Color.WHITE);
        mCardModeTimeTextPaint.setColor(Color.WHITE);
        mMinuteTextPaint.setColor(Color.WHITE);
        mAmPmTextPaint.setColor(Color.WHITE);

        mArcHourLoadingPaint.setColor(Spec.COLOR_DARK_ARC_HOUR_LOADING);
        mArcHourLoadedPaint.setColor(Spec.COLOR_DARK_ARC_HOUR_LOADED);
        mArcMinuteLoadingPaint.setColor(Spec.COLOR_DARK_ARC_MINUTE_LOADING);
        mArcMinuteLoadedPaint.setColor(Spec.COLOR_DARK_ARC_MINUTE_LOADED);

        mDateBoundsPaint.setColor(Spec.COLOR_DARK_DATE_STROKE);
        mDateTextPaint.setColor(Color.WHITE);

        generateBackgroundBitmap();
    }

    public void applyLowBitState() {
        // Only the hour track switches to the shifted bounds and thin loading stroke; the hour
        // fill still uses mArcIndicatorBoundsNormal, so the two do not coincide in this mode.
        mCurrentArcIndicatorBounds = mArcIndicatorBoundsLowbit;

        mArcHourLoadingPaint.setStrokeWidth(mArcStrokeWidthLoadingLowbit);
        mArcMinuteLoadingPaint.setStrokeWidth(mArcStrokeWidthLoadingLowbit);
        mCurrentBackgroundColor = Spec.COLOR_LOWBIT_BACKGROUND;
        mFacePaint.setColor(Spec.COLOR_LOWBIT_BACKGROUND);
        mTickPaint.setColor(Color.WHITE);
        mHourHandPaint.setColor(Color.WHITE);
        mMinuteHandPaint.setColor(Color.WHITE);
        mHourTextPaint.setColor(Color.WHITE);
        mCardModeTimeTextPaint.setColor(Color.WHITE);
        mMinuteTextPaint.setColor(Color.WHITE);
        mAmPmTextPaint.setColor(Color.WHITE);

        mArcHourLoadingPaint.setColor(Spec.COLOR_LOWBIT_ARC_HOUR_LOADING);
        mArcHourLoadedPaint.setColor(Spec.COLOR_LOWBIT_ARC_HOUR_LOADED);
        mArcMinuteLoadingPaint.setColor(Spec.COLOR_LOWBIT_ARC_MINUTE_LOADING);
        mArcMinuteLoadedPaint.setColor(Spec.COLOR_LOWBIT_ARC_MINUTE_LOADED);

        mDateBoundsPaint.setColor(Spec.COLOR_LOWBIT_DATE_STROKE);
        mDateTextPaint.setColor(Spec.COLOR_LOWBIT_TEXT);

        generateBackgroundBitmap();
    }

    public void applyInteractiveState() {
        mCurrentArcIndicatorBounds = mArcIndicatorBoundsNormal;

        mArcHourLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);
        mArcMinuteLoadingPaint.setStrokeWidth(mArcStrokeWidthLoading);

        // Chooses between the light and dark palettes; the light flag is written only through
        // setCurrentThemeLight.
        if (mIsCurrentThemeLight) {
            mFacePaint.setColor(Spec.COLOR_LIGHT_BACKGROUND);
            mCurrentBackgroundColor = Spec.COLOR_LIGHT_BACKGROUND;

            mTickPaint.setColor(Spec.COLOR_LIGHT_TICKS);

            mHourHandPaint.setColor(Spec.COLOR_LIGHT_HOUR_MINUTE_HANDS);
            mMinuteHandPaint.setColor(Spec.COLOR_LIGHT_HOUR_MINUTE_HANDS);
            mHourTextPaint.setColor(Spec.COLOR_LIGHT_TEXT);
            mCardModeTimeTextPaint.setColor(Spec.COLOR_LIGHT_TEXT);
            mMinuteTextPaint.setColor(Spec.COLOR_LIGHT_TEXT);
            mAmPmTextPaint.setColor(Spec.COLOR_LIGHT_TEXT);

            mArcHourLoadingPaint.setColor(Spec.COLOR_LIGHT_ARC_HOUR_LOADING);
            mArcHourLoadedPaint.setColor(Spec.COLOR_LIGHT_ARC_HOUR_LOADED);
            mArcMinuteLoadingPaint.setColor(Spec.COLOR_LIGHT_ARC_MINUTE_LOADING);
            mArcMinuteLoadedPaint.setColor(Spec.COLOR_LIGHT_ARC_MINUTE_LOADED);

            mSecondHandInnerPaint.setColor(Spec.COLOR_LIGHT_HAND_SECOND_INNER);
            mSecondHandOuterPaint.setColor(Spec.COLOR_LIGHT_HAND_SECOND_OUTER);

            mDateBoundsPaint.setColor(Spec.COLOR_LIGHT_DATE_STROKE);
            mDateTextPaint.setColor(Spec.COLOR_LIGHT_TEXT);
        } else {
            mFacePaint.setColor(Spec.COLOR_DARK_BACKGROUND);
            mCurrentBackgroundColor = Spec.COLOR_DARK_BACKGROUND;

            mTickPaint.setColor(Spec.COLOR_DARK_TICKS);

            mHourHandPaint.setColor(Spec.COLOR_DARK_HOUR_MINUTE_HANDS);
            mMinuteHandPaint.setColor(Spec.COLOR_DARK_HOUR_MINUTE_HANDS);
            mHourTextPaint.setColor(Spec.COLOR_DARK_TEXT);
            mCardModeTimeTextPaint.setColor(Spec.COLOR_DARK_TEXT);
            mMinuteTextPaint.setColor(Spec.COLOR_DARK_TEXT);
            mAmPmTextPaint.setColor(Spec.COLOR_DARK_TEXT);

            mArcHourLoadingPaint.setColor(Spec.COLOR_DARK_ARC_HOUR_LOADING);
            mArcHourLoadedPaint.setColor(Spec.COLOR_DARK_ARC_HOUR_LOADED);
            mArcMinuteLoadingPaint.setColor(Spec.COLOR_DARK_ARC_MINUTE_LOADING);
            mArcMinuteLoadedPaint.setColor(Spec.COLOR_DARK_ARC_MINUTE_LOADED);

            mSecondHandInnerPaint.setColor(Spec.COLOR_DARK_HAND_SECOND_INNER);
            mSecondHandOuterPaint.setColor(Spec.COLOR_DARK_HAND_SECOND_OUTER);

            mDateBoundsPaint.setColor(Spec.COLOR_DARK_DATE_STROKE);
            mDateTextPaint.setColor(Spec.COLOR_DARK_TEXT);
        }
        // Must come after the colors are chosen, since the tick layer reads
        // mCurrentBackgroundColor, mTickPaint and mFacePaint.
        generateBackgroundBitmap();
    }

    @Override
    public void onWatchFaceConfigChanged(SharedPreferences sharedPreferences, String key) {
        // A null key or any other key is ignored; both listed keys cause a full reread of both
        // preferences, followed by a redraw.
        if (key != null && (key.equals(PREF_HUD_LIGHT_THEME)
                || key.equals(PREF_HUD_DATE_DISABLED))) {
            updateConfiguration(sharedPreferences);
            invalidate();
        }
    }

    private void updateConfiguration(SharedPreferences sharedPreferences) {
        boolean currentThemeLight = sharedPreferences.getBoolean(
                WatchFaceHud.PREF_HUD_LIGHT_THEME, false);
        // Applied before the date flag is read, so a theme refresh runs while mIsDateHidden still
        // holds its previous value.
        setCurrentThemeLight(currentThemeLight);

        mIsDateHidden = sharedPreferences.getBoolean(WatchFaceHud.PREF_HUD_DATE_DISABLED, false);
    }

    private void setCurrentThemeLight(boolean currentThemeLight) {
        // Does nothing when the value is unchanged, so rereading the same preference starts no
        // ripple and no refresh.
        if (mIsCurrentThemeLight != currentThemeLight) {
            mIsCurrentThemeLight = currentThemeLight;

            if (mTapAnimation != null) {
                // Started before refreshCurrentState, so in interactive mode the bitmap check
                // there runs after the animation was started and before the new colors are
                // applied.
                mTapAnimation.tryAnimatingForTap();
            }
            // Passing false keeps the minute fill and second hand where they are, so only the
            // colors change.
            refreshCurrentState(false);
        }
    }

    private void toggleTheme() {
        // Writes the negation of the current flag but leaves mIsCurrentThemeLight unchanged; the
        // visible switch happens when the preference change arrives in onWatchFaceConfigChanged.
        ConfigWriteHelper.pushLegacyConfig(this, mWearableAPIHelper, PREF_HUD_LIGHT_THEME,
                !mIsCurrentThemeLight);
    }

    @Override
    protected void onTapCommand(@WatchFaceService.TapType int tapType, int x, int y, long eventTime) {
        // Only a completed tap toggles the theme; every other tap type is passed to the
        // superclass.
        switch (tapType) {
            case WatchFaceService.TAP_TYPE_TAP:
                // The ripple origin is recorded before the theme write, so drawRipple spreads from
                // the tapped point.
                mTapAnimation.onTap(x, y);
                toggleTheme();
                break;

            default:
                super.onTapCommand(tapType, x, y, eventTime);
                break;
        }
    }


    private void updateHandPositions(WatchFaceTime timeStamp) {
        mCurrentDegreesHour = TimeUtil.getHourDegrees(timeStamp);
        mCurrentDegreesMinute = TimeUtil.getMinuteDegrees(timeStamp);
        // Milliseconds are folded in as a fraction, so 30 seconds and 500 ms are passed as 30.5
        // seconds; the resulting angle divided by 360 gives a continuously growing minute
        // fraction.
        mCurrentMinutePercentage = TimeUtil.getSecondDegrees(timeStamp.second
                + (timeStamp.millis / 1000f))
                / 360f;
        float newSecondDegree = TimeUtil.getSecondDegrees(timeStamp.second);
        // When the whole-second angle drops (the minute wrapped), the hand jumps to it instead of
        // easing backwards around the dial; otherwise it eases forward, e.g. from 0 toward 6 at
        // full pace gives 0 + 6 * 0.52 = 3.12.
        if (newSecondDegree < mCurrentDegreesSecond) {
            mCurrentDegreesSecond = newSecondDegree;
        } else {
            mCurrentDegreesSecond = lerp(mCurrentDegreesSecond, newSecondDegree,
                    Spec.SECOND_HAND_ANIMATION_PACE * mCurrentAnimationPace);
        }
    }

    /**
     * Update all date and time related text. Only update text when necessary (when the minute ticks,
     * hour ticks, and the date ticks).
     *
     * @param timeStamp The time to grab and store values from.
     */
    private void updateDateAndTimeText(WatchFaceTime timeStamp) {
        // Every text below is formatted from this one instant, so the hour, am/pm and date stay in
        // step.
        mDate.setTime(timeStamp.toMillis(false));
        mCardModeTimeText = is24HourFormat() ? mCardModeTimeFormat24.format(mDate) :
                mCardModeTimeFormat12.format(mDate);

        mDateText = mDateFormat.format(mDate);

        mHourText = is24HourFormat() ? mTimeFormat24.format(mDate) :
                mTimeFormat12.format(mDate);
        // Taken straight from the minute field and zero-padded, so minute 5 becomes "05".
        mMinuteText = String.format("%02d", timeStamp.minute);
        // The marker text comes from SimpleDateFormat and so follows the default locale.
        mAmPmText = mAmPmFormat.format(mDate);
        mDateText = mDateFormat.format(mDate);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While the tap animation is running, the frame is drawn under ANIMATION_BITMAP_LOCK so
        // refreshCurrentState cannot switch paints halfway; otherwise no lock is taken.
        if (mTapAnimation.updateAnimation()) {
            synchronized (mTapAnimation.ANIMATION_BITMAP_LOCK) {
                drawCurrentState(canvas);
            }
        } else {
            drawCurrentState(canvas);
        }

        // Draw the tap animation.
        mTapAnimation.drawRipple(canvas, .5f * Math.max(getWidth(), getHeight()),
                mCenter.x, mCenter.y,
                mTapAnimation.getLastTapLocation().x, mTapAnimation.getLastTapLocation().y);
    }

    private void drawCurrentState(Canvas canvas) {
        // The cached tick layer goes first because every other element is drawn over it.
        canvas.drawBitmap(mActiveBackgroundBitmap, 0, 0, mFacePaint);

        // The second hand and the minute arc are drawn only in interactive mode, which is also the
        // only mode where the animation pace ramps up.
        if (getCurrentWatchMode() == WatchMode.INTERACTIVE) {
            drawSecondHand(canvas);
        }

        drawMinuteHand(canvas);
        drawHourHand(canvas);
        drawTimeText(canvas);

        drawHourArc(canvas);
        // The hour fill follows the minute hand angle: 90 degrees fills 90 / 360 = 0.25 of the
        // hour track.
        drawFillForHourIndicator(canvas, mCurrentDegreesMinute / 360f);

        if (getCurrentWatchMode() == WatchMode.INTERACTIVE) {
            drawMinuteArc(canvas);
            drawFillForMinuteIndicator(canvas, mCurrentMinutePercentage, true);
        }

        // The date box is skipped entirely when the preference hides it.
        if (!mIsDateHidden) {
            drawDate(canvas);
        }
    }

    private void generateBackgroundBitmap() {
        // Flooding with the background color erases the ticks from the previous state before new
        // ones are drawn.
        mBackgroundBitmapCanvas.drawColor(mCurrentBackgroundColor);

        float centerX = mCenter.x;
        float centerY = mCenter.y;

        float tickInnerRadiusHour;
        float tickOuterRadiusHour;
        float tickInnerRadiusMinute;
        float tickOuterRadiusMinute;
        float degreesTick;

        PointF inner = new PointF(0f, 0f);
        PointF outer = new PointF(0f, 0f);

        if (isRound()) {
            // Example: a round 320-pixel screen puts the minute ticks between radius 145 and 155,
            // i.e. 160 minus the 5-pixel margin, minus the 10-pixel tick length.
            tickOuterRadiusMinute =
                    (getMinimumRenderSize() * 0.5f) - mTickEdgeMarginRoundOnly;

            tickInnerRadiusMinute = tickOuterRadiusMinute - mMinuteTickLength;

            for (int i = 0; i < 60; i++) {
                degreesTick = WatchTime.getDegreesFromMinute(i);

                GeometryUtil.updatePointOnCircle(inner, tickInnerRadiusMinute,
                        degreesTick, mCenter);
                GeometryUtil.updatePointOnCircle(outer, tickOuterRadiusMinute,
                        degreesTick, mCenter);

                mBackgroundBitmapCanvas.drawLine(inner.x, inner.y, outer.x, outer.y, mTickPaint);
            }

            // Hour ticks sit at a fixed offset from the center, e.g. from radius 121 to 141 at 320
            // pixels, inside the minute ring.
            tickInnerRadiusHour = mHourTickStartCenterOffset;
            tickOuterRadiusHour = tickInnerRadiusHour + mHourTickLength;

            for (int i = 0; i < 12; i++) {
                degreesTick = WatchTime.getDegreesFromHour(i);

                GeometryUtil.updatePointOnCircle(inner, tickInnerRadiusHour,
                        degreesTick, mCenter);
                GeometryUtil.updatePointOnCircle(outer, tickOuterRadiusHour,
                        degreesTick, mCenter);

                mBackgroundBitmapCanvas.drawLine(inner.x, inner.y, outer.x, outer.y, mTickPaint);
            }
        } else {

            // Rays run from the center to the corner distance, skipping every fifteenth minute;
            // the rounded rectangle drawn next covers all but the outer band of width
            // mMinuteTickLength, so only short edge stubs remain.
            for (int i = 0; i < 60; i++) {
                if (i % 15 != 0) {
                    degreesTick = WatchTime.getDegreesFromMinute(i);
                    GeometryUtil.updatePointOnCircle(outer, mHypotenuse, degreesTick, mCenter);
                    mBackgroundBitmapCanvas.drawLine(centerX, centerY, outer.x, outer.y, mTickPaint);
                }
            }

            // Must come after the rays and before the hour ticks: it masks the ray centers, and
            // the hour ticks drawn later stay visible over it.
            mBackgroundBitmapCanvas.drawRoundRect(mRoundedRectSquare, mRoundedRectSquareRadius,
                    mRoundedRectSquareRadius, mFacePaint);

            tickInnerRadiusHour = mHourTickStartCenterOffset;

            for (int i = 0; i < 12; i++) {
                // Hours 0, 3, 6 and 9 get ticks that extend out to the full smaller side, beyond
                // the screen edge, so they cross the uncovered edge band; the other hours get
                // short ticks.
                if (i % 3 == 0) {
                    tickOuterRadiusHour = getMinimumRenderSize();
                } else {
                    tickOuterRadiusHour = tickInnerRadiusHour + mHourTickLength;
                }

                degreesTick = WatchTime.getDegreesFromHour(i);

                GeometryUtil.updatePointOnCircle(inner, tickInnerRadiusHour, degreesTick, mCenter);
                GeometryUtil.updatePointOnCircle(outer, tickOuterRadiusHour, degreesTick, mCenter);

                mBackgroundBitmapCanvas.drawLine(inner.x, inner.y, outer.x, outer.y, mTickPaint);
            }
        }

        // Copies the finished layer into the bitmap that drawCurrentState draws each frame.
        mActiveBackgroundBitmapCanvas.drawBitmap(mBackgroundBitmap, 0, 0, mFacePaint);
    }

    private void drawDate(Canvas canvas) {
        if (isRound()) {
            // Round screens draw a circle whose diameter equals the bounds width, while square
            // screens draw the rectangle itself.
            canvas.drawCircle(mDateBounds.centerX(), mDateBounds.centerY(), mDateBounds.width() * .5f,
                    mDateBoundsPaint);
        } else {
            canvas.drawRect(mDateBounds, mDateBoundsPaint);
        }

        // Ascent is negative and descent positive, so this offset moves the baseline down until
        // the glyphs are centered vertically; e.g. ascent -13 and descent 3 give an offset of 5.
        final float dateTextBaselineToCenterDistance =
                -(mDateTextPaint.descent() + mDateTextPaint.ascent()) / 2;

        canvas.drawText(mDateText, mDateBounds.centerX(),
                mDateBounds.centerY() + dateTextBaselineToCenterDistance,
                mDateTextPaint);
    }

    private void drawTimeText(Canvas canvas) {
        // With a card peeking in interactive mode, one "h:mm" line is drawn near the top;
        // otherwise the hour sits at the top and the minutes near the bottom.
        if (mIsCardVisible && getCurrentWatchMode() == WatchMode.INTERACTIVE) {
            // Text bounds are measured so the am/pm marker can start at the center plus half the
            // text width plus mAmPmMargin.
            mCardModeTimeTextPaint.getTextBounds(mCardModeTimeText, 0, mCardModeTimeText.length(),
                    mCardModeTimeBounds);

            canvas.drawText(mCardModeTimeText, mCenter.x, mCardModeTextBaselineFromTop,
                    mCardModeTimeTextPaint);

            if (!is24HourFormat()) {
                canvas.drawText(mAmPmText,
                        mCenter.x + mCardModeTimeBounds.width() / 2 + mAmPmMargin,
                        mCardModeTextBaselineFromTop, mAmPmTextPaint);
            }
        } else {
            mHourTextPaint.getTextBounds(mHourText, 0, mHourText.length(), mHourTextBounds);

            canvas.drawText(mHourText, mCenter.x, mHourTextBaselineFromTop, mHourTextPaint);
            // The minute baseline is measured up from the bottom edge, so it tracks the screen
            // height rather than the top.
            canvas.drawText(mMinuteText, mCenter.x, getHeight() - mMinuteTextBaselineFromBottom,
                    mMinuteTextPaint);

            if (!is24HourFormat()) {
                canvas.drawText(mAmPmText,
                        mCenter.x + mHourTextBounds.width() / 2 + mAmPmMargin,
                        mHourTextBaselineFromTop, mAmPmTextPaint);
            }
        }
    }

    private void drawSecondHand(Canvas canvas) {
        // Draws along the negative y axis after moving the origin to the center and rotating, so 0
        // degrees points up; in reference units the segments run from 11 to 21 (outer color), 21
        // to 111 (inner color) and 111 to 141 (outer color).
        canvas.save();
        canvas.translate(mCenter.x, mCenter.y);
        canvas.rotate(mCurrentDegreesSecond, 0, 0);

        float currentHandSegmentStartPosition = -mSecondHandStartOffsetFromCenter;
        float currentHandSegmentEndPosition =
                currentHandSegmentStartPosition - mSecondHandBaseLength;

        canvas.drawLine(
                0,
                currentHandSegmentStartPosition,
                0,
                currentHandSegmentEndPosition,
                mSecondHandOuterPaint);

        currentHandSegmentStartPosition = currentHandSegmentEndPosition;
        currentHandSegmentEndPosition = currentHandSegmentEndPosition - mSecondHandLength;

        canvas.drawLine(
                0,
                currentHandSegmentStartPosition,
                0,
                currentHandSegmentEndPosition,
                mSecondHandInnerPaint);

        currentHandSegmentStartPosition = currentHandSegmentEndPosition;
        currentHandSegmentEndPosition = currentHandSegmentEndPosition - mSecondHandTipLength;

        canvas.drawLine(
                0,
                currentHandSegmentStartPosition,
                0,
                currentHandSegmentEndPosition,
                mSecondHandOuterPaint);

        // Restores the canvas so the translation and rotation do not affect the elements drawn
        // after it.
        canvas.restore();
    }

    private void drawMinuteHand(Canvas canvas) {
        // The minute marker is only a filled dot mHandEdgeOffset below the top, rotated about the
        // center, so it orbits at a radius of center.y minus that offset.
        canvas.save();
        // rotate the canvas for current minute hand degrees.
        canvas.rotate(mCurrentDegreesMinute, mCenter.x, mCenter.y);

        // draw the minute hand dot.
        canvas.drawCircle(mCenter.x, mHandEdgeOffset, mMinuteHandRadius, mMinuteHandPaint);
        canvas.restore();
    }

    /**
     * The hour marker is a stroked ring on the same orbit as the minute dot, with short radial
     * strokes of mHourHandTipLength above and below it.
     */
    private void drawHourHand(Canvas canvas) {
        float circleRadius = mHourHandCircleRadius;
        float circleCenterY = mHandEdgeOffset;

        canvas.save();
        canvas.rotate(mCurrentDegreesHour, mCenter.x, mCenter.y);

        canvas.drawCircle(mCenter.x, circleCenterY, circleRadius, mHourHandPaint);

        canvas.drawLine(mCenter.x,
                circleCenterY - circleRadius,
                mCenter.x,
                circleCenterY - circleRadius - mHourHandTipLength,
                mHourHandPaint);

        canvas.drawLine(mCenter.x,
                circleCenterY + circleRadius,
                mCenter.x,
                circleCenterY + circleRadius + mHourHandTipLength,
                mHourHandPaint);

        canvas.restore();
    }

    /**
     * Draws the unfilled hour track, a top arc from -114 to -66 degrees or a horizontal line on
     * the top edge, using mCurrentArcIndicatorBounds, which is null until a state has been
     * applied.
     */
    protected void drawHourArc(Canvas canvas) {
        if (isRound()) {
            mArcPath.reset();
            mArcPath.arcTo(mCurrentArcIndicatorBounds,
                    HOUR_ARC_OFFSET_DEGREES - (Spec.ARC_SWEEP_DEGREES / 2),
                    Spec.ARC_SWEEP_DEGREES);
            canvas.drawPath(mArcPath, mArcHourLoadingPaint);
        } else {
            canvas.drawLine(mCurrentArcIndicatorBounds.left,
                    mCurrentArcIndicatorBounds.top,
                    mCurrentArcIndicatorBounds.right,
                    mCurrentArcIndicatorBounds.top,
                    mArcHourLoadingPaint);
        }
    }

    /**
     * Draws the unfilled minute track at the bottom, from 66 to 114 degrees or along the bottom
     * edge, always with the normal bounds.
     */
    protected void drawMinuteArc(Canvas canvas) {
        if (isRound()) {
            mArcPath.reset();
            mArcPath.arcTo(mArcIndicatorBoundsNormal,
                    MINUTE_ARC_OFFSET_DEGREES - (Spec.ARC_SWEEP_DEGREES / 2),
                    Spec.ARC_SWEEP_DEGREES);
            canvas.drawPath(mArcPath, mArcMinuteLoadingPaint);
        } else {
            canvas.drawLine(mArcIndicatorBoundsNormal.left,
                    mArcIndicatorBoundsNormal.bottom,
                    mArcIndicatorBoundsNormal.right,
                    mArcIndicatorBoundsNormal.bottom,
                    mArcMinuteLoadingPaint);
        }
    }

    /**
     * The fill grows clockwise from -114 degrees, which is left to right across the top; e.g.
     * percent 0.25 sweeps 12 of the 48 degrees, ending at -102, and the square line covers a
     * quarter of the width.
     */
    protected void drawFillForHourIndicator(Canvas canvas, float percent) {
        RectF arcOrIndicatorBounds = mArcIndicatorBoundsNormal;
        mArcPath.reset();

        if (isRound()) {
            float start = HOUR_ARC_OFFSET_DEGREES - (Spec.ARC_SWEEP_DEGREES / 2);
            float sweepDegrees = percent * Spec.ARC_SWEEP_DEGREES;
            mArcPath.arcTo(arcOrIndicatorBounds, start, sweepDegrees);
            canvas.drawPath(mArcPath, mArcHourLoadedPaint);
        } else {
            canvas.drawLine(
                    arcOrIndicatorBounds.left,
                    arcOrIndicatorBounds.top,
                    arcOrIndicatorBounds.left +
                            (arcOrIndicatorBounds.right - arcOrIndicatorBounds.left) * percent,
                    arcOrIndicatorBounds.top,
                    mArcHourLoadedPaint);
        }
    }

    protected void drawFillForMinuteIndicator(Canvas canvas, float percent, boolean animate) {
        // Raises the shared pace on every call, so it also changes how fast updateHandPositions
        // eases the second hand.
        mCurrentAnimationPace = Math.min(1, mCurrentAnimationPace + Spec.ANIMATION_STARTUP_SPEED);

        if (animate) {
            // Example: with progress 0, target 0.5 and full pace, one frame reaches 0.1; on the
            // first frame after a reset the pace is only 0.1, so the step is 0.5 * 0.02 = 0.01.
            mMinuteIndicatorProgressCurrent = lerp(mMinuteIndicatorProgressCurrent,
                    percent, Spec.ANIMATION_PACE * mCurrentAnimationPace);
        } else {
            mMinuteIndicatorProgressCurrent = percent;
        }

        RectF arcOrIndicatorBounds = mArcIndicatorBoundsNormal;
        mArcPath.reset();

        if (isRound()) {
            // Starts at 114 degrees and sweeps by a negative angle, so the bottom fill also grows
            // left to right; e.g. progress 0.5 sweeps 24 degrees back to 90.
            float start = MINUTE_ARC_OFFSET_DEGREES + (Spec.ARC_SWEEP_DEGREES / 2);

            // Calculate length of arc to be drawn now based on how long it has been animating.
            float sweepDegrees = mMinuteIndicatorProgressCurrent * Spec.ARC_SWEEP_DEGREES;

            mArcPath.arcTo(arcOrIndicatorBounds, start, -sweepDegrees);
            canvas.drawPath(mArcPath, mArcMinuteLoadedPaint);
        } else {
            // The square variant covers the same eased fraction of the bottom edge, measured from
            // the left.
            canvas.drawLine(
                    arcOrIndicatorBounds.left,
                    arcOrIndicatorBounds.bottom,
                    arcOrIndicatorBounds.left +
                            (arcOrIndicatorBounds.right - arcOrIndicatorBounds.left) *
                                    mMinuteIndicatorProgressCurrent,
                    arcOrIndicatorBounds.bottom,
                    mArcMinuteLoadedPaint);
        }
    }

    private boolean isRound() {
        // Only WatchShape.CIRCLE counts as round; every other shape uses the square layouts.
        return getWatchShape() == WatchShape.CIRCLE;
    }

    private float getMinimumRenderSize() {
        // The smaller side is the scale factor for every Spec length, so non-square screens keep
        // circular proportions.
        return Math.min(getWidth(), getHeight());
    }
}
