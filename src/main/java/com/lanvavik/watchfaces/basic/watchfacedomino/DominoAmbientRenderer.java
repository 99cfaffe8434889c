/*
 * Draws the domino face for ambient modes, with minutes as the counted value. It fills the face
 * rectangle, draws the 60-tick grid with the current minute's tick unrotated, then copies the
 * cached time bitmap on top. updateColors switches the shared model paints to black and white.
 */
package com.lanvavik.watchfaces.basic.watchfacedomino;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class DominoAmbientRenderer extends DominoBaseRenderer {
    private int mFaceColorAmbient = Color.BLACK;
    private int mTickColorAmbient = Color.WHITE;
    private int mTimeTextColorAmbient = Color.WHITE;
    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        DominoWatchFaceModel dominoWatchFaceModel = (DominoWatchFaceModel) watchFaceModel;
        canvas.drawRect(dominoWatchFaceModel.getFaceRect(), dominoWatchFaceModel.getFacePaint());

        // The slant direction flips every hour: at 13:25 the direction is 1 and tick 25 is
        // current.
        int tickDirection = (int) WatchTime.getCurrentTime().get24Hour() % 2;
        float currentValue = WatchTime.getCurrentTime().getMinute();
        // A zero angle keeps the current tick at its base orientation.
        float animateDegrees = 0; // no animation in ambient mode

        super.drawTickGrid(
                canvas,
                dominoWatchFaceModel,
                tickDirection,
                currentValue,
                animateDegrees);

        canvas.drawBitmap(dominoWatchFaceModel.getTimeBitmap(), 0, 0, null);
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        DominoWatchFaceModel dominoWatchFaceModel = (DominoWatchFaceModel) watchFaceModel;
        dominoWatchFaceModel.getFacePaint().setColor(mFaceColorAmbient);
        dominoWatchFaceModel.getTimeTextPaint().setColor(mTimeTextColorAmbient);
        // Past and future ticks get the same white, so in ambient they differ only by slant.
        dominoWatchFaceModel.getPastTickPaint().setColor(mTickColorAmbient);
        dominoWatchFaceModel.getFutureTickPaint().setColor(mTickColorAmbient);
    }
}
