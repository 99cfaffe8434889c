/*
 * Draws the interactive face with the clock-driven gradient, the time and a grid of second ticks,
 * animating the current second's triangle. Each second update redraws the other ticks into an
 * off-screen bitmap and leaves a gap for the current one, since animation is on. Each frame then
 * layers the background, the time bitmap, the tick bitmap, and a triangle that turns over during
 * the second at the anchor the grid stored. Grid orientation follows whether the minute is even.
 */
package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

/**
 * Class handling rendering for device in the Interactive mode
 */
public class PyramidInteractiveRenderer extends PyramidBaseRenderer {
    private boolean mIsEven;
    private int mCurrentSecond;

    private float mCurrentMillisecond;
    private float mHeightDelta;
    private float mSideDelta;

    /**
     * {@inheritDoc}
     */
    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Recolors first, then turns on animation so drawTickGrid leaves a gap for
        // drawCurrentTick.
        super.ambientModeChanged(model);
        ((PyramidWatchFaceModel)model).setAnimateCurrent(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateColors(WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;
        // Style, width and anti-aliasing are set too, since the low-bit renderer changes those on
        // the same model paints.
        updateGradient(pyramidWatchFaceModel);
        updatePastTickPaint(pyramidWatchFaceModel);
        updateFutureTickPaint(pyramidWatchFaceModel);
    }

    /**
     * Past ticks : solid white pyramids.
     */
    private void updatePastTickPaint(PyramidWatchFaceModel model) {
        Paint paint = model.getPastTickPaint();

        // set the color
        paint.setColor(Color.WHITE);

        // anti aliasing
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Width 0 draws a hairline stroke, so the outline adds almost nothing to the filled shape.
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    /**
     * Future ticks : translucent black pyramids.
     */
    private void updateFutureTickPaint(PyramidWatchFaceModel model) {
        Paint paint = model.getFutureTickPaint();

        // set the color
        paint.setColor(Color.argb(90, 0, 0, 0));

        // anti aliasing
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;
        // Replaces the base update without calling it: each minute or hour redraws the time bitmap
        // and gradient, and each second redraws the tick bitmap.
        switch (updateRate) {
            case MINUTE:
                // HOUR changes with MINUTE so we don't need to perform specific call per HOUR
            case HOUR:
                // draw the time to the bitmap buffer
                updateTimeBitmap(pyramidWatchFaceModel);
                // update background gradient
                updateGradient(pyramidWatchFaceModel);
                break;
            case SECOND:
                updateTickBitmap(pyramidWatchFaceModel);
                break;
        }
    }

    private void updateTickBitmap(PyramidWatchFaceModel model) {
        DisplayUtil.clearCanvas(model.getTickBitmapCanvas());
        mCurrentSecond = (int) WatchTime.getCurrentTime().getSecond();
        // mIsEven is kept for drawWatchFace so the animated tick matches the grid drawn for this
        // second; it stays false until the first second update.
        mIsEven = WatchTime.getCurrentTime().getMinute() % 2 == 0;
        drawTickGrid(model.getTickBitmapCanvas(), model, mCurrentSecond, mIsEven);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;

        // clear the canvas
        canvas.drawRect(pyramidWatchFaceModel.getFaceRect(), pyramidWatchFaceModel.getBackgroundPaint());

        // draw the time
        canvas.drawBitmap(pyramidWatchFaceModel.getTimeBitmap(), 0, 0, null);

        // draw the previous pyramids
        canvas.drawBitmap(pyramidWatchFaceModel.getTickBitmap(), 0, 0, null);

        // draw the current tick
        drawCurrentTick(canvas, pyramidWatchFaceModel, pyramidWatchFaceModel.getCurrentTickAnchorX(), pyramidWatchFaceModel.getCurrentTickAnchorY(), mIsEven);
    }

    private void drawCurrentTick(Canvas c, PyramidWatchFaceModel model, float tickAnchorX, float tickAnchorY, boolean pyramidUp) {
        mCurrentMillisecond = WatchTime.getCurrentTime().getMillisecond();
        // Both deltas grow linearly over milliseconds 0 to 999. At 500 the height delta is half
        // the height, so the apex and the base meet at anchorY minus half the height and the
        // triangle is flat.
        mHeightDelta = (mHeight/1000f)*mCurrentMillisecond;
        mSideDelta = (mBase/1000f)*mCurrentMillisecond;

        // set the points
        if (pyramidUp) {
            // At 0 ms this is the upward future shape. As time passes, the apex drops while the
            // base rises and its corners move inward, turning the triangle over toward the
            // downward past shape.
            model.getTickPoint1().set(tickAnchorX, tickAnchorY - mHeight + mHeightDelta);
            model.getTickPoint2().set(tickAnchorX - mBaseHalf + mSideDelta, tickAnchorY - mHeightDelta);
            model.getTickPoint3().set(tickAnchorX + mBaseHalf - mSideDelta, tickAnchorY - mHeightDelta);
        } else {
            // Mirrors the branch above, starting from the downward future shape.
            model.getTickPoint1().set(tickAnchorX, tickAnchorY - mHeightDelta);
            model.getTickPoint2().set(tickAnchorX + mBaseHalf - mSideDelta, tickAnchorY - mHeight + mHeightDelta);
            model.getTickPoint3().set(tickAnchorX - mBaseHalf + mSideDelta, tickAnchorY - mHeight + mHeightDelta);
        }

        // animate paint
        if (mCurrentMillisecond < 500) {
            mCurrentPaint = model.getFutureTickPaint();
        } else {
            mCurrentPaint = model.getPastTickPaint();
        }

        setPyramidPath(model);
        // draw the path
        c.drawPath(model.getPyramidPath(), mCurrentPaint);
    }
}
