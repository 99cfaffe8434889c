/*
 * Holds the dial-rotation steps shared by the face's renderers. Each method reads the current
 * time's continuous angle, wipes the model's mutable dial bitmap, and redraws the unrotated source
 * into it, rotated about its centre. Drawing a frame then only needs a plain bitmap copy.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class ParallelBaseRenderer extends WatchFaceRenderer {

    // Reused
    protected float mRotateAngle;

    protected void updateHour(ParallelWatchFaceModel watchFaceModel) {
        mRotateAngle = WatchTime.getCurrentTime().getHourDegreesContinuous();

        // Clearing first stops the previous rotation from showing through the dial's transparent
        // parts. The save/restore pair keeps rotations from stacking up on the reused canvas.
        DisplayUtil.clearCanvas(watchFaceModel.getHourCanvas());
        watchFaceModel.getHourCanvas().save();
        watchFaceModel.getHourCanvas().rotate(mRotateAngle, watchFaceModel.getHourBitmapCenter(), watchFaceModel.getHourBitmapCenter());
        watchFaceModel.getHourCanvas().drawBitmap(watchFaceModel.getHourBitmapSource(), 0f, 0f, watchFaceModel.getBitmapPaint());
        watchFaceModel.getHourCanvas().restore();
    }

    protected void updateMinute(ParallelWatchFaceModel watchFaceModel) {
        // The minute dial gets the same clear, rotate, draw and restore sequence, turned by the
        // continuous minute angle.
        mRotateAngle = WatchTime.getCurrentTime().getMinuteDegreesContinuous();

        DisplayUtil.clearCanvas(watchFaceModel.getMinuteCanvas());
        watchFaceModel.getMinuteCanvas().save();
        watchFaceModel.getMinuteCanvas().rotate(mRotateAngle, watchFaceModel.getMinuteBitmapCenter(), watchFaceModel.getMinuteBitmapCenter());
        watchFaceModel.getMinuteCanvas().drawBitmap(watchFaceModel.getMinuteBitmapSource(), 0f, 0f, watchFaceModel.getBitmapPaint());
        watchFaceModel.getMinuteCanvas().restore();
    }
}
