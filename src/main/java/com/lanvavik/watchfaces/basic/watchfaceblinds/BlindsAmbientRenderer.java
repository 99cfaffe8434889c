/*
 * Draws the ambient-mode blinds face: a black background, then the minute and hour hands. Each
 * hand is a white pill-shaped outline with a black rectangle inset inside it, drawn on every row
 * the hand crosses. update recomputes the per-row hand rectangles only on MINUTE and HOUR ticks,
 * so the second hand is never computed or drawn here. drawWatchFace only reads the rectangles
 * cached on each BlindsRow, so a hand shows nothing until update has filled them. updateColors
 * writes the colours into the model's shared paints.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

import java.util.ArrayList;

public class BlindsAmbientRenderer extends BlindsBaseRenderer {

    private static final int mFaceColorAmbient = 0xFF000000;

    private static final int mBlindColorAmbient = 0xFFFFFFFF;
    private static final int mBlindColorAmbientInner = 0xFF000000;

    @Override
    public void update(UpdateRate rate, WatchFaceModel watchFaceModel) {
        super.update(rate, watchFaceModel);

        BlindsWatchFaceModel model = (BlindsWatchFaceModel) watchFaceModel;

        // Any other rate leaves the cached rectangles as they were; a MINUTE tick also refreshes
        // the hour hand because its angle is read as a continuous value.
        switch (rate) {
            case MINUTE:
                updateMinuteHand(model);
                updateHourHand(model);
                break;
            case HOUR:
                updateHourHand(model);
                break;
        }
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        BlindsWatchFaceModel model = (BlindsWatchFaceModel) watchFaceModel;

        // Hour is drawn after minute so its blinds cover the minute blinds on rows where both
        // fall.
        drawBackground(canvas, model);
        drawMinuteHand(canvas, model);
        drawHourHand(canvas, model);
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        BlindsWatchFaceModel model = (BlindsWatchFaceModel) watchFaceModel;
        model.getFacePaint().setColor(mFaceColorAmbient);
        model.getHandPaintAmbient().setColor(mBlindColorAmbient);
        model.getHandPaintAmbientInner().setColor(mBlindColorAmbientInner);
    }

    private void drawMinuteHand(Canvas canvas, BlindsWatchFaceModel model) {
        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF renderRect = row.getRenderRectMinute();
            if (renderRect != null) {
                // A corner radius of half the height turns the short ends into full semicircles,
                // e.g. a 7 px blind gets 3.5 px corners.
                float curveAmount = renderRect.height() * 0.5f;

                // draw outer stroke of the blind
                canvas.drawRoundRect(renderRect, curveAmount, curveAmount, model.getHandPaintAmbient());

                // draw center of the blind
                RectF innerRenderRect = new RectF(renderRect);
                // The inset shrinks every side equally; on a 320 px wide face the blind is 7 px
                // and the inset 3 px, leaving a 1 px black core inside a white border.
                innerRenderRect.inset(model.getAmbientRectInsetPx(), model.getAmbientRectInsetPx());
                canvas.drawRect(innerRenderRect, model.getHandPaintAmbientInner());
            }
        }
    }

    private void drawHourHand(Canvas canvas, BlindsWatchFaceModel model) {
        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF renderRect = row.getRenderRectHour();
            if (renderRect != null) {
                float curveAmount = renderRect.height() * 0.5f;

                // draw outer stroke of the blind
                canvas.drawRoundRect(renderRect, curveAmount, curveAmount, model.getHandPaintAmbient());

                // draw center of the blind
                RectF innerRenderRect = new RectF(renderRect);
                innerRenderRect.inset(model.getAmbientRectInsetPx(), model.getAmbientRectInsetPx());
                canvas.drawRect(innerRenderRect, model.getHandPaintAmbientInner());
            }
        }
    }
}
