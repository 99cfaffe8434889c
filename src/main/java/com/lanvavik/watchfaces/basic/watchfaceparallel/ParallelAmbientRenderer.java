/*
 * Ambient-mode renderer for the rotating-dial face. When the mode changes it swaps the model's
 * dial images for the ambient set. It redraws the pre-rotated hour and minute dials only on minute
 * and hour ticks, and paints them with a black disc covering the centre.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class ParallelAmbientRenderer extends ParallelBaseRenderer {

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        super.ambientModeChanged(model);

        ((ParallelWatchFaceModel) model).updateAssets(ParallelWatchFaceModel.MODE_AMBIENT);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        ParallelWatchFaceModel watchFaceModel = (ParallelWatchFaceModel) model;

        // Second and continuous ticks do nothing here, so the dials change at most once a minute.
        // A minute tick also redraws the hour dial because its continuous angle moves every
        // minute.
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

        // The minute dial is drawn first so the hour dial lands on top. Each bitmap uses one
        // offset for both x and y, which places the square dial on the face centre.
        canvas.drawBitmap(watchFaceModel.getMinuteBitmap(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getMinuteBitmapOffset(), watchFaceModel.getBitmapPaint());
        canvas.drawBitmap(watchFaceModel.getHourBitmap(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getHourBitmapOffset(), watchFaceModel.getBitmapPaint());
        drawCenter(canvas, watchFaceModel);
    }

    private void drawCenter(Canvas canvas, ParallelWatchFaceModel watchFaceModel) {
        // The radius is half the second dial's width, set in sizeChanged. The disc therefore
        // covers the same centre area the interactive second dial occupies.
        canvas.drawCircle(watchFaceModel.getCenter().x, watchFaceModel.getCenter().y, watchFaceModel.getAmbientCenterRadius(), watchFaceModel.getAmbientCenterPaint());
    }
}
