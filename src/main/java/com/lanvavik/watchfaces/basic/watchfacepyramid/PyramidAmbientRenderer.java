/*
 * Draws the ambient face straight onto the canvas on every frame: a plain black background, then
 * the minute grid, then the time bitmap on top. The current minute is the grid's current tick.
 * Animation of the current tick is turned off, so that tick is drawn like the future ticks instead
 * of being left out.
 */
package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

/**
 * Class handling rendering for device in the Ambient mode
 */
public class PyramidAmbientRenderer extends PyramidBaseRenderer {
    private boolean mIsEven;
    private int mCurrentMinute;

    /**
     * {@inheritDoc}
     */
    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Recolors the shared paints first, then turns off the animated current tick so drawTick
        // paints it with the future paint instead of skipping it.
        super.ambientModeChanged(model);
        ((PyramidWatchFaceModel)model).setAnimateCurrent(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateColors(WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;
        // The interactive renderer puts a gradient shader on this paint, and clearing it lets the
        // black show. Only colors change here, so style, stroke width and anti-aliasing keep
        // whatever the shared paints last held.
        pyramidWatchFaceModel.getBackgroundPaint().setShader(null);
        pyramidWatchFaceModel.getBackgroundPaint().setColor(Color.BLACK);
        pyramidWatchFaceModel.getPastTickPaint().setColor(Color.WHITE);
        pyramidWatchFaceModel.getFutureTickPaint().setColor(Color.argb(90, 255, 255, 255));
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
        // Grid orientation flips with the 12-hour value. At 3 the value is odd, so future ticks
        // point down and past ticks point up; at 4 it is the reverse.
        mIsEven = WatchTime.getCurrentTime().get12Hour() % 2 == 0;
        drawTickGrid(canvas, pyramidWatchFaceModel, mCurrentMinute, mIsEven);

        // draw the time
        canvas.drawBitmap(pyramidWatchFaceModel.getTimeBitmap(), 0, 0, null);
    }
}
