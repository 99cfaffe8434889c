/*
 * Draws the ambient form: a black background, translucent white tiles and the time bitmap on top.
 * The tiles follow the current minute, so the wave advances one step per minute instead of
 * animating.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class WavesAmbientRenderer extends WavesBaseRenderer {

    private int mBackgroundColor = Color.BLACK;
    /**
     * An alpha of 77 out of 255 makes the white tiles roughly 30% opaque.
     */
    private int mTileColor = Color.argb(77, 255, 255, 255);

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        wavesWatchFaceModel.setBackgroundColor(mBackgroundColor);
        wavesWatchFaceModel.getTilePaint().setColor(mTileColor);
        wavesWatchFaceModel.getTimeTextPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        canvas.drawColor(wavesWatchFaceModel.getBackgroundColor());
        // Passing minutes means WAVE_TIME counts minutes here, so one sweep of the wave spans six
        // minutes.
        drawTiles(canvas, wavesWatchFaceModel, WatchTime.getCurrentTime().getMinute());
        canvas.drawBitmap(wavesWatchFaceModel.getTimeBitmap(), 0, 0, null);

    }

}
