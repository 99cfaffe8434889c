package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

/**
 * Pyramid {@link WatchFaceModel}.
 * <p/>
 * Contains the data needed to render a pyramid watch face.
 */
public class PyramidWatchFaceModel extends WatchFaceModel {

    /**
     * Bitmap where the time text is drawn.
     */
    private Bitmap mTimeBitmap;

    /**
     * Canvas to which we can draw the time text to the time bitmap.
     */
    private Canvas mTimeBitmapCanvas;

    /**
     * Text size for the time text (hours:minutes).
     */
    private float mTimeTextSize;

    /**
     * Distance from the top of the watch face where the time text is positioned.
     */
    private float mTimeTextMarginTop;

    /**
     * Position from the left where the time text will be positioned.
     */
    private float mTimeTextMarginLeft;

    /**
     * Bitmap where the ticks are drawn.
     */
    private Bitmap mTickBitmap;

    /**
     * Canvas to which we can draw the ticks to the tick bitmap.
     */
    private Canvas mTickBitmapCanvas;

    /**
     * Tick grid used on a square face.
     */
    private float[] mSquareTickGrid = new float[]{10, 10, 10, 10, 10, 10};

    /**
     * Tick grid used on a round face.
     */
    private float[] mRoundTickGrid = new float[]{8, 10, 10, 10, 8, 8, 6};

    /**
     * Created in the constructor; color, size and alignment are applied in init.
     */
    private Paint mTimeTextPaint;

    private Paint mBackgroundPaint;

    private Paint mPastTickPaint;

    private Paint mFutureTickPaint;

    /**
     * Tick height.
     */
    private float mTickHeight;

    /**
     * Tick vertical offset.
     */
    private float mTickVerticalOffset;

    /**
     * Tick margin top and bottom.
     */
    private float mTickVerticalMargin;

    /**
     * Tick Horizontal Offset.
     */
    private float mTickHorizontalOffset;

    /**
     * Tick margin left and right.
     */
    private float mTickHorizontalMargin;

    /**
     * Tick base.
     */
    private float mTickBase;

    /**
     * Half of the size of the tick base.
     */
    private float mTickBaseHalf;

    /**
     * Reusable Path object for creating ticks. Is reused for each tick to avoid creating a new object every frame.
     */
    private Path mPyramidPath;

    /**
     * Reusable PointF object for creating pyramid ticks. Is reused for each tick to avoid creating a new object every
     * frame.
     */
    private PointF mPoint1;

    /**
     * Reusable PointF object for creating pyramid ticks. Is reused for each tick to avoid creating a new object every
     * frame.
     */
    private PointF mPoint2;

    /**
     * Reusable PointF object for creating pyramid ticks. Is reused for each tick to avoid creating a new object every
     * frame.
     */
    private PointF mPoint3;

    /**
     * Reusable rectangle to help when drawing text and we need to know the size of the text being drawn.
     */
    private Rect mTimeTextBounds;

    /**
     * Represents the X position of the "current" tick in the grid of ticks.
     */
    private float mCurrentTickAnchorX;

    /**
     * Represents the Y position of the "current" tick in the grid of ticks.
     */
    private float mCurrentTickAnchorY;

    /**
     * Flag set to true when the current tick should be animated.
     */
    private boolean mAnimateCurrent;

    /**
     * Stroke width of the tick pyramids for low-bit mode.
     */
    private float mLowBitStrokeWidth;

    /**
     * Gets the background paint.
     * <p/>
     * Paint used for drawing the background.
     */
    protected Paint getBackgroundPaint() {
        return mBackgroundPaint;
    }

    /**
     * The time bitmap that contains the rendered time.
     */
    protected Bitmap getTimeBitmap() {
        return mTimeBitmap;
    }

    /**
     * Canvas of the time bitmap so you can draw your time there.
     */
    protected Canvas getTimeBitmapCanvas() {
        return mTimeBitmapCanvas;
    }

    /**
     * Paint for the time text.
     */
    protected Paint getTimeTextPaint() {
        return mTimeTextPaint;
    }

    /**
     * Returns the distance from the top of the face where we draw the time text.
     */
    protected float getTimeTextMarginTop() {
        return mTimeTextMarginTop;
    }

    /**
     * Returns the horizontal position where we draw the time text.
     */
    protected float getTimeTextMarginLeft() {
        return mTimeTextMarginLeft;
    }

    /**
     * Returns the bounds of the time text.
     * <p/>
     * It's used when drawing the text to help us know the size of the text.
     */
    protected Rect getTimeTextBounds() {
        return mTimeTextBounds;
    }

    /**
     * The bitmap where the ticks are drawn.
     */
    protected Bitmap getTickBitmap() {
        return mTickBitmap;
    }

    /**
     * Canvas of the tick bitmap so you can draw your ticks there.
     */
    protected Canvas getTickBitmapCanvas() {
        return mTickBitmapCanvas;
    }

    /**
     * Returns the tick grid used on a square face.
     */
    protected float[] getSquareTickGrid() {
        return mSquareTickGrid;
    }

    /**
     * Returns the tick grid used on a round face.
     */
    protected float[] getRoundTickGrid() {
        return mRoundTickGrid;
    }

    /**
     * Paint used for the past ticks.
     */
    protected Paint getPastTickPaint() {
        return mPastTickPaint;
    }

    /**
     * Paint used for the future ticks.
     */
    protected Paint getFutureTickPaint() {
        return mFutureTickPaint;
    }

    /**
     * Vertical margin of the ticks on the edge of the surface.
     */
    protected float getTickVerticalMargin() {
        return mTickVerticalMargin;
    }

    /**
     * Horizontal margin of the ticks on the edge of the surface.
     */
    protected float getTickHorizontalMargin() {
        return mTickHorizontalMargin;
    }

