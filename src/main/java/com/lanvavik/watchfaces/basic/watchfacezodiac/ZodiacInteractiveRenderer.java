/*
 * Draws the interactive face with white primary paints. It paints the tracked background and the
 * time into the bitmap, blits it, places the dots, and then fills two translucent outlined
 * triangles. The secondary triangle joins the alternate hour, the minute (or the alternate minute
 * when it is separate) and the second. The primary triangle joins the hour, the minute and the
 * second, so both triangles share the second dot. Circles are drawn last, including the second
 * dot, with the secondary paint for the alternate dots.
 */
package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Renders the watch face in interactive mode.
 */
public class ZodiacInteractiveRenderer extends ZodiacBaseRenderer {

    @Override
    protected void updateColors(WatchFaceModel model) {
        // Only the primary paints get a colour here; the secondary paints keep whatever the model
        // gave them.
        ZodiacWatchFaceModel zodiacModel = (ZodiacWatchFaceModel)model;
        zodiacModel.getPrimaryPaint().setColor(Color.WHITE);
        zodiacModel.getPrimaryLinePaint().setColor(Color.WHITE);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {

        ZodiacWatchFaceModel zodiacModel = (ZodiacWatchFaceModel)model;

        // The background goes into the time stamp bitmap first, so the time is drawn over it and
        // the bitmap is blitted whole.
        drawBackground(zodiacModel, true);
        drawTime(zodiacModel);
        canvas.drawBitmap(zodiacModel.getTimeStampBitmap(), 0, 0, null);

        // The dots and the dual-minute flag must be updated before the surfaces use them.
        updatePoints(zodiacModel);

        drawSurfaces(zodiacModel, canvas);
        // Circles are drawn after the surfaces so the dots sit above the translucent triangles.
        drawCircles(zodiacModel, canvas, true, false);
    }

    /**
     * Draws the appropriate surfaces in interactive mode.
     *
     * @param zodiacModel Zodiac watch face model.
     * @param canvas      Current canvas.
     */
    private void drawSurfaces(ZodiacWatchFaceModel zodiacModel, Canvas canvas) {

        PointF minuteUsed;

        // When the minutes differ by more than the threshold, the secondary triangle uses its own
        // minute dot.
        if ( isRenderingDualMinutes() ) {
            minuteUsed = zodiacModel.getAltMinutePoint();
        } else {
            minuteUsed = zodiacModel.getMinutePoint();
        }

        // The shared path is reset so the previous frame's shape does not carry over.
        zodiacModel.getSurfacePath().reset();
        zodiacModel.getSurfacePath().moveTo(zodiacModel.getAltHourPoint().x, zodiacModel.getAltHourPoint().y);
        zodiacModel.getSurfacePath().lineTo(minuteUsed.x, minuteUsed.y);
        zodiacModel.getSurfacePath().lineTo(zodiacModel.getSecondPoint().x, zodiacModel.getSecondPoint().y);
        zodiacModel.getSurfacePath().close();

        // SIDE_B_ALPHA applies to the fill only until drawCircles resets the alpha to
        // CIRCLE_ALPHA.
        zodiacModel.getSecondaryPaint().setAlpha(ZodiacWatchFaceModel.SIDE_B_ALPHA);
        canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getSecondaryPaint());
        // The same path is drawn again with the line paint to outline the filled triangle.
        canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getSecondaryLinePaint());

        // Draw the primary surface.
        zodiacModel.getSurfacePath().reset();
        zodiacModel.getSurfacePath().moveTo(zodiacModel.getHourPoint().x, zodiacModel.getHourPoint().y);
        zodiacModel.getSurfacePath().lineTo(zodiacModel.getMinutePoint().x, zodiacModel.getMinutePoint().y);
        zodiacModel.getSurfacePath().lineTo(zodiacModel.getSecondPoint().x, zodiacModel.getSecondPoint().y);
        zodiacModel.getSurfacePath().close();

        // The primary fill is drawn after the secondary one, so it overlays it where they overlap.
        zodiacModel.getPrimaryPaint().setAlpha(ZodiacWatchFaceModel.SIDE_A_ALPHA);
        canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryPaint());
        canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryLinePaint());
    }
}
