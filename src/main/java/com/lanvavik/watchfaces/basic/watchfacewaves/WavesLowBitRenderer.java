/*
 * Draws the reduced form used for the low-bit and screen-burn modes: a black background and the
 * time bitmap in a thin typeface, with no tiles.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class WavesLowBitRenderer extends WavesBaseRenderer {

    private int mBackgroundColor = Color.BLACK;

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        wavesWatchFaceModel.setBackgroundColor(mBackgroundColor);
        // The tile paint is left alone here because this renderer never draws tiles.
        wavesWatchFaceModel.getTimeTextPaint().setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        canvas.drawColor(wavesWatchFaceModel.getBackgroundColor());
        canvas.drawBitmap(wavesWatchFaceModel.getTimeBitmap(), 0, 0, null);

    }

}
