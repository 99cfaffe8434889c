/*
 * Draws the animated interactive face: a colour pair chosen each hour from a fixed palette, tiles
 * driven by seconds with millisecond precision, and the time bitmap on top. Colours change only on
 * hour updates and on mode changes.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class WavesInteractiveRenderer extends WavesBaseRenderer {

    /**
     * Twelve entries, one for each 12-hour clock position.
     */
    private static final int[] COLORS = new int[]{
            Color.rgb(245, 0, 87),
            Color.rgb(26, 35, 126),
            Color.rgb(224, 64, 251),
            Color.rgb(61, 90, 254),
            Color.rgb(255, 152, 0),
            Color.rgb(255, 64, 129),
            Color.rgb(74, 20, 140),
            Color.rgb(255, 61, 0),
            Color.rgb(3, 155, 229),
            Color.rgb(55, 71, 79),
            Color.rgb(29, 233, 182),
            Color.rgb(51, 105, 30)
    };

    @Override
    public void beginUpdate(UpdateRate rate, WatchFaceModel watchFaceModel) {
        switch (rate) {
            case HOUR:
                updateColors(watchFaceModel);
                break;
        }
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        // The tiles use the hour's own slot and the background uses the previous slot, wrapping at
        // the start. Hour 3 gives COLORS[2] tiles on COLORS[1], and hour 1 gives COLORS[0] tiles
        // on COLORS[11]. A 12-hour value of 0 or less is clamped to slot 0.
        int currentHourIndex = (int) (WatchTime.getCurrentTime().get12Hour()) - 1;
        if (currentHourIndex < 0) currentHourIndex = 0;
        int backgroundColorIndex = (currentHourIndex) == 0 ? (COLORS.length - 1) : (currentHourIndex - 1);

        wavesWatchFaceModel.setBackgroundColor(COLORS[backgroundColorIndex]);
        wavesWatchFaceModel.getTilePaint().setColor(COLORS[currentHourIndex]);
        wavesWatchFaceModel.getTimeTextPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        WavesWatchFaceModel wavesWatchFaceModel = (WavesWatchFaceModel) watchFaceModel;

        canvas.drawColor(wavesWatchFaceModel.getBackgroundColor());
        // Seconds plus their fraction run from 0 up to 60, which gives ten six-second waves per
        // minute, so the peak sweeps down five times and up five times.
        drawTiles(canvas, wavesWatchFaceModel, WatchTime.getCurrentTime().getSecond() + (WatchTime.getCurrentTime().getMillisecond() / 1000f));
        canvas.drawBitmap(wavesWatchFaceModel.getTimeBitmap(), 0, 0, null);

    }

}
