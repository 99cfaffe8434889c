/*
 * Holds the layout sizes, paints, reusable points and path for a zodiac-style watch face, and
 * switches radii, center and time-stamp text size when a card is showing in interactive mode.
 * sizeChanged turns dimension resources into pixel values and then calls init, which allocates a
 * face-sized time-stamp bitmap and loads colors and sizes into the paints, so paint sizes are only
 * meaningful after the first size change. Drawing code reads this state through the protected
 * getters, which hand back the same PointF, Path and Paint instances on every call. updateTimeZone
 * selects the secondary time zone by id from the helper's list.
 */
package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZone;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZoneHelper;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceStrokePaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

import java.util.List;

public class ZodiacWatchFaceModel extends WatchFaceModel {

    // Constants
    protected static final int BACKGROUND_COLOR = 0xFF000000;
    protected static final int PRIMARY_COLOR = 0xFFFFFFFF;
    /**
     * Alpha 52 on the 0–255 scale is about 20% opacity, so the track draws as a faint grey over
     * the black background.
     */
    private static final int TRACK_COLOR = Color.argb(52, 187, 186, 186);
    private static final int SECONDARY_COLOR = Color.rgb(178, 255, 89);
    protected static final int AMBIENT_COLOR = 0xFFFFFFFF;
    private static final int TIME_STAMP_COLOR = 0xFFFFFFFF;

    private static final int TIME_ZONE_TEXT_COLOR = AMBIENT_COLOR;
    /**
     * Alpha values on the same 0–255 scale, for example 26 is roughly 10% opacity.
     */
    protected static final int SIDE_A_ALPHA = 26;
    protected static final int SIDE_B_ALPHA = 20;
    protected static final int SIDE_C_ALPHA = 16;
    protected static final int CIRCLE_ALPHA = 255;

    private static final int PRIMARY_HOUR_TEXT_COLOR = Color.rgb(33, 33, 33);
    private static final int SECONDARY_HOUR_TEXT_COLOR = Color.rgb(38, 39, 43);

    // Instance Variables

    // Time Stamp
    private Bitmap mTimeStampBitmap;
    /**
     * Created once in the constructor and pointed at a new bitmap in init, so the same Canvas
     * object stays usable across size changes.
     */
    private Canvas mTimeStampBitmapCanvas;
    private Paint mTimeStampPaint;
    private float mTimeStampHourY;
    private float mTimeStampMinuteY;

    // Time
    private float mHourRadius;
    private float mMinuteRadius;
    private float mSecondRadius;
    /**
     * Card-mode counterparts of the three radii. getHourRadius, getMinuteRadius and
     * getSecondRadius choose between the two sets on each call.
     */
    private float mHourRadiusCard;
    private float mMinuteRadiusCard;
    private float mSecondRadiusCard;
    private PointF mHourPoint;
    private PointF mMinutePoint;
    private PointF mSecondPoint;
    private PointF mAltHourPoint;
    private PointF mAltMinutePoint;

    // Circles
    private float mCircleRadiusLarge;
    private float mCircleRadiusSmall;
    private float mMinuteCircleInnerRadius;
    private Paint mMinuteCircleInnerPaint;
    private Paint mPrimaryPaint;
    private Paint mSecondaryPaint;
    private Paint mPrimaryCircleTextPaint;
    private Paint mSecondaryCircleTextPaint;
    private float mCircleTextVerticalOffset;

    private ZodiacTimeZone mSecondaryTimeZone;
    private Paint mPrimaryTimeZoneTextPaint;
    private Paint mSecondaryTimeZoneTextPaint;

    // Surface Line
    private Path mSurfacePath;
    private Paint mPrimaryLinePaint;
    private Paint mSecondaryLinePaint;

    // Watch Frame
    private Paint mTrackPaint;