    /**
     * The vertical offset of the ticks.
     */
    protected float getTickVerticalOffset() {
        return mTickVerticalOffset;
    }

    /**
     * The horizontal offset of the ticks.
     */
    protected float getTickHorizontalOffset() {
        return mTickHorizontalOffset;
    }

    /**
     * The base width of each tick.
     */
    protected float getTickBase() {
        return mTickBase;
    }

    /**
     * Half the value of {@link #getTickBase()}.
     */
    protected float getTickBaseHalf() {
        return mTickBaseHalf;
    }

    /**
     * Tick height.
     */
    protected float getTickHeight() {
        return mTickHeight;
    }

    /**
     * Reusable Point object used when drawing the ticks, so we don't create a new object on every frame.
     */
    protected PointF getTickPoint1() {
        return mPoint1;
    }

    /**
     * Reusable Point object used when drawing the ticks, so we don't create a new object on every frame.
     */
    protected PointF getTickPoint2() {
        return mPoint2;
    }

    /**
     * Reusable Point object used when drawing the ticks, so we don't create a new object on every frame.
     */
    protected PointF getTickPoint3() {
        return mPoint3;
    }

    /**
     * Represents the X position of the "current" tick in the grid of ticks.
     */
    protected float getCurrentTickAnchorX() {
        return mCurrentTickAnchorX;
    }

    protected void setCurrentTickAnchorX(float currentTickAnchorX) {
        this.mCurrentTickAnchorX = currentTickAnchorX;
    }

    /**
     * Represents the Y position of the "current" tick in the grid of ticks.
     */
    protected float getCurrentTickAnchorY() {
        return mCurrentTickAnchorY;
    }

    protected void setCurrentTickAnchorY(float currentTickAnchorY) {
        this.mCurrentTickAnchorY = currentTickAnchorY;
    }

    /**
     * Reusable Path object used to draw the ticks.
     */
    protected Path getPyramidPath() {
        return mPyramidPath;
    }

    /**
     * True when the current tick should be drawn with its animation.
     */
    protected boolean getAnimateCurrent() {
        return mAnimateCurrent;
    }

    /**
     * Sets if the current tick should be animated.
     */
    protected void setAnimateCurrent(boolean animateCurrent) {
        this.mAnimateCurrent = animateCurrent;
    }

    /**
     * Pixel width loaded in sizeChanged, the same for round and square faces.
     */
    protected float getLowBitStrokeWidth() {
        return mLowBitStrokeWidth;
    }

    @Override
    public void init(WatchFace watchFace) {
        if (getFaceWidth() > 0) {
            // Only created once the face has a size; before the first size change the width is
            // zero and createBitmap would throw for a zero dimension. Each call makes a fresh
            // bitmap, so init runs again on every resize and the canvas is pointed at the new one.
            mTimeBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight() / 2, Bitmap.Config.ARGB_8888);
            // The canvas is made once in the constructor and only has its target bitmap swapped
            // here.
            mTimeBitmapCanvas.setBitmap(mTimeBitmap);

            mTickBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            mTickBitmapCanvas.setBitmap(mTickBitmap);
        }

        mTimeTextPaint.setColor(Color.WHITE);
        mTimeTextPaint.setTextSize(mTimeTextSize);

        // Round faces center the text, so the left margin is only loaded for square faces and
        // keeps its default of zero on round ones.
        if (isRound()) {
            mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            mTimeTextPaint.setTextAlign(Paint.Align.LEFT);
        }

        // Even-odd fill decides which overlapping regions of the reused pyramid path are filled.
        mPyramidPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {
        // Every size-dependent value is loaded from the dimension resources for the current shape
        // before init, so the bitmaps and text size use the new values.
        if (isRound()) {
            mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_time_text_size_round);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_time_text_margin_top_round);

            mTickBase = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_base_round);
            mTickHeight = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_height_round);

            mTickVerticalOffset = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_vertical_offset_round);
            mTickHorizontalOffset = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_horizontal_offset_round);

            mTickVerticalMargin = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_vertical_margin_round);
            mTickHorizontalMargin = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_horizontal_margin_round);

        } else {
            mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_time_text_size_square);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_time_text_margin_top_square);
            mTimeTextMarginLeft = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_time_text_margin_left_square);

            mTickBase = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_base_square);
            mTickHeight = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_height_square);

            mTickVerticalOffset = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_vertical_offset_square);
            mTickHorizontalOffset = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_horizontal_offset_square);

            mTickVerticalMargin = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_vertical_margin_square);
            mTickHorizontalMargin = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_horizontal_margin_square);
        }

        // Cached so tick drawing does not divide on every frame.
        mTickBaseHalf = mTickBase / 2f;

        mLowBitStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.pyramid_tick_low_bit_mode_stroke_width);

        // Must run after all sizes are set, since init reads mTimeTextSize and getFaceWidth to
        // rebuild the bitmaps.
        init(watchFace);
    }

    /**
     * All paints, canvases, points and the path are made once here and reused by init and the
     * renderers, so neither the per-frame drawing nor init needs to allocate them.
     */
    public PyramidWatchFaceModel() {
        mBackgroundPaint = new WatchFaceFillPaint();

        mTimeTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.LEFT);

        mPastTickPaint = new Paint();
        mFutureTickPaint = new Paint();

        mTimeBitmapCanvas = new Canvas();
        mTickBitmapCanvas = new Canvas();

        mTimeTextBounds = new Rect();

        mPoint1 = new PointF();
        mPoint2 = new PointF();
        mPoint3 = new PointF();

        mPyramidPath = new Path();

        // The current tick is animated by default until a renderer turns this off.
        mAnimateCurrent = true;
    }
}
