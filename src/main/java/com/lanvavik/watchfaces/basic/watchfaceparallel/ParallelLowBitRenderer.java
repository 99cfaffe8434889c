/*
 * Low-bit renderer for the rotating-dial face. It swaps in the low-bit dial images on a mode
 * change, refreshes hour and minute dials only on minute and hour ticks, and draws just the two
 * dials with no centre disc or second dial.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class ParallelLowBitRenderer extends ParallelBaseRenderer {

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        super.ambientModeChanged(model);

        ((ParallelWatchFaceModel) model).updateAssets(ParallelWatchFaceModel.MODE_LOWBIT);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        ParallelWatchFaceModel watchFaceModel = (ParallelWatchFaceModel) model;

        // Second and continuous ticks are ignored, matching the ambient renderer. A minute tick
        // redraws both dials, since the hour dial's continuous angle also advances each minute.
        switch (updateRate) {
            case SECOND:
            case CONTINUOUS:
                break;

            case MINUTE:
                updateHour(watchFaceModel);
                updateMinute(watchFaceModel);
                break;

            case HOUR:
                updateHour(watchFaceModel);
                break;
        }
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {
        ParallelWatchFaceModel watchFaceModel = (ParallelWatchFaceModel) model;

        canvas.drawBitmap(watchFaceModel.getMinuteBitmap(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getBitmapPaint());

        // The hour dial is drawn after the minute dial so it sits on top.
        canvas.drawBitmap(watchFaceModel.getHourBitmap(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getBitmapPaint());
    }
}
