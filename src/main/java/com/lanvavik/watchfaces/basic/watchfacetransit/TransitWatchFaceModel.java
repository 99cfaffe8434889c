/*
 * Holds the geometry, paints and reusable drawing objects shared by the Transit renderers, plus
 * the current second, minute and hour angles. sizeChanged reads every size from dimension
 * resources and then calls init. init rebuilds the dashed base-circle paints, applies stroke
 * widths and text sizes, places the circle centre and the bounding squares of three circles, and
 * allocates a face-sized background bitmap. Getters hand out the live objects rather than copies,
 * so a renderer that changes a paint, point or path changes it for every other user of the model.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceDashedStrokePaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceStrokePaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class TransitWatchFaceModel extends WatchFaceModel {

    /**
     * Vertical position of the shared circle centre, read in sizeChanged; the horizontal position
     * is set in init as half the face width.
     */
    private float mCircleCenterY;

    private float mSecondBaseCircleRadius;

    private float mMinuteBaseCircleRadius;

    private float mHourBaseCircleRadius;

    private float mSecondTipCircleRadius;

    private float mMinuteTipCircleRadius;

    private float mHourTipCircleRadius;

    private float mHourNumberDotRadius;

    private float mMinuteNumberDotRadius;

    private float mNumberDotRadius;

    private float mCircleOnHandRadius;

    /**
     * This default and the dash and hand-stroke defaults below only matter if init runs before
     * sizeChanged, because sizeChanged overwrites all of them from resources.
     */
    private float mCircleStrokeWidth = 1;

    private float mBaseCircleDashOn = 4;

    private float mBaseCircleDashOff = 3;

    private float mHandStrokeWidth = 1;

    private float mHourNumberTextSize;

    private float mMinuteNumberTextSize;

    /**
     * Also given to the circle-on-hand fill paint in init, so that fill matches the face
     * background.
     */
    private int mBackgroundColor = Color.BLACK;

    /**
     * The three base-circle paints start as plain stroke paints and are replaced by new dashed
     * paints on every init, so references fetched before init no longer affect drawing.
     */
    private Paint mSecondBaseCirclePaint = new WatchFaceStrokePaint();
    private Paint mMinuteBaseCirclePaint = new WatchFaceStrokePaint();
    private Paint mHourBaseCirclePaint = new WatchFaceStrokePaint();
    private Paint mTipCirclePaint = new WatchFaceStrokePaint();
    /**
     * Both number paints are built with centre alignment; hour numbers use the regular sans-serif
     * face and minute numbers the light one.
     */
    private Paint mHourNumberTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL, Paint.Align.CENTER);
    private Paint mMinuteNumberTextPaint
            = new WatchFaceTextPaint("sans-serif-light", Typeface.NORMAL, Paint.Align.CENTER);
    private Paint mHourHandPaint = new WatchFaceStrokePaint();
    private Paint mMinuteHandPaint = new WatchFaceStrokePaint();
    private Paint mSecondHandPaint = new WatchFaceStrokePaint();

    private Paint mCircleOnHandFillPaint = new WatchFaceFillPaint();
    private Paint mGradientPaint = new WatchFaceFillPaint();

    /**
     * These points, bounds, path and rects are created once per model and returned by reference,
     * so values written into them persist until the next write and are seen by every holder.
     */
    private PointF mCircleCenterPoint = new PointF();
    private PointF mNumberDotPoint = new PointF();

    private Rect mNumberTextBounds = new Rect();

    private PointF mHourHandStartPoint = new PointF();
    private PointF mHourHandCirclePoint = new PointF();
    private PointF mHourHandEndPoint = new PointF();

    private PointF mMinuteHandStartPoint = new PointF();
    private PointF mMinuteHandCirclePoint = new PointF();
    private PointF mMinuteHandEndPoint = new PointF();

    private PointF mSecondHandStartPoint = new PointF();
    private PointF mSecondHandEndPoint = new PointF();

    private Path mGradientPath = new Path();

    private RectF mSecondBaseCircleRect = new RectF();
    private RectF mSecondTipCircleRect = new RectF();
    private RectF mHourTipCircleRect = new RectF();

    /**
     * Stays null until init runs with a positive face width; the canvas below is bound to it only
     * at that point.
     */
    private Bitmap mBackgroundBitmap;
    private Canvas mBackgroundBitmapCanvas = new Canvas();

    /**
     * Hand angles in degrees, all 0 until set; the model only stores them and applies no wrapping
     * or range check.
     */
    private float mCurrentSecondDegrees = 0f;
    private float mCurrentMinuteDegrees = 0f;
    private float mCurrentHourDegrees = 0f;

    public float getSecondBaseCircleRadius() {
        return mSecondBaseCircleRadius;
    }

    public float getMinuteBaseCircleRadius() {
        return mMinuteBaseCircleRadius;
    }

    public float getHourBaseCircleRadius() {
        return mHourBaseCircleRadius;
    }

    public float getSecondTipCircleRadius() {
        return mSecondTipCircleRadius;
    }

    public float getMinuteTipCircleRadius() {
        return mMinuteTipCircleRadius;
    }

    public float getHourTipCircleRadius() {
        return mHourTipCircleRadius;
    }

    public float getHourNumberDotRadius() {
        return mHourNumberDotRadius;
    }

    public float getMinuteNumberDotRadius() {
        return mMinuteNumberDotRadius;
    }

    public float getNumberDotRadius() {
        return mNumberDotRadius;
    }

    public float getCircleOnHandRadius() {
        return mCircleOnHandRadius;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public Paint getSecondBaseCirclePaint() {
        return mSecondBaseCirclePaint;
    }

    public Paint getMinuteBaseCirclePaint() {
        return mMinuteBaseCirclePaint;
    }

    public Paint getHourBaseCirclePaint() {
        return mHourBaseCirclePaint;
    }

    public Paint getTipCirclePaint() {
        return mTipCirclePaint;
    }

    public Paint getHourNumberTextPaint() {
        return mHourNumberTextPaint;
    }

    public Paint getMinuteNumberTextPaint() {
        return mMinuteNumberTextPaint;
    }

    public Paint getHourHandPaint() {
        return mHourHandPaint;
    }

    public Paint getMinuteHandPaint() {
        return mMinuteHandPaint;
    }

    public Paint getSecondHandPaint() {
        return mSecondHandPaint;
    }

    public Paint getCircleOnHandFillPaint() {
        return mCircleOnHandFillPaint;
    }

    public Paint getGradientPaint() {
        return mGradientPaint;
    }

    public PointF getCircleCenterPoint() {
        return mCircleCenterPoint;
    }

    public PointF getNumberDotPoint() {
        return mNumberDotPoint;
    }

    public Rect getNumberTextBounds() {
        return mNumberTextBounds;
    }

    public PointF getHourHandStartPoint() {
        return mHourHandStartPoint;
    }

    public PointF getHourHandCirclePoint() {
        return mHourHandCirclePoint;
    }

    public PointF getHourHandEndPoint() {
        return mHourHandEndPoint;
    }

    public PointF getMinuteHandStartPoint() {
        return mMinuteHandStartPoint;
    }

    public PointF getMinuteHandCirclePoint() {
        return mMinuteHandCirclePoint;
    }

    public PointF getMinuteHandEndPoint() {
        return mMinuteHandEndPoint;
    }

    public PointF getSecondHandStartPoint() {
        return mSecondHandStartPoint;
    }

    public PointF getSecondHandEndPoint() {
        return mSecondHandEndPoint;
    }

    public Path getGradientPath() {
        return mGradientPath;
    }

    public RectF getSecondBaseCircleRect() {
        return mSecondBaseCircleRect;
    }

    public RectF getSecondTipCircleRect() {
        return mSecondTipCircleRect;
    }

    public RectF getHourTipCircleRect() {
        return mHourTipCircleRect;
    }

    public Bitmap getBackgroundBitmap() {
        return mBackgroundBitmap;
    }

    public Canvas getBackgroundBitmapCanvas() {
        return mBackgroundBitmapCanvas;
    }

    public float getCurrentSecondDegrees() {
        return mCurrentSecondDegrees;
    }

    public void setCurrentSecondDegrees(float currentSecondDegrees) {
        mCurrentSecondDegrees = currentSecondDegrees;
    }

    public float getCurrentMinuteDegrees() {
        return mCurrentMinuteDegrees;
    }

    public void setCurrentMinuteDegrees(float currentMinuteDegrees) {
        mCurrentMinuteDegrees = currentMinuteDegrees;
    }

    public float getCurrentHourDegrees() {
        return mCurrentHourDegrees;
    }

    public void setCurrentHourDegrees(float currentHourDegrees) {
        mCurrentHourDegrees = currentHourDegrees;
    }

    @Override
    public void init(WatchFace watchFace) {
        // Dashed paints are rebuilt on every init because the dash lengths come from sizeChanged.
        // Colours set on the previous instances, as the low-bit renderer's updateColors does, are
        // not carried over, so colours have to be applied again after init.
        mSecondBaseCirclePaint = new WatchFaceDashedStrokePaint(mBaseCircleDashOn, mBaseCircleDashOff);
        mMinuteBaseCirclePaint = new WatchFaceDashedStrokePaint(mBaseCircleDashOn, mBaseCircleDashOff);
        mHourBaseCirclePaint = new WatchFaceDashedStrokePaint(mBaseCircleDashOn, mBaseCircleDashOff);

        mSecondBaseCirclePaint.setStrokeWidth(mCircleStrokeWidth);
        mMinuteBaseCirclePaint.setStrokeWidth(mCircleStrokeWidth);
        mHourBaseCirclePaint.setStrokeWidth(mCircleStrokeWidth);
        // The tip-circle and hand paints keep the same instances, so only their stroke widths are
        // refreshed here.
        mTipCirclePaint.setStrokeWidth(mCircleStrokeWidth);

        mHourHandPaint.setStrokeWidth(mHandStrokeWidth);
        mMinuteHandPaint.setStrokeWidth(mHandStrokeWidth);
        mSecondHandPaint.setStrokeWidth(mHandStrokeWidth);

        mCircleOnHandFillPaint.setColor(mBackgroundColor);

        mHourNumberTextPaint.setTextSize(mHourNumberTextSize);
        // Hour numbers are fixed to white here, while the minute number paint gets no colour in
        // init and keeps whatever a renderer last set on it.
        mHourNumberTextPaint.setColor(Color.WHITE);

        mMinuteNumberTextPaint.setTextSize(mMinuteNumberTextSize);

        // For example, a 320-pixel-wide face with a centre Y of 120 puts the centre at (160, 120).
        mCircleCenterPoint.set(getFaceWidth() / 2, mCircleCenterY);

        // Each rect is the bounding square of a circle around the shared centre: with centre (160,
        // 120) and radius 50 it spans left 110, top 70, right 210, bottom 170.
        mSecondBaseCircleRect.set(mCircleCenterPoint.x - mSecondBaseCircleRadius, mCircleCenterPoint.y
                - mSecondBaseCircleRadius, mCircleCenterPoint.x + mSecondBaseCircleRadius, mCircleCenterPoint.y
                + mSecondBaseCircleRadius);
        mSecondTipCircleRect.set(mCircleCenterPoint.x - mSecondTipCircleRadius, mCircleCenterPoint.y
                - mSecondTipCircleRadius, mCircleCenterPoint.x + mSecondTipCircleRadius, mCircleCenterPoint.y
                + mSecondTipCircleRadius);
        mHourTipCircleRect.set(mCircleCenterPoint.x - mHourTipCircleRadius, mCircleCenterPoint.y
                - mHourTipCircleRadius, mCircleCenterPoint.x + mHourTipCircleRadius, mCircleCenterPoint.y
                + mHourTipCircleRadius);

        // The width check skips the bitmap before the face is measured. Both sizes are truncated
        // to int, and the height must also be positive, otherwise createBitmap throws. Each call
        // allocates a new bitmap sized to the face.
        if (getFaceWidth() > 0f) {
            mBackgroundBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(),
                    Bitmap.Config.ARGB_8888);
            mBackgroundBitmapCanvas.setBitmap(mBackgroundBitmap);
        }
    }

    @Override
    public void sizeChanged(final WatchFace watchFace) {
        // Every value below is read from a dimension resource and then used by the init call at
        // the end. Calling init without this step leaves the radii and text sizes at 0 and keeps
        // the stroke and dash defaults.
        mCircleCenterY = DisplayUtil.getPixels(watchFace, R.dimen.transit_circle_center_y);

        mCircleStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.transit_circle_stroke_width);

        mSecondBaseCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_second_base_circle_radius);
        mMinuteBaseCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_minute_base_circle_radius);
        mHourBaseCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_hour_base_circle_radius);

        mSecondTipCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_second_tip_circle_radius);
        mMinuteTipCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_minute_tip_circle_radius);
        mHourTipCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_hour_tip_circle_radius);

        mBaseCircleDashOn = DisplayUtil.getPixels(watchFace, R.dimen.transit_base_circle_dash_on);
        mBaseCircleDashOff = DisplayUtil.getPixels(watchFace, R.dimen.transit_base_circle_dash_off);

        mHourNumberDotRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_hour_number_dot_radius);
        mMinuteNumberDotRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_minute_number_dot_radius);
        mNumberDotRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_number_dot_radius);

        mHourNumberTextSize = DisplayUtil.getPixels(watchFace, R.dimen.transit_hour_number_text_size);
        mMinuteNumberTextSize = DisplayUtil.getPixels(watchFace, R.dimen.transit_minute_number_text_size);

        mHandStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.transit_hand_stroke_width);

        mCircleOnHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.transit_circle_on_hand_radius);

        // Running init here rebuilds the paints, rects and background bitmap each time the size
        // changes.
        init(watchFace);
    }

}
