/*
 * Holds the state that every Waves renderer shares: tile grid geometry derived from the face shape
 * and width, colours and paints, and an offscreen bitmap with its canvas for the time text.
 * sizeChanged picks the dimensions for the face shape and derives the wave values, then calls
 * init, which applies the text size and alignment and allocates the bitmap. Renderers change
 * colours and typefaces through the getters and setBackgroundColor.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class WavesWatchFaceModel extends WatchFaceModel {

    /**
     * Length of one wave sweep in whatever unit the renderer passes in: seconds for interactive
     * drawing, minutes for ambient drawing.
     */
    protected static final int WAVE_TIME = 6;

    // static vars
    private static final int NBR_OF_TILES_ROUND = 12, NBR_OF_TILES_SQUARE = 10;

    // member vars
    private int mTilesPerRow, mDiagonalCount, mBackgroundColor, mDiagonalMax;
    private float mDiagonalsPerSec, mTileSize, mTileMaxAnimValue, mTileAnimFraction, mTimeTextMarginLeft, mTimeTextMarginTop, mTimeTextSize;

    protected int getTilesPerRow() {
        return mTilesPerRow;
    }

    protected int getDiagonalMax() {
        return mDiagonalMax;
    }

    protected float getDiagonalsPerSecond() {
        return mDiagonalsPerSec;
    }

    protected int getBackgroundColor() {
        return mBackgroundColor;
    }

    protected void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    protected float getTileSize() {
        return mTileSize;
    }

    protected float getTileMaxAnimValue() {
        return mTileMaxAnimValue;
    }

    protected float getTileAnimFraction() {
        return mTileAnimFraction;
    }

    // paints and bitmaps
    private Paint mTilePaint = new WatchFaceFillPaint();
    /**
     * init resets the alignment to CENTER on round faces, which matches the centre-x position used
     * for the text there.
     */
    private Paint mTimeTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL, Paint.Align.LEFT);

    protected Paint getTilePaint() {
        return mTilePaint;
    }

    protected float getTimeTextMarginLeft() {
        return mTimeTextMarginLeft;
    }

    protected float getTimeTextMarginTop() {
        return mTimeTextMarginTop;
    }

    protected Paint getTimeTextPaint() {
        return mTimeTextPaint;
    }

    /**
     * Reused output rectangle for text measurement, overwritten each time the time bitmap is
     * rebuilt.
     */
    private Rect mTimeTextBounds = new Rect();

    protected Rect getTimeTextBounds() {
        return mTimeTextBounds;
    }

    /**
     * Null until init sees a positive face width.
     */
    private Bitmap mTimeBitmap;

    protected Bitmap getTimeBitmap() {
        return mTimeBitmap;
    }

    private Canvas mTimeBitmapCanvas = new Canvas();

    protected Canvas getTimeBitmapCanvas() {
        return mTimeBitmapCanvas;
    }

    @Override
    public void init(final WatchFace watchFace) {
        // paint settings
        mTilePaint.setStrokeWidth(0);
        // mTimeTextSize is set by sizeChanged, so that call must come first for the text to get
        // the intended size.
        mTimeTextPaint.setTextSize(mTimeTextSize);
        mTimeTextPaint.setColor(Color.WHITE);

        if (isRound()) {
            mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            mTimeTextPaint.setTextAlign(Paint.Align.LEFT);
        }

        // Skips allocation while the face has no width yet, which leaves the bitmap and the canvas
        // target unchanged.
        if (getFaceWidth() > 0) {
            mTimeBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
            mTimeBitmapCanvas.setBitmap(mTimeBitmap);
        }

    }

    @Override
    public void sizeChanged(final WatchFace watchFace) {
        // init the vars based on shape
        if (isRound()) {
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.waves_time_text_margin_top_round);
            mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.waves_time_text_size_round);
            mTilesPerRow = NBR_OF_TILES_ROUND;
        } else {
            mTimeTextMarginLeft = DisplayUtil.getPixels(watchFace, R.dimen.waves_time_text_margin_left_square);
            mTimeTextMarginTop = DisplayUtil.getPixels(watchFace, R.dimen.waves_time_text_margin_top_square);
            mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.waves_time_text_size_square);
            mTilesPerRow = NBR_OF_TILES_SQUARE;
        }

        // values derived from the tile count and face width
        mDiagonalCount = mTilesPerRow + mTilesPerRow - 1;
        mDiagonalMax = mDiagonalCount - 1;
        mDiagonalsPerSec = mDiagonalMax / (WAVE_TIME * 1f);
        mTileSize = watchFace.getWidth() / (float) mTilesPerRow;
        mTileMaxAnimValue = mTileSize / 2f;
        mTileAnimFraction = mTileMaxAnimValue / mDiagonalMax;

        // Re-runs init so the new text size, alignment and bitmap size take effect.
        init(watchFace);
    }

}
