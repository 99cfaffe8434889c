/*
 * Holds the layout sizes, paints, points and offscreen bitmaps that the Pivot renderers read and
 * draw into. sizeChanged loads pixel sizes from dimension resources according to screen shape and
 * then calls init. init applies those sizes to the paints, derives the time box rectangle and the
 * circle pivot point, and allocates face-sized bitmaps. The renderers then change paint colors and
 * shaders, move the circle centers and redraw the bitmaps, so each getter returns the shared field
 * object itself.
 */
package com.lanvavik.watchfaces.basic.watchfacepivot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceStrokePaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class PivotWatchFaceModel extends WatchFaceModel {

    // Layout
    private float mTimeBoxHeight;
    /**
     * Used as the drawn radius of both circles, and as the radius that the renderers pass to
     * GeometryUtil.updatePointOnCircle when they reposition the circle centers.
     */
    private float mCircleRadius;

    /**
     * Only the square layout reads this. sizeChanged sets it only for non-round screens, and the
     * round branch of generateTimeBitmap positions the text from getCenterX instead.
     */
    private float mTimeTextMarginLeft;
    private float mTimeTextMarginTop;
    private float mTimeTextSize;
    private float mTimeTextSpacing;

    /**
     * This is a raw pixel value, not loaded from resources. The base renderer doubles it into the
     * gradient period, so 4 gives stripes that repeat every 8 px along the diagonal, and in
     * ambient mode the line color fills the first 1/8 of each period.
     */
    private float mDiagonalLineWidth = 4;
    /**
     * Must be set before init runs, because init copies it into the ambient line paint's stroke
     * width.
     */
    private float mLineStrokeWidthAmbient;

    // Paint
    private Paint mTimeBoxPaint = new WatchFaceFillPaint();
    private Paint mFacePaint = new WatchFaceFillPaint();

    private Paint mHourCircleOverPaintInteractive = new WatchFaceFillPaint();
    private Paint mHourCircleOverPaintAmbient = new WatchFaceFillPaint();

    private Paint mMinuteCirclePaintInteractive = new WatchFaceFillPaint();
    private Paint mMinuteCirclePaintAmbient = new WatchFaceFillPaint();

    private Paint mLinePaintAmbient = new WatchFaceStrokePaint();

    /**
     * Has no color of its own here. The renderers give it a repeating diagonal LinearGradient
     * shader and use it to fill the minute circle on the under bitmap.
     */
    private Paint mCircleUnderPaint = new WatchFaceFillPaint();

    /**
     * The alignment passed here is replaced in init according to screen shape.
     */
    private Paint mHourTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.LEFT);
    private Paint mMinuteTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.LEFT);

    // Shapes
    private RectF mTimeBoxRect = new RectF();

    // Circle
    private PointF mBottomCenterPoint = new PointF(); // Bottom circle center

    /**
     * These centers are rewritten on every update by GeometryUtil.updatePointOnCircle, around
     * mBottomCenterPoint. init places that point in the middle of the area below the time box, so
     * a 400 by 400 face with a 100 px box gives (200, 250).
     */
    private PointF mHourCircleCenterPoint = new PointF(); // Top circle center
    private PointF mMinuteCircleCenterPoint = new PointF(); // Bottom circle center

    // Text
    private Rect mHourTextBounds = new Rect();
    /**
     * Scratch rectangles that generateTimeBitmap refills with getTextBounds each time it draws the
     * time. In the round layout their widths shift a one-digit hour so that the hour and minutes
     * stay centered.
     */
    private Rect mMinuteTextBounds = new Rect();

    // Bitmaps
    private Bitmap mHourMinuteCircleOverBitmap;
    /**
     * Each canvas is created once and rebound with setBitmap whenever init allocates a new bitmap,
     * so callers holding a canvas keep a valid reference across size changes.
     */
    private Canvas mHourMinuteCircleOverBitmapCanvas = new Canvas();
    private Bitmap mHourMinuteCircleUnderBitmap;
    private Canvas mHourMinuteCircleUnderBitmapCanvas = new Canvas();
    private Bitmap mTimeBitmap;
    private Canvas mTimeBitmapCanvas = new Canvas();

    // Getters (Layout)
    public float getTimeBoxHeight() {
        return mTimeBoxHeight;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public float getTimeTextMarginLeft() {return mTimeTextMarginLeft;}

    public float getTimeTextMarginTop() {return mTimeTextMarginTop;}

    public float getTimeTextSize() {return mTimeTextSize;}

    public float getTimeTextSpacing() {return mTimeTextSpacing;}

    public float getDiagonalLineWidth() {
        return mDiagonalLineWidth;
    }

    public float getLineStrokeWidthAmbient() {
        return mLineStrokeWidthAmbient;
    }

    // Getters (Paint)
    public Paint getTimeBoxPaint() {
        return mTimeBoxPaint;
    }

    public Paint getFacePaint() {
        return mFacePaint;
    }

    public Paint getHourCircleOverPaintInteractive() {
        return mHourCircleOverPaintInteractive;
    }

    public Paint getHourCircleOverPaintAmbient() {
        return mHourCircleOverPaintAmbient;
    }

    public Paint getMinuteCirclePaintInteractive() {
        return mMinuteCirclePaintInteractive;
    }

    public Paint getMinuteCirclePaintAmbient() {
        return mMinuteCirclePaintAmbient;
    }

    public Paint getLinePaintAmbient() {
        return mLinePaintAmbient;
    }

    public Paint getCircleUnderPaint() {
        return mCircleUnderPaint;
    }

    public Paint getHourTextPaint() {
        return mHourTextPaint;
    }

    public Paint getMinuteTextPaint() {
        return mMinuteTextPaint;
    }

    // Getters (Shapes)
    public RectF getTimeBoxRect() {
        return mTimeBoxRect;
    }

    public PointF getBottomCenterPoint() {
        return mBottomCenterPoint;
    }

    public PointF getHourCircleCenterPoint() {
        return mHourCircleCenterPoint;
    }

    public PointF getMinuteCircleCenterPoint() {
        return mMinuteCircleCenterPoint;
    }

    // Getters (Text)
    public Rect getHourTextBounds() {
        return mHourTextBounds;
    }

    public Rect getMinuteTextBounds() {
        return mMinuteTextBounds;
    }

    // Getters (Bitmaps)
    public Bitmap getHourMinuteCircleOverBitmap() {
        return mHourMinuteCircleOverBitmap;
    }

    public Canvas getHourMinuteCircleOverBitmapCanvas() {
        return mHourMinuteCircleOverBitmapCanvas;
    }

    public Bitmap getHourMinuteCircleUnderBitmap() {
        return mHourMinuteCircleUnderBitmap;
    }

    public Canvas getHourMinuteCircleUnderBitmapCanvas() {
        return mHourMinuteCircleUnderBitmapCanvas;
    }

    public Bitmap getTimeBitmap() {
        return mTimeBitmap;
    }

    public Canvas getTimeBitmapCanvas() {
        return mTimeBitmapCanvas;
    }

    /**
     * Relies on sizeChanged having filled the layout fields first, and sizeChanged ends by calling
     * it.
     */
    @Override
    public void init(WatchFace watchFace) {

        // Xfer modes.

        mHourCircleOverPaintInteractive.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mLinePaintAmbient.setStrokeWidth(mLineStrokeWidthAmbient);

        // Ambient
        mHourCircleOverPaintAmbient.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // XOR clears pixels where source and destination are both opaque. The renderers draw the
        // hour circle and then the minute circle onto the cleared over bitmap, so their overlap
        // turns transparent and the gradient circle on the under bitmap shows through. The ambient
        // outlines are drawn afterwards with the plain line paint.
        mMinuteCirclePaintInteractive.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        mMinuteCirclePaintAmbient.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // Text
        mHourTextPaint.setTextSize(mTimeTextSize);
        mMinuteTextPaint.setTextSize(mTimeTextSize);

        if (isRound()) {
            // Round has text split around the center.

            mHourTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned hour text ends at its x, and the minutes start at theirs. This lets
            // generateTimeBitmap place both around the center with the spacing between them.
            mMinuteTextPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            // Square and tall rects can use left alignment because the hours and minutes are split upon the time box height.

            mHourTextPaint.setTextAlign(Paint.Align.LEFT);
            // With both aligned left, the minutes start at the left margin plus the spacing plus
            // the measured hour width.
            mMinuteTextPaint.setTextAlign(Paint.Align.LEFT);
        }

        // Update the time box rect.
        mTimeBoxRect.set(0, 0, getFaceWidth(), mTimeBoxHeight);

        // Update the point on the circles' center, bottom and center with respect to the face size and time box height.
        mBottomCenterPoint.set(getFaceWidth() / 2f, mTimeBoxHeight + (getFaceHeight() - mTimeBoxHeight) / 2f);

        // Bitmap.createBitmap throws when the width is zero, so allocation waits until the face
        // size is known. Each later init replaces all three bitmaps with new ones at the current
        // face size.
        if (getFaceWidth() > 0) {

            // If we've got the face width, we can create the bitmaps and canvasses,

            // Hour/minute circles
            mHourMinuteCircleOverBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            // ARGB_8888 keeps an alpha channel, which clearing and XOR drawing need so that
            // transparent areas reveal the layers beneath when the bitmaps are drawn at 0,0.
            mHourMinuteCircleOverBitmapCanvas.setBitmap(mHourMinuteCircleOverBitmap);

            mHourMinuteCircleUnderBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            mHourMinuteCircleUnderBitmapCanvas.setBitmap(mHourMinuteCircleUnderBitmap);

            // Time
            mTimeBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            mTimeBitmapCanvas.setBitmap(mTimeBitmap);
        }
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {

        // Round screens read the round time box height and top margin. Other screens also read a
        // left margin for their left-aligned time.
        if (isRound()) {
            mTimeBoxHeight = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_box_height_round);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_text_margin_top_round);
        } else {
            mTimeBoxHeight = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_box_height_square);
            mTimeTextMarginLeft = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_text_margin_left_square);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_text_margin_top_square);
        }

        // Text size, spacing, circle radius and stroke width use the same resources for both
        // screen shapes.
        mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_text_size);
        mTimeTextSpacing = DisplayUtil.getPixels(watchFace, R.dimen.pivot_time_text_spacing);

        mCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.pivot_circle_radius);

        mLineStrokeWidthAmbient = DisplayUtil.getPixels(watchFace, R.dimen.pivot_line_stroke_width_ambient);

        // init is called last so that it sees the values loaded above.
        init(watchFace);
    }
}
