package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Renders the watch face on devices supporting low bit ambient mode or during screen burn in
 * protection.
 */
public class ZodiacLowBitRenderer extends ZodiacBaseRenderer {

    @Override
    protected void updateColors(WatchFaceModel model) {
        ZodiacWatchFaceModel zodiacModel = (ZodiacWatchFaceModel)model;
        zodiacModel.getPrimaryPaint().setColor(Color.WHITE);
        zodiacModel.getPrimaryLinePaint().setColor(Color.WHITE);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {

        ZodiacWatchFaceModel zodiacModel = (ZodiacWatchFaceModel)model;

        // The background goes into the time stamp bitmap first, so the time is drawn over it and
        // the bitmap is blitted whole. False skips the track circles, leaving only black behind
        // the dots.
        drawBackground(zodiacModel, false);
        drawTime(zodiacModel);
        canvas.drawBitmap(zodiacModel.getTimeStampBitmap(), 0, 0, null);

        updatePoints(zodiacModel);

        drawLinesInBetweenDots(zodiacModel, canvas);
        drawCircles(zodiacModel, canvas, false, true);
    }

    /**
     * Draws the lines in between the time dots while in low bit ambient mode, without filling
     * any surfaces.
     *
     * @param zodiacModel The zodiac watch face model.
     * @param canvas      The canvas to render to.
     */
    private void drawLinesInBetweenDots(ZodiacWatchFaceModel zodiacModel, Canvas canvas) {
        // Low-bit draws only outlines, never fills, matching the class contract; with two minute
        // dots each hour joins its own minute.
        if ( isRenderingDualMinutes() ) {

            zodiacModel.getSurfacePath().reset();
            zodiacModel.getSurfacePath().moveTo(zodiacModel.getAltHourPoint().x, zodiacModel.getAltHourPoint().y);
            zodiacModel.getSurfacePath().lineTo(zodiacModel.getAltMinutePoint().x, zodiacModel.getAltMinutePoint().y);

            zodiacModel.getSurfacePath().moveTo(zodiacModel.getHourPoint().x, zodiacModel.getHourPoint().y);
            zodiacModel.getSurfacePath().lineTo(zodiacModel.getMinutePoint().x, zodiacModel.getMinutePoint().y);

            canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryLinePaint());

        } else {
            zodiacModel.getSurfacePath().reset();
            zodiacModel.getSurfacePath().moveTo(zodiacModel.getAltHourPoint().x, zodiacModel.getAltHourPoint().y);
            zodiacModel.getSurfacePath().lineTo(zodiacModel.getMinutePoint().x, zodiacModel.getMinutePoint().y);
            zodiacModel.getSurfacePath().lineTo(zodiacModel.getHourPoint().x, zodiacModel.getHourPoint().y);
            zodiacModel.getSurfacePath().close();

            canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryLinePaint());
        }
    }
}
