/*
 * Draws the Slide face in ambient mode. update maps the tick rate to hand refreshes: hourly ticks
 * move the hour hand, minute ticks move both hands, and second ticks move only the minute hand.
 * Any other rate is ignored. drawWatchFace fills grey, stamps the cached minute and hour bitmap,
 * and then draws the hour and minute lines and the center point on top.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Canvas;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class SlideAmbientRenderer extends SlideBaseRenderer {

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        switch (updateRate) {

            case HOUR:
                updateHour(slideWatchFaceModel, WatchMode.AMBIENT);
                break;

            case MINUTE:
                // A minute tick refreshes the hour hand too, because the continuous hour angle
                // also advances every minute.
                updateHour(slideWatchFaceModel, WatchMode.AMBIENT);
                updateMinute(slideWatchFaceModel);
                break;

            // A second tick only refreshes the minute hand, since its continuous angle changes
            // faster than the hour hand's.
            case SECOND:
                updateMinute(slideWatchFaceModel);
                break;

            default:
                // Do nothing.
                break;
        }

    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        // The fill is drawn first so that the bitmap, hands and center point painted after it sit
        // on top.
        canvas.drawColor(SlideColor.GREY.color);

        canvas.drawBitmap(
                slideWatchFaceModel.getMinuteHourBackgroundBitmap(),
                0,
                0,
                slideWatchFaceModel.getAssetPaint()
        );

        drawHourHand(canvas, slideWatchFaceModel);
        drawMinuteHand(canvas, slideWatchFaceModel);
        drawCenterPoint(canvas, slideWatchFaceModel);
    }

    /**
     * After the base class reapplies colors, the hour bitmap is rebuilt with the ambient look.
     */
    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        super.ambientModeChanged(watchFaceModel);

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;
        slideWatchFaceModel.updateHourBitmap(WatchMode.AMBIENT);
    }
}
