package com.lanvavik.watchfaces.basic.watchfacepivot;

import android.graphics.Canvas;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class PivotInteractiveRenderer extends PivotBaseRenderer{
    /**
     * Interactive rendering has no outline line; the over bitmap's XOR fills form the shapes on
     * their own.
     */
    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {

        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Draw the face background.
        canvas.drawRect(watchFaceModel.getFaceRect(), watchFaceModel.getFacePaint());

        // Draw the top and bottom (respectively) hour and minute circles bitmaps.
        canvas.drawBitmap(watchFaceModel.getHourMinuteCircleUnderBitmap(), 0, 0, null);
        canvas.drawBitmap(watchFaceModel.getHourMinuteCircleOverBitmap(), 0, 0, null);

        // Draw the time box background.
        canvas.drawRect(watchFaceModel.getTimeBoxRect(), watchFaceModel.getTimeBoxPaint());

        // Draw the time text bitmap.
        canvas.drawBitmap(watchFaceModel.getTimeBitmap(), 0, 0, null);
    }

    @Override
    protected void updateColors(WatchFaceModel model) {

        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Calculate the array index and color of the hour text and gradient circle.
        int hour = (int) (WatchTime.getCurrentTime().get24Hour() % 6);
        int color = mInteractiveColors[hour];

        // Update the face paints' colors.
        watchFaceModel.getFacePaint().setColor(mFaceColorInteractive);
        watchFaceModel.getHourCircleOverPaintInteractive().setColor(color);

        // Update the circle under paint's shader.
        watchFaceModel.getCircleUnderPaint().setShader(mCircleUnderInteractiveGradients[hour]);

        // Update the hour text paint's color.
        watchFaceModel.getHourTextPaint().setColor(color);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {


        switch (updateRate) {
            case HOUR:
            case MINUTE:
            case SECOND:
                // Draw the circles.
                generateCircleBitmaps(model);
                break;
        }

        // The circles are redrawn before the base update so the time bitmap is refreshed after
        // them.
        super.update(updateRate, model);
    }

    /**
     * Draw the circle bitmaps.
     */
    private void generateCircleBitmaps(WatchFaceModel model) {

        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Clear the bitmaps.
        DisplayUtil.clearCanvas(watchFaceModel.getHourMinuteCircleOverBitmapCanvas());
        DisplayUtil.clearCanvas(watchFaceModel.getHourMinuteCircleUnderBitmapCanvas());

        // Update the point on the hour circle's edge.
        float hourDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();
        // The center points must be updated before any drawCircle below reads them.
        GeometryUtil.updatePointOnCircle(watchFaceModel.getHourCircleCenterPoint(), watchFaceModel.getCircleRadius(), hourDegrees, watchFaceModel.getBottomCenterPoint());

        // Update the point on the minute circle's edge.
        float minuteDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
        GeometryUtil.updatePointOnCircle(watchFaceModel.getMinuteCircleCenterPoint(), watchFaceModel.getCircleRadius(), minuteDegrees, watchFaceModel.getBottomCenterPoint());

        // Now draw the bottom minute circle's which will have a gradient defined by an incremental hour.
        watchFaceModel.getHourMinuteCircleUnderBitmapCanvas().drawCircle(watchFaceModel.getMinuteCircleCenterPoint().x, watchFaceModel.getMinuteCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getCircleUnderPaint());

        // Draw the top hour and minute circle's background fills.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getHourCircleCenterPoint().x, watchFaceModel.getHourCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getHourCircleOverPaintInteractive());
        // Both fills use XOR paints on one canvas, so the overlap of the hour and minute circles
        // is cleared to transparent and the under bitmap shows through.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getMinuteCircleCenterPoint().x, watchFaceModel.getMinuteCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getMinuteCirclePaintInteractive());
    }
}
