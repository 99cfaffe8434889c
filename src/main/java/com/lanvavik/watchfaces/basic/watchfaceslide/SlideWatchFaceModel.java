/*
 * Keeps pre-rendered background layers and paint settings for an analog face whose hour and minute
 * hands are rotated gradient images. sizeChanged decodes and scales the gradient assets, allocates
 * face-sized bitmaps bound to their canvases and reads every dimension, then calls init to set up
 * the paints, create the tap ripple animation and draw the hour layer. updateHourBitmap fills the
 * background and draws the rotated hour gradient, then calls updateMinuteHourBitmap, which copies
 * that layer and draws the rotated minute gradient over it. The update methods dereference assets
 * that are set only in sizeChanged, so it must run first. Renderers read the results through the
 * getters.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class SlideWatchFaceModel extends WatchFaceModel {
    public static final String TAG = SlideWatchFaceModel.class.getSimpleName();

    // Hand colors, indexed by background color index.
    protected static final int[] HAND_COLORS = {
        Color.rgb(33, 33, 33),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(255, 255, 255),
        Color.rgb(33, 33, 33)
    };

    /**
     * Starts at GREY so that init can look up hand colors before any saved preference is applied.
     */
    private int mBackgroundColorIndex = SlideColor.GREY.ordinal();

    /**
     * Scaled square source images that are rotated and drawn into the layers below each update.
     */
    private Bitmap mHourBitmapSource;
    private Bitmap mMinuteBitmapSource;
    private Bitmap mSecondBitmapSource;

    /**
     * Face-sized layer with the background fill and the hour gradient. It is the input to the
     * minute layer.
     */
    private Bitmap mHourBackgroundBitmap;
    /**
     * Hour layer with the minute gradient on top, rebuilt by updateMinuteHourBitmap.
     */
    private Bitmap mMinuteHourBackgroundBitmap;
    private Bitmap mSecondBitmap;

    /**
     * Created empty and bound to their bitmaps in sizeChanged. Drawing through them before that
     * has no target bitmap.
     */
    private Canvas mHourBackgroundCanvas = new Canvas();
    private Canvas mMinuteHourBackgroundCanvas = new Canvas();
    private Canvas mSecondCanvas = new Canvas();

    private float mCenterPointRadius;
    private float mCenterPointOverlayRadius;
    private float mHourHandCircleRadius;
    private float mMinuteHandCircleRadius;
    private float mSecondHandCircleRadius;
    private float mHourHandStrokeWidth;
    private float mMinuteHandStrokeWidth;
    private float mHourHandOverlayStrokeWidth;
    private float mMinuteHandOverlayStrokeWidth;

    private Paint mCenterPointPaint = new WatchFaceFillPaint();
    private Paint mCenterPointOverlayPaint = new WatchFaceFillPaint();
    private Paint mHourHandPaint = new WatchFaceFillPaint();
    private Paint mMinuteHandPaint = new WatchFaceFillPaint();
    private Paint mSecondHandPaint = new WatchFaceFillPaint();
    private Paint mHandOverlayPaint = new Paint();
    private Paint mAssetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Getters return these objects by reference, not copies, so a change made through one getter
     * result is seen by every later caller.
     */
    private PointF mHourHandEnd = new PointF();
    private PointF mMinuteHandEnd = new PointF();
    private PointF mSecondHandEnd = new PointF();
    private PointF mHourHandOverlayEnd = new PointF();
    private PointF mMinuteHandOverlayEnd = new PointF();

    /**
     * Remembers the last mode used to draw the hour layer, so a background color change redraws
     * with the same choice between the preferred color and grey.
     */
    private WatchMode mLastHourBitmapUpdateWatchMode = WatchMode.INTERACTIVE;

    /**
     * Shared by both update methods. Each one resets it before building its own
     * rotate-then-translate transform.
     */
    private Matrix mHandRenderMatrix = new Matrix();
    /**
     * Set only at the end of updateMinuteHourBitmap and never cleared here.
     */
    private boolean mIsReadyToAnimate = false;
    private WatchFaceTapRippleAnimation mWatchFaceAnimation = null;

    /**
     * Null until init has run.
     */
    public WatchFaceTapRippleAnimation getWatchFaceAnimation() {
        return mWatchFaceAnimation;
    }

    public boolean isReadyToAnimate() {
        return mIsReadyToAnimate;
    }

    public Bitmap getMinuteHourBackgroundBitmap() {
        return mMinuteHourBackgroundBitmap;
    }

    public Bitmap getSecondBitmap() {
        return mSecondBitmap;
    }

    protected int getBackgroundColorIndex() {
        return mBackgroundColorIndex;
    }

    protected Paint getCenterPointPaint() {
        return mCenterPointPaint;
    }

    protected float getCenterPointRadius() {
        return mCenterPointRadius;
    }

    protected Paint getCenterPointOverlayPaint() {
        return mCenterPointOverlayPaint;
    }

    protected float getCenterPointOverlayRadius() {
        return mCenterPointOverlayRadius;
    }

    protected float getHourHandCircleRadius() {
        return mHourHandCircleRadius;
    }

    protected float getMinuteHandCircleRadius() {
        return mMinuteHandCircleRadius;
    }

    protected float getSecondHandCircleRadius() {
        return mSecondHandCircleRadius;
    }

    protected PointF getHourHandEnd() {
        return mHourHandEnd;
    }

    protected PointF getMinuteHandEnd() {
        return mMinuteHandEnd;
    }

    protected PointF getSecondHandEnd() {
        return mSecondHandEnd;
    }

    protected PointF getHourHandOverlayEnd() {
        return mHourHandOverlayEnd;
    }

    protected PointF getMinuteHandOverlayEnd() {
        return mMinuteHandOverlayEnd;
    }

    protected float getHourHandOverlayStrokeWidth() {
        return mHourHandOverlayStrokeWidth;
    }

    protected float getMinuteHandOverlayStrokeWidth() {
        return mMinuteHandOverlayStrokeWidth;
    }

    protected Paint getHourHandPaint() {
        return mHourHandPaint;
    }

    protected Paint getMinuteHandPaint() {
        return mMinuteHandPaint;
    }

    protected Paint getSecondHandPaint() {
        return mSecondHandPaint;
    }

    protected Paint getHandOverlayPaint() {
        return mHandOverlayPaint;
    }

    protected Paint getAssetPaint() {
        return mAssetPaint;
    }

    /**
     * Reads the stroke widths that sizeChanged loads, which is why sizeChanged calls this method
     * last.
     */
    @Override
    public void init(final WatchFace watchFace) {
        mCenterPointPaint.setColor(HAND_COLORS[mBackgroundColorIndex]);
        mCenterPointOverlayPaint.setColor(Color.BLACK);

        mHourHandPaint.setColor(HAND_COLORS[mBackgroundColorIndex]);
        mHourHandPaint.setStrokeWidth(mHourHandStrokeWidth);
        mHourHandPaint.setAntiAlias(true);

        mMinuteHandPaint.setColor(HAND_COLORS[mBackgroundColorIndex]);
        mMinuteHandPaint.setStrokeWidth(mMinuteHandStrokeWidth);
        mMinuteHandPaint.setAntiAlias(true);

        mSecondHandPaint.setColor(HAND_COLORS[mBackgroundColorIndex]);
        // In Android, a stroke width of 0 draws a one-pixel hairline whatever the canvas scale.
        mSecondHandPaint.setStrokeWidth(0);

        mHandOverlayPaint.setColor(Color.BLACK);
        mHandOverlayPaint.setAntiAlias(true);
        mHandOverlayPaint.setStyle(Paint.Style.FILL);

        // Bitmap filtering smooths the gradients when the matrix rotates them.
        mAssetPaint.setAntiAlias(false);
        mAssetPaint.setFilterBitmap(true);
        mAssetPaint.setDither(false);

        // Each call replaces the previous animation with a new one sized to the current face.
        mWatchFaceAnimation = new WatchFaceTapRippleAnimation(watchFace.getWidth(),
                watchFace.getHeight(), isRound());

        // Reuses the last mode, so a re-init after a size change keeps the previous background
        // choice.
        updateHourBitmap(mLastHourBitmapUpdateWatchMode);
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {
        // Decodes the asset, then rescales it to a square whose side is the dimension value
        // truncated to an int.
        mHourBitmapSource = BitmapFactory.decodeResource(watchFace.getResources(),
                R.drawable.slide_hour_gradient);
        int hourBitmapSize = (int) DisplayUtil.getPixels(watchFace, R.dimen.slide_hour_asset_size);
        mHourBitmapSource = Bitmap.createScaledBitmap(mHourBitmapSource, hourBitmapSize,
                hourBitmapSize, true);
        mHourBackgroundBitmap = Bitmap
                .createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
        mHourBackgroundCanvas.setBitmap(mHourBackgroundBitmap);

        mMinuteBitmapSource = BitmapFactory.decodeResource(watchFace.getResources(),
                R.drawable.slide_minute_gradient);
        int minuteBitmapSize = (int) DisplayUtil.getPixels(watchFace, R.dimen.slide_minute_asset_size);
        mMinuteBitmapSource = Bitmap.createScaledBitmap(mMinuteBitmapSource, minuteBitmapSize,
                minuteBitmapSize, true);
        mMinuteHourBackgroundBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
        mMinuteHourBackgroundCanvas.setBitmap(mMinuteHourBackgroundBitmap);

        mSecondBitmapSource = BitmapFactory.decodeResource(watchFace.getResources(),
                R.drawable.slide_second_gradient);
        int secondBitmapSize = (int) DisplayUtil.getPixels(watchFace, R.dimen.slide_second_asset_size);
        mSecondBitmapSource = Bitmap.createScaledBitmap(mSecondBitmapSource, secondBitmapSize, secondBitmapSize, true);
        // The copy is requested as mutable because Canvas.setBitmap needs a bitmap it can draw
        // into.
        mSecondBitmap = mSecondBitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        mSecondCanvas.setBitmap(mSecondBitmap);

        mCenterPointRadius = DisplayUtil.getPixels(watchFace, R.dimen.slide_center_point_radius);
        mCenterPointOverlayRadius = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_center_point_overlay_radius);
        mHourHandCircleRadius = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_hour_hand_circle_radius);
        mMinuteHandCircleRadius = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_minute_hand_circle_radius);
        mSecondHandCircleRadius = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_second_hand_circle_radius);
        mHourHandStrokeWidth = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_hour_hand_stroke_width);
        mMinuteHandStrokeWidth = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_minute_hand_stroke_width);
        mHourHandOverlayStrokeWidth = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_hour_hand_overlay_stroke_width);
        mMinuteHandOverlayStrokeWidth = DisplayUtil
                .getPixels(watchFace, R.dimen.slide_minute_hand_overlay_stroke_width);

        // Runs last so the paints receive the widths read just above.
        init(watchFace);
    }

    /**
     * Acts only on a real change. Before sizeChanged has loaded the assets, the index is just
     * stored, and init then picks it up for the hand colors.
     */
    public void updateBackgroundColor(int newColorIndex) {
        if (mBackgroundColorIndex != newColorIndex) {
            mBackgroundColorIndex = newColorIndex;

            if (mHourBitmapSource != null) {
                updateHourBitmap(mLastHourBitmapUpdateWatchMode);
            }
        }
    }

    private int getWidth() {
        return (int) getFaceWidth();
    }

    private int getHeight() {
        return (int) getFaceHeight();
    }

    public int getPreferenceBackgroundColor() {
        // Looks up the SlideColor constant by ordinal. An index outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return SlideColor.values()[mBackgroundColorIndex].color;
    }

    public void updateHourBitmap(WatchMode watchMode) {
        // Low-bit modes return before recording the mode, so the layers keep their last contents
        // and a later color change redraws in the last other mode.
        if(watchMode == WatchMode.LOW_BIT || watchMode == WatchMode.LOW_BIT_BURN_IN) {
            return;
        }
        mLastHourBitmapUpdateWatchMode = watchMode;
        // Outside interactive mode the background falls back to grey.
        int backgroundColor = watchMode == WatchMode.INTERACTIVE ? getPreferenceBackgroundColor()
                : SlideColor.GREY.color;
        // The fill covers the whole layer and erases the previous hour gradient.
        mHourBackgroundCanvas.drawColor(backgroundColor);

        // Rotates about the asset's own center, then translates that center onto the face center.
        // For example, with a 320-pixel face and a 200-pixel asset, it rotates about (100,100) and
        // shifts by 60, which lands the center at (160,160).
        float hourDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();
        mHandRenderMatrix.reset();
        mHandRenderMatrix.postRotate(hourDegrees, mHourBitmapSource.getWidth() * 0.5f,
                mHourBitmapSource.getHeight() * 0.5f);
        mHandRenderMatrix.postTranslate(getWidth() * 0.5f - mHourBitmapSource.getWidth() * 0.5f,
                getHeight() * 0.5f - mHourBitmapSource.getHeight() * 0.5f);
        mHourBackgroundCanvas.drawBitmap(mHourBitmapSource, mHandRenderMatrix, mAssetPaint);
        // The minute layer is built from the hour layer, so it is rebuilt whenever the hour layer
        // changes.
        updateMinuteHourBitmap();
    }

    public void updateMinuteHourBitmap() {
        // Draws the hour layer first so the minute gradient lands on top of it.
        mMinuteHourBackgroundCanvas.drawBitmap(mHourBackgroundBitmap, 0, 0, mAssetPaint);

        // Uses the same center-rotate and face-center translate as the hour gradient, at the
        // continuous minute angle.
        float minuteDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
        mHandRenderMatrix.reset();
        mHandRenderMatrix.postRotate(minuteDegrees, mMinuteBitmapSource.getWidth() * 0.5f,
                mMinuteBitmapSource.getHeight() * 0.5f);
        mHandRenderMatrix.postTranslate(getWidth() * 0.5f - mMinuteBitmapSource.getWidth() * 0.5f,
                getHeight() * 0.5f - mMinuteBitmapSource.getHeight() * 0.5f);
        mMinuteHourBackgroundCanvas
                .drawBitmap(mMinuteBitmapSource, mHandRenderMatrix, mAssetPaint);

        mIsReadyToAnimate = true;
    }
}
