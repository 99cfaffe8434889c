/*
 * Draws the low-bit face directly each frame, like the ambient one: a black background, the minute
 * grid oriented by the 12-hour value, then the time bitmap on top. Future ticks, and the current
 * one since animation is off, are white outlines without anti-aliasing. Past ticks use the white
 * past paint.
 */
package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

/**
 * Class handling rendering for device with LowBit support
 */
public class PyramidLowBitRenderer extends PyramidBaseRenderer {
    private boolean mIsEven;
    private int mCurrentMinute;

    /**
     * {@inheritDoc}
     */
    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Turning animation off makes drawTickGrid draw the current minute with the future outline
        // instead of skipping it.
        super.ambientModeChanged(model);
        ((PyramidWatchFaceModel)model).setAnimateCurrent(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateColors(WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;
        // Removes the interactive gradient shader so the plain black color shows.
        pyramidWatchFaceModel.getBackgroundPaint().setShader(null);
        pyramidWatchFaceModel.getBackgroundPaint().setColor(Color.BLACK);
        pyramidWatchFaceModel.getPastTickPaint().setColor(Color.WHITE);
        // Future and past ticks are both white and differ only by the stroke-only style set below.
        pyramidWatchFaceModel.getFutureTickPaint().setColor(Color.WHITE);
        pyramidWatchFaceModel.getFutureTickPaint().setStrokeWidth(pyramidWatchFaceModel.getLowBitStrokeWidth());
        pyramidWatchFaceModel.getFutureTickPaint().setStyle(Paint.Style.STROKE);
        // With anti-aliasing off, outline pixels are fully on or off, with no blended edge pixels.
        pyramidWatchFaceModel.getFutureTickPaint().setAntiAlias(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;

        // clear the canvas
        canvas.drawRect(pyramidWatchFaceModel.getFaceRect(), pyramidWatchFaceModel.getBackgroundPaint());

        // draw the minute ticks
        mCurrentMinute = (int)WatchTime.getCurrentTime().getMinute();
        mIsEven = WatchTime.getCurrentTime().get12Hour() % 2 == 0;
        drawTickGrid(canvas, pyramidWatchFaceModel, mCurrentMinute, mIsEven);

        // draw the time
        canvas.drawBitmap(pyramidWatchFaceModel.getTimeBitmap(), 0, 0, null);
    }
}
