/*
 * Holds the sizes, paints, tick-grid layouts, scratch points and offscreen time bitmap that both
 * domino renderers read and write. sizeChanged loads pixel sizes from dimension resources,
 * choosing round or square values, then calls init. init pushes those sizes into the paints, sets
 * the text alignment for the shape and recreates the bitmap at face size. The renderers change
 * paint colors and overwrite the scratch points while drawing, so this state is shared and
 * mutable.
 */
package com.lanvavik.watchfaces.basic.watchfacedomino;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceRoundStrokePaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class DominoWatchFaceModel extends WatchFaceModel {
    /**
     * sizeChanged sets this only in the square branch; on round faces it keeps its earlier value.
     */
    private float mTimeTextMarginLeft;
    private float mTimeTextMarginTop;
    private float mTimeTextSize;
    private float mLeftRightMargin;
    private float mBottomMargin;
    private float mTickStrokeWidth;
    /**
     * Full length of one tick's diagonal in pixels; the base renderer halves it to get endpoint
     * offsets.
     */
    private float mTickLength;
    /**
     * Vertical pitch of a grid row. The row count times this value sets how far above the bottom
     * margin the grid starts.
     */
    private float mTickBoxHeight;

    /**
     * Alpha fraction for the interactive face fill; 0.20 becomes alpha 51.
     */
    private float mFaceColorInteractiveOpacity = 0.20f;

    /**
     * Ticks per row, top to bottom, stored as floats because the renderer counts in floats. Six
     * rows of 10 give 60.
     */
    private float[] mSquareTickGrid = { 10, 10, 10, 10, 10, 10};
    /**
     * Rows narrow toward the bottom, 14, 14, 12, 12, 8, and still total 60.
     */
    private float[] mRoundTickGrid = { 14, 14, 12, 12, 8 };

    private Paint mFacePaint = new WatchFaceFillPaint();
    private Paint mPastTickPaint = new WatchFaceRoundStrokePaint();
    private Paint mFutureTickPaint = new WatchFaceRoundStrokePaint();
    private Paint mTimeTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.LEFT);

    private Rect mTimeTextBounds = new Rect();
    /**
     * Scratch objects reused for every tick and every text measure, overwritten each time rather
     * than allocated per frame.
     */
    private PointF mTickCenterPoint = new PointF();
    private PointF mTickStartPoint = new PointF();
    private PointF mTickEndPoint = new PointF();

    /**
     * Null until init runs with a positive face width; the renderers draw it every frame.
     */
    private Bitmap mTimeBitmap;
    /**
     * Kept for the life of the model and pointed at each new bitmap in init.
     */
    private Canvas mTimeBitmapCanvas = new Canvas();

    public float getTimeTextMarginLeft() {
        return mTimeTextMarginLeft;
    }

    public float getTimeTextMarginTop() {
        return mTimeTextMarginTop;
    }

    public float getTimeTextSize() {
        return mTimeTextSize;
    }

    public float getLeftRightMargin() {
        return mLeftRightMargin;
    }

    public float getBottomMargin() {
        return mBottomMargin;
    }

    public float getTickStrokeWidth() {
        return mTickStrokeWidth;
    }

    public float getTickLength() {
        return mTickLength;
    }

    public float getTickBoxHeight() {
        return mTickBoxHeight;
    }

    public float getFaceColorInteractiveOpacity() {
        return mFaceColorInteractiveOpacity;
    }

    public float[] getSquareTickGrid() {
        // The getters return the live arrays and objects, so changes made through them reach every
        // renderer.
        return mSquareTickGrid;
    }

    public float[] getRoundTickGrid() {
        return mRoundTickGrid;
    }

    public Paint getFacePaint() {
        return mFacePaint;
    }

    public Paint getPastTickPaint() {
        return mPastTickPaint;
    }

    public Paint getFutureTickPaint() {
        return mFutureTickPaint;
    }

    public Paint getTimeTextPaint() {
        return mTimeTextPaint;
    }

    public Rect getTimeTextBounds() {
        return mTimeTextBounds;
    }

    public PointF getTickCenterPoint() {
        return mTickCenterPoint;
    }

    public PointF getTickStartPoint() {
        return mTickStartPoint;
    }

    public PointF getTickEndPoint() {
        return mTickEndPoint;
    }

    public Bitmap getTimeBitmap() {
        return mTimeBitmap;
    }

    public Canvas getTimeBitmapCanvas() {
        return mTimeBitmapCanvas;
    }

    @Override
    public void init(WatchFace watchFace) {
        // Set custom Paint styles
        mPastTickPaint.setStrokeWidth(mTickStrokeWidth);
        mFutureTickPaint.setStrokeWidth(mTickStrokeWidth);
        mTimeTextPaint.setTextSize(mTimeTextSize);

        // Round faces centre the text so it can be drawn at the face's centre x.
        if (isRound()) {
            mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            mTimeTextPaint.setTextAlign(Paint.Align.LEFT);
        }

        // Create time text bitmap
        if (getFaceWidth() > 0) {
            // With no face width yet, no bitmap is made and any earlier one stays. Each resize
            // otherwise creates a new ARGB bitmap the size of the face.
            mTimeBitmap = Bitmap.createBitmap(
                    (int) getFaceWidth(),
                    (int) getFaceHeight(),
                    Bitmap.Config.ARGB_8888);
            mTimeBitmapCanvas.setBitmap(mTimeBitmap);
        }
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {

        // Round and square faces use different dimension resources; text size, side margin and
        // stroke width are shared.
        if (isRound()) {
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.domino_time_text_margin_top_round);
            mBottomMargin = DisplayUtil.getPixels(watchFace, R.dimen.domino_bottom_margin_round);
            mTickBoxHeight = DisplayUtil.getPixels(watchFace, R.dimen.domino_tick_box_height_round);
            mTickLength = DisplayUtil.getPixels(watchFace, R.dimen.domino_tick_length_round);
        } else {
            mTimeTextMarginLeft = DisplayUtil.getPixels(watchFace, R.dimen.domino_time_text_margin_left_square);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.domino_time_text_margin_top_square);
            mBottomMargin = DisplayUtil.getPixels(watchFace, R.dimen.domino_bottom_margin_square);
            mTickBoxHeight = DisplayUtil.getPixels(watchFace, R.dimen.domino_tick_box_height_square);
            mTickLength = DisplayUtil.getPixels(watchFace, R.dimen.domino_tick_length_square);
        }

        mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.domino_time_text_size);
        mLeftRightMargin = DisplayUtil.getPixels(watchFace, R.dimen.domino_left_right_margin);
        mTickStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.domino_tick_stroke_width);

        // init runs last so the paints and the bitmap pick up the sizes just loaded.
        init(watchFace);
    }
}