    // Text Sizes and Stroke Widths
    private float mTimeStampTextSize;
    private float mPrimaryCircleTextSize;
    private float mSecondaryCircleTextSize;
    private float mPrimaryTimeZoneTextSize;
    private float mSecondaryTimeZoneTextSize;
    private float mSurfaceLineStrokeWidth;
    private float mTrackLineStrokeWidth;

    // Card Mode Values
    private PointF mCenterPointInCardMode;
    private float mTimeStampYPosInCardMode;
    private float mTimeStampTextSizeInCardMode;
    /**
     * Starts as INTERACTIVE, so a visible card shifts the layout until setCurrentWatchMode reports
     * another mode.
     */
    private WatchMode mCurrentWatchMode;

    /**
     * Allocates every paint, point and path exactly once. Text sizes, colors and stroke widths
     * stay unset until sizeChanged runs and then calls init.
     */
    public ZodiacWatchFaceModel() {
        mTimeStampBitmapCanvas = new Canvas();
        mTimeStampPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.CENTER);

        mHourPoint = new PointF();
        mMinutePoint = new PointF();
        mSecondPoint = new PointF();

        mAltHourPoint = new PointF();
        mAltMinutePoint = new PointF();

        mPrimaryPaint = new WatchFaceFillPaint();
        mSecondaryPaint = new WatchFaceFillPaint();
        mMinuteCircleInnerPaint = new WatchFaceFillPaint();

        mPrimaryCircleTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.BOLD, Paint.Align.CENTER);
        mSecondaryCircleTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.BOLD, Paint.Align.CENTER);
        mPrimaryTimeZoneTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.CENTER);
        mSecondaryTimeZoneTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.CENTER);


        mPrimaryLinePaint = new WatchFaceStrokePaint();
        mSecondaryLinePaint = new WatchFaceStrokePaint();

        mSurfacePath = new Path();
        mTrackPaint = new WatchFaceStrokePaint();

        mCenterPointInCardMode = new PointF();
        mCurrentWatchMode = WatchMode.INTERACTIVE;
    }


    @Override
    public void sizeChanged(WatchFace watchFace) {
        // DisplayUtil.getPixels converts each dimension resource to pixels for this screen, so all
        // layout values scale with display density.
        mTimeStampTextSize = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_time_text_size);
        // The two time-stamp rows show only outside card mode, so they sit about the face center.
        mTimeStampHourY = super.getCenterY() - DisplayUtil.getPixels(watchFace, R.dimen.zodiac_time_text_hour_offset);
        mTimeStampMinuteY = super.getCenterY() + DisplayUtil.getPixels(watchFace, R.dimen.zodiac_time_text_minute_offset);

        mHourRadius = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_hour_radius);
        mMinuteRadius = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_minute_radius);
        mSecondRadius = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_second_radius);

        mHourRadiusCard = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_hour_radius_card);
        mMinuteRadiusCard = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_minute_radius_card);
        mSecondRadiusCard = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_second_radius_card);

        mCircleRadiusLarge = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_circle_radius_large);
        mCircleRadiusSmall = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_circle_radius_small);
        mMinuteCircleInnerRadius = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_minute_circle_inner_radius);

        mPrimaryCircleTextSize = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_primary_circle_text_size);
        mSecondaryCircleTextSize = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_secondary_circle_text_size);
        mCircleTextVerticalOffset = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_circle_text_vertical_offset);

        mPrimaryTimeZoneTextSize = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_primary_time_zone_text_size);
        mSecondaryTimeZoneTextSize = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_secondary_time_zone_text_size);

        mSurfaceLineStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_surface_line_stroke_width);
        mTrackLineStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_track_line_stroke_width);

        // The card-mode center keeps the face's x and adds the offset to y, which moves it down in
        // Android coordinates. It reads super.getCenterY because the override would return the
        // previous card center, and the offset would then accumulate on every resize.
        mCenterPointInCardMode.set(super.getCenterX(), super.getCenterY() + DisplayUtil.getPixels(watchFace, R.dimen.zodiac_card_mode_center_point_vertical_offset));
        mTimeStampYPosInCardMode = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_card_mode_time_stamp_y_pos);
        mTimeStampTextSizeInCardMode = DisplayUtil.getPixels(watchFace, R.dimen.zodiac_card_mode_time_text_size);
        // Runs last so the paints receive the sizes read just above.
        init(watchFace);
    }

    @Override
    public void init(WatchFace watchFace) {

        // Bitmap.createBitmap throws on a zero width, so allocation is skipped before the face has
        // been measured. In that case mTimeStampBitmap keeps its earlier value, which may be null.
        // The int cast truncates fractional sizes, for example 320.7 becomes 320.
        if (getFaceWidth() > 0) {
            mTimeStampBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            mTimeStampBitmapCanvas.setBitmap(mTimeStampBitmap);
        }

        mTimeStampPaint.setColor(TIME_STAMP_COLOR);
        mTimeStampPaint.setTextSize(mTimeStampTextSize);

        mPrimaryPaint.setColor(PRIMARY_COLOR);
        mSecondaryPaint.setColor(SECONDARY_COLOR);
        mMinuteCircleInnerPaint.setColor(BACKGROUND_COLOR);

        mPrimaryCircleTextPaint.setColor(PRIMARY_HOUR_TEXT_COLOR);
        mPrimaryCircleTextPaint.setTextSize(mPrimaryCircleTextSize);
        mSecondaryCircleTextPaint.setColor(SECONDARY_HOUR_TEXT_COLOR);
        mSecondaryCircleTextPaint.setTextSize(mSecondaryCircleTextSize);

        mPrimaryTimeZoneTextPaint.setColor(TIME_ZONE_TEXT_COLOR);
        mPrimaryTimeZoneTextPaint.setTextSize(mPrimaryTimeZoneTextSize);

        mSecondaryTimeZoneTextPaint.setColor(TIME_ZONE_TEXT_COLOR);
        mSecondaryTimeZoneTextPaint.setTextSize(mSecondaryTimeZoneTextSize);

        mPrimaryLinePaint.setColor(PRIMARY_COLOR);
        mPrimaryLinePaint.setStrokeWidth(mSurfaceLineStrokeWidth);
        mSecondaryLinePaint.setColor(SECONDARY_COLOR);
        // A stroke width of 0 is Android's hairline, always one pixel wide however the canvas is
        // scaled.
        mSecondaryLinePaint.setStrokeWidth(0);

        mTrackPaint.setColor(TRACK_COLOR);
        mTrackPaint.setStrokeWidth(mTrackLineStrokeWidth);

    }

    /**
     * Resets to the helper's default before searching, so an id that matches nothing leaves the
     * default in place. The first list entry with an equal id wins. timeZoneId must not be null,
     * because equals is called on it.
     */
    public void updateTimeZone(String timeZoneId) {
        mSecondaryTimeZone = ZodiacTimeZoneHelper.getDefaultTimeZone(getContext());
        List<ZodiacTimeZone> timeZones = ZodiacTimeZoneHelper.getTimeZones(getContext());
        for (ZodiacTimeZone zodiacTimeZone : timeZones) {
            if (timeZoneId.equals(zodiacTimeZone.getTimezoneId())) {
                mSecondaryTimeZone = zodiacTimeZone;
                break;
            }
        }
    }

    // Getters and Setters
    protected Bitmap getTimeStampBitmap() {
        return mTimeStampBitmap;
    }

    protected Canvas getTimeStampBitmapCanvas() {
        return mTimeStampBitmapCanvas;
    }

    protected Paint getTimeStampPaint() {
        return mTimeStampPaint;
    }

    protected float getTimeStampTextSize() {
        // The card-mode text size is used only when a card is visible and the face is interactive.
        // In ambient mode the full-size text returns even if a card is showing.
        return isCardVisibleAndInteractive() ? mTimeStampTextSizeInCardMode : mTimeStampTextSize;
    }

    /**
     * Unlike the text size, the row positions have no card-mode variant. Card layouts position
     * text with getTimeStampYPosInCardMode instead.
     */
    protected float getTimeStampHourY() {
        return mTimeStampHourY;
    }

    protected float getTimeStampMinuteY() {
        return mTimeStampMinuteY;
    }

    protected float getHourRadius() {
        // The same card test as getTimeStampTextSize, so radii and center always switch together.
        return isCardVisibleAndInteractive() ? mHourRadiusCard : mHourRadius;
    }

    protected float getMinuteRadius() {
        return isCardVisibleAndInteractive() ? mMinuteRadiusCard : mMinuteRadius;
    }

    protected float getSecondRadius() {
        return isCardVisibleAndInteractive() ? mSecondRadiusCard : mSecondRadius;
    }

    /**
     * Returns the shared instance rather than a copy, so changes a caller makes to it persist
     * between frames.
     */
    protected PointF getHourPoint() {
        return mHourPoint;
    }

    protected PointF getMinutePoint() {
        return mMinutePoint;
    }

    protected PointF getSecondPoint() {
        return mSecondPoint;
    }

    protected PointF getAltHourPoint() {
        return mAltHourPoint;
    }

    protected PointF getAltMinutePoint() {
        return mAltMinutePoint;
    }

    protected float getCircleRadiusLarge() {
        return mCircleRadiusLarge;
    }

    protected float getCircleRadiusSmall() {
        return mCircleRadiusSmall;
    }

    protected Paint getMinuteCircleInnerPaint() {
        return mMinuteCircleInnerPaint;
    }

    protected float getMinuteCircleInnerRadius() {
        return mMinuteCircleInnerRadius;
    }

    protected Paint getPrimaryPaint() {
        return mPrimaryPaint;
    }

    protected Paint getSecondaryPaint() {
        return mSecondaryPaint;
    }

    protected Paint getPrimaryCircleTextPaint() {
        return mPrimaryCircleTextPaint;
    }

    protected Paint getSecondaryCircleTextPaint() {
        return mSecondaryCircleTextPaint;
    }

    protected float getCircleTextVerticalOffset() {
        return mCircleTextVerticalOffset;
    }

    /**
     * Null until updateTimeZone has been called.
     */
    protected ZodiacTimeZone getSecondaryTimeZone() {
        return mSecondaryTimeZone;
    }

    /**
     * A single Path reused for every frame.
     */
    protected Path getSurfacePath() {
        return mSurfacePath;
    }

    protected Paint getPrimaryLinePaint() {
        return mPrimaryLinePaint;
    }

    protected Paint getSecondaryLinePaint() {
        return mSecondaryLinePaint;
    }

    protected Paint getTrackPaint() {
        return mTrackPaint;
    }

    protected float getTimeStampYPosInCardMode() {
        return mTimeStampYPosInCardMode;
    }

    @Override
    public PointF getCenter() {
        // In card mode this returns the shared mCenterPointInCardMode object itself, so callers
        // must not modify it.
        return isCardVisibleAndInteractive() ? mCenterPointInCardMode : super.getCenter();
    }

    @Override
    public float getCenterY() {
        // Kept consistent with getCenter. getCenterX needs no override because the card-mode
        // center has the same x as the face center.
        return isCardVisibleAndInteractive() ? mCenterPointInCardMode.y : super.getCenterY();
    }

    public void setCurrentWatchMode(WatchMode currentWatchMode) {
        this.mCurrentWatchMode = currentWatchMode;
    }

    public WatchMode getCurrentWatchMode() {
        return mCurrentWatchMode;
    }

    /**
     * Both conditions must hold, so switching to ambient restores the full-face layout even while
     * a card stays visible.
     */
    public boolean isCardVisibleAndInteractive() {
        return isCardVisible() && mCurrentWatchMode == WatchMode.INTERACTIVE;
    }
}
