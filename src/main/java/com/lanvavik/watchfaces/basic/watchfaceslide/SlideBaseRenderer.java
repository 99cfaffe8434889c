/*
 * Provides the shared Slide behavior for all display modes. updateHour and updateMinute read the
 * current time as a continuous angle and write the hand's tip into the model's PointF on a circle
 * around the face center. They then ask the model to rebuild the cached bitmap that depends on
 * that hand. The draw helpers render each hand as a straight line from the center to its stored
 * tip, using the model's paints. Colors are reapplied on theme and ambient changes through
 * updateColors.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Canvas;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class SlideBaseRenderer extends WatchFaceRenderer {

    /**
     * A theme change only needs a recolor, so it reuses the same path as an ambient-mode change.
     */
    public void onDidChangeTheme(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);

    }

    /**
     * A continuous hour angle makes the hand creep between the hour marks. The tip point is
     * updated in place before the hour bitmap is rebuilt, so the rebuilt bitmap can use the new
     * position.
     */
    protected void updateHour(SlideWatchFaceModel slideWatchFaceModel, WatchMode watchMode) {
        float hourHandDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();

        GeometryUtil.updatePointOnCircle(
                slideWatchFaceModel.getHourHandEnd(),
                slideWatchFaceModel.getHourHandCircleRadius(),
                hourHandDegrees,
                slideWatchFaceModel.getCenter()
        );

        slideWatchFaceModel.updateHourBitmap(watchMode);
    }

    /**
     * Moves the minute hand tip on its own circle, then rebuilds the combined minute and hour
     * bitmap.
     */
    protected void updateMinute(SlideWatchFaceModel slideWatchFaceModel) {
        float minuteHandDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();

        GeometryUtil.updatePointOnCircle(
                slideWatchFaceModel.getMinuteHandEnd(),
                slideWatchFaceModel.getMinuteHandCircleRadius(),
                minuteHandDegrees,
                slideWatchFaceModel.getCenter()
        );

        slideWatchFaceModel.updateMinuteHourBitmap();
    }

    protected void drawCenterPoint(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        canvas.drawCircle(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getCenterPointRadius(),
                slideWatchFaceModel.getCenterPointPaint()
        );
    }

    /**
     * The line runs from the face center to whatever tip the last updateHour stored, so the hand
     * stays put until updateHour runs again.
     */
    protected void drawHourHand(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        canvas.drawLine(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getHourHandEnd().x,
                slideWatchFaceModel.getHourHandEnd().y,
                slideWatchFaceModel.getHourHandPaint()
        );
    }

    protected void drawMinuteHand(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        canvas.drawLine(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getMinuteHandEnd().x,
                slideWatchFaceModel.getMinuteHandEnd().y,
                slideWatchFaceModel.getMinuteHandPaint()
        );
    }

    /**
     * This is an empty hook by default. SlideInteractiveRenderer overrides it to pre-render the
     * animation bitmap.
     */
    public void prepareForThemeChange(WatchFaceModel watchFaceModel) {}
}
