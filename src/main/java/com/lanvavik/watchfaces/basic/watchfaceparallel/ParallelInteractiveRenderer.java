/*
 * Interactive renderer for the rotating-dial face. It loads the full-colour dial set, including
 * the second dial, when the mode changes. Each tick rate refreshes only the dial whose angle that
 * rate moves. Every frame stacks the minute, hour and second bitmaps that the update steps keep
 * pre-rotated, so drawing does no rotation of its own.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class ParallelInteractiveRenderer extends ParallelBaseRenderer {

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        super.ambientModeChanged(model);

        ((ParallelWatchFaceModel) model).updateAssets(ParallelWatchFaceModel.MODE_INTERACTIVE);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        ParallelWatchFaceModel watchFaceModel = (ParallelWatchFaceModel) model;

        // The continuous rate turns only the second dial, which is the one that moves between
        // frames. A second tick refreshes the minute dial's continuous angle. A minute tick
        // redraws hour and minute, and an hour tick redraws hour alone. No case touches more than
        // two bitmaps.
        switch (updateRate) {
            case CONTINUOUS:
                updateContinuous(watchFaceModel);
                break;
            case SECOND:
                updateMinute(watchFaceModel);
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

        // The layering order is minute, then hour, then second, so the second dial is painted over
        // the other two. Each dial has its own offset because the three sizes differ.
        canvas.drawBitmap(watchFaceModel.getMinuteBitmap(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getBitmapPaint());
        canvas.drawBitmap(watchFaceModel.getHourBitmap(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getBitmapPaint());
        canvas.drawBitmap(watchFaceModel.getSecondBitmap(), watchFaceModel.getSecondBitmapOffset(), watchFaceModel.getSecondBitmapOffset(), watchFaceModel.getBitmapPaint());
    }

    /**
     * Turns the second dial by the continuous second angle, for example 90 degrees at fifteen
     * seconds. It uses the same clear-rotate-restore steps as the hour and minute dials.
     */
    private void updateContinuous(ParallelWatchFaceModel watchFaceModel) {
        mRotateAngle = WatchTime.getCurrentTime().getSecondDegreesContinuous();

        DisplayUtil.clearCanvas(watchFaceModel.getSecondCanvas());
        watchFaceModel.getSecondCanvas().save();
        watchFaceModel.getSecondCanvas().rotate(mRotateAngle, watchFaceModel.getSecondBitmapCenter(), watchFaceModel.getSecondBitmapCenter());
        watchFaceModel.getSecondCanvas().drawBitmap(watchFaceModel.getSecondBitmapSource(), 0f, 0f, watchFaceModel.getBitmapPaint());
        watchFaceModel.getSecondCanvas().restore();
    }
}
