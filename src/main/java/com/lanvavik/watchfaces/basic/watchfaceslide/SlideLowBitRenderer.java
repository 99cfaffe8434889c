/*
 * Draws the Slide face in low-bit ambient mode with white hands on black and no cached bitmaps.
 * The update switch is inherited from the ambient renderer. The hour and minute overrides run the
 * base updates first, then place overlay tips on circles 2 pixels smaller. drawWatchFace paints
 * the hands, lays the overlay lines over them with their own stroke widths, and then draws the
 * center point and its overlay circle last.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class SlideLowBitRenderer extends SlideAmbientRenderer {

    /**
     * Unlike the other overrides, this one does not call super, and it sets every hand paint to
     * plain white, which suits a display with few color levels.
     */
    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        slideWatchFaceModel.getHourHandPaint().setColor(Color.WHITE);
        slideWatchFaceModel.getMinuteHandPaint().setColor(Color.WHITE);
        slideWatchFaceModel.getSecondHandPaint().setColor(Color.WHITE);
        slideWatchFaceModel.getCenterPointPaint().setColor(Color.WHITE);
    }

    @Override
    protected void updateHour(SlideWatchFaceModel slideWatchFaceModel, WatchMode watchMode) {
        // Calling super first updates the main hour tip and the hour bitmap before the overlay tip
        // is placed.
        super.updateHour(slideWatchFaceModel, watchMode);

        float hourHandDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();

        // Update hour hand overlay position
        GeometryUtil.updatePointOnCircle(
                slideWatchFaceModel.getHourHandOverlayEnd(),
                slideWatchFaceModel.getHourHandCircleRadius() - 2,
                hourHandDegrees,
                slideWatchFaceModel.getCenter()
        );
    }

    @Override
    protected void updateMinute(SlideWatchFaceModel slideWatchFaceModel) {
        // Calling super first keeps the main minute tip and the minute and hour bitmap current
        // before the overlay tip is placed.
        super.updateMinute(slideWatchFaceModel);

        float minuteHandDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();

        // Update minute hand overlay position
        GeometryUtil.updatePointOnCircle(
                slideWatchFaceModel.getMinuteHandOverlayEnd(),
                slideWatchFaceModel.getMinuteHandCircleRadius() - 2,
                minuteHandDegrees,
                slideWatchFaceModel.getCenter()
        );
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        // The black fill replaces the grey background and the bitmap used by the ambient renderer,
        // so nothing but the hands and center shapes is drawn.
        canvas.drawColor(Color.BLACK);

        drawHourHand(canvas, slideWatchFaceModel);
        drawMinuteHand(canvas, slideWatchFaceModel);
        // The overlays are drawn after the hands so they land on top of them, and the center
        // overlay comes after the center point for the same reason.
        drawHandsOverlays(canvas, slideWatchFaceModel);
        drawCenterPoint(canvas, slideWatchFaceModel);
        drawCenterOverlay(canvas, slideWatchFaceModel);
    }

    private void drawHandsOverlays(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        // One overlay paint is shared by both lines, so its stroke width is set just before each
        // draw. The paint is left at the minute width afterwards.
        slideWatchFaceModel.getHandOverlayPaint().setStrokeWidth(slideWatchFaceModel.getHourHandOverlayStrokeWidth());
        canvas.drawLine(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getHourHandOverlayEnd().x,
                slideWatchFaceModel.getHourHandOverlayEnd().y,
                slideWatchFaceModel.getHandOverlayPaint()
        );

        slideWatchFaceModel.getHandOverlayPaint().setStrokeWidth(slideWatchFaceModel.getMinuteHandOverlayStrokeWidth());
        canvas.drawLine(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getMinuteHandOverlayEnd().x,
                slideWatchFaceModel.getMinuteHandOverlayEnd().y,
                slideWatchFaceModel.getHandOverlayPaint()
        );
    }

    /**
     * Draws a circle of the overlay radius at the face center, on top of the center point drawn
     * just before it.
     */
    private void drawCenterOverlay(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        canvas.drawCircle(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getCenterPointOverlayRadius(),
                slideWatchFaceModel.getCenterPointOverlayPaint()
        );
    }
}
