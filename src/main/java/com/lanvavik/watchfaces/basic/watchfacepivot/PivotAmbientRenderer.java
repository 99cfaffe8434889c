package com.lanvavik.watchfaces.basic.watchfacepivot;

import android.graphics.Canvas;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

/**
 * Ambient renderer: a black face with white outlines and a striped under-circle, redrawn from the
 * model's cached bitmaps on every frame.
 */
public class PivotAmbientRenderer extends PivotBaseRenderer {

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {

        // The cast assumes this renderer is only ever paired with a PivotWatchFaceModel; any other
        // model throws ClassCastException.
        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Draw the face background.
        canvas.drawRect(watchFaceModel.getFaceRect(), watchFaceModel.getFacePaint());

        // Draw the top and bottom (respectively) hour and minute circles bitmaps.
        canvas.drawBitmap(watchFaceModel.getHourMinuteCircleUnderBitmap(), 0, 0, null);
        // The under bitmap is drawn first so the over bitmap, which holds the XOR fills and
        // outlines, lands on top of the striped minute circle.
        canvas.drawBitmap(watchFaceModel.getHourMinuteCircleOverBitmap(), 0, 0, null);

        // Draw the time box background.
        canvas.drawRect(watchFaceModel.getTimeBoxRect(), watchFaceModel.getTimeBoxPaint());

        // Draw the line atop the time box.
        canvas.drawLine(0, watchFaceModel.getTimeBoxHeight(), watchFaceModel.getFaceWidth(), watchFaceModel.getTimeBoxHeight(), watchFaceModel.getLinePaintAmbient());

        // Draw the time text bitmap.
        canvas.drawBitmap(watchFaceModel.getTimeBitmap(), 0, 0, null);
    }

    @Override
    protected void updateColors(WatchFaceModel model) {

        // Only the per-mode colors are set here; the colors shared by both modes are set once in
        // the base init.
        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Update the face paints' colors.
        watchFaceModel.getFacePaint().setColor(mFaceColorAmbient);

        // Update the circle under paint's shader.
        watchFaceModel.getCircleUnderPaint().setShader(mCircleUnderGradientAmbient);

        // Update the hour text paint's color.
        watchFaceModel.getHourTextPaint().setColor(mTimeTextColorAmbient);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {

        // Every rate that redraws the circles falls through to the same branch, so the circles
        // follow the continuous hour and minute angles.
        switch (updateRate) {
            case HOUR:
            case MINUTE:
            case SECOND:
                // Draw the circles.
                generateCircleBitmaps(model);
                break;
        }

        // The base update redraws the time bitmap only on HOUR and MINUTE, after the circles have
        // been redrawn here.
        super.update(updateRate, model);
    }

    /**
     * Draw the hour and minute circle bitmaps.
     */
    private void generateCircleBitmaps(WatchFaceModel model) {

        // Both circle bitmaps are rebuilt from scratch on each call; the positions are computed
        // fresh from the current time.
        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Clear the bitmaps.
        DisplayUtil.clearCanvas(watchFaceModel.getHourMinuteCircleOverBitmapCanvas());
        // Both canvases must be cleared first; otherwise circles from the previous angle stay in
        // the bitmaps and XOR against the new ones.
        DisplayUtil.clearCanvas(watchFaceModel.getHourMinuteCircleUnderBitmapCanvas());

        // Update the point on the hour circle's edge.
        float hourDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();
        // Both circle centers are computed from the same bottom center point and radius, so the
        // radius is the distance between that point and each circle's center.
        GeometryUtil.updatePointOnCircle(watchFaceModel.getHourCircleCenterPoint(), watchFaceModel.getCircleRadius(), hourDegrees, watchFaceModel.getBottomCenterPoint());

        // Update the point on the minute circle's edge.
        float minuteDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
        // This must run before any drawCircle call, which reads the center points it updates.
        GeometryUtil.updatePointOnCircle(watchFaceModel.getMinuteCircleCenterPoint(), watchFaceModel.getCircleRadius(), minuteDegrees, watchFaceModel.getBottomCenterPoint());

        // Draw the under minute circle's background fill.
        watchFaceModel.getHourMinuteCircleUnderBitmapCanvas().drawCircle(watchFaceModel.getMinuteCircleCenterPoint().x, watchFaceModel.getMinuteCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getCircleUnderPaint());

        // Draw the over hour and minute circle background fills.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getHourCircleCenterPoint().x, watchFaceModel.getHourCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getHourCircleOverPaintAmbient());
        // Both fills are drawn on the same canvas with XOR paints, so where the hour and minute
        // circles overlap the pixels cancel out.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getMinuteCircleCenterPoint().x, watchFaceModel.getMinuteCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getMinuteCirclePaintAmbient());

        // Draw the circle's outlines.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getHourCircleCenterPoint().x, watchFaceModel.getHourCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getLinePaintAmbient());
        // The outlines are drawn after the fills so the XOR fills do not erase them.
        watchFaceModel.getHourMinuteCircleOverBitmapCanvas().drawCircle(watchFaceModel.getMinuteCircleCenterPoint().x, watchFaceModel.getMinuteCircleCenterPoint().y, watchFaceModel.getCircleRadius(), watchFaceModel.getLinePaintAmbient());
    }
}
