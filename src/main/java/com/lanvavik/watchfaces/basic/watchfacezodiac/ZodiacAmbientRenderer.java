package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Renders the watch face in ambient mode.
 */
public class ZodiacAmbientRenderer extends ZodiacBaseRenderer {

    @Override
    protected void updateColors(WatchFaceModel model) {
        // Ambient keeps everything white; the secondary paint is left alone because drawCircles is
        // called with useOnlyPrimaryColor true here.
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

        // Points must be updated before drawSurface and drawCircles, which read them and the
        // dual-minute flag set here.
        updatePoints(zodiacModel);

        drawSurface(zodiacModel, canvas);
        drawCircles(zodiacModel, canvas, false, true);
    }

    /**
     * In ambient mode, draw the surface inside the watch face with a low alpha, or only the
     * connecting lines when both minute circles are rendered.
     *
     * @param zodiacModel Zodiac watch face model.
     * @param canvas      Current canvas.
     */
    private void drawSurface(ZodiacWatchFaceModel zodiacModel, Canvas canvas) {
        // With two minute dots, two open lines are drawn, each hour joined to its own minute,
        // instead of one filled triangle.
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

            // Alpha 26 of 255 is about 10% fill; drawCircles restores 255 before drawing dots.
            zodiacModel.getPrimaryPaint().setAlpha(ZodiacWatchFaceModel.SIDE_A_ALPHA);
            canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryPaint());
            canvas.drawPath(zodiacModel.getSurfacePath(), zodiacModel.getPrimaryLinePaint());
        }
    }
}
