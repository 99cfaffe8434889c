/*
 * Draws the interactive blinds face: solid pill-shaped blinds on a black face, white for the hour
 * and minute hands and red for the second hand. update picks which hands to recompute from the
 * tick rate, and the base class stores each hand's clipped rectangle on every BlindsRow.
 * drawWatchFace reads those rectangles back and skips rows where one is null because the hand does
 * not cover them. Colours live in the model's shared paints, set by updateColors.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

import java.util.ArrayList;

public class BlindsInteractiveRenderer extends BlindsBaseRenderer {

    /**
     * Colours are ARGB; all three are fully opaque.
     */
    public static final int mFaceColorInteractive = 0xFF000000;
    public static final int mHandColorInteractive = 0xFFFFFFFF;
    public static final int mSecondHandColorInteractive = 0xFFE51C23;

    private boolean mChangeBackgroundDayNight = true;

    @Override
    public void update(UpdateRate rate, WatchFaceModel watchFaceModel) {
        super.update(rate, watchFaceModel);

        BlindsWatchFaceModel model = (BlindsWatchFaceModel) watchFaceModel;

        // CONTINUOUS ticks move only the second hand; SECOND and MINUTE ticks recompute both
        // minute and hour; HOUR recomputes the hour hand alone; other rates change nothing.
        switch (rate) {
            case CONTINUOUS:
                updateSecondHand(model);
                break;
            case SECOND:
                updateMinuteHand(model);
                updateHourHand(model);
                break;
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

        drawBackground(canvas, model);
        // Second is drawn first so the minute and then the hour blinds paint over it wherever they
        // share a row.
        drawSecondHand(canvas, model);
        drawMinuteHand(canvas, model);
        drawHourHand(canvas, model);
    }

    protected void drawSecondHand(Canvas canvas, BlindsWatchFaceModel model) {
        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF renderRect = row.getRenderRectSecond();
            if (renderRect != null) {
                // Half the height as corner radius gives the blind fully rounded ends.
                float curveAmount = renderRect.height() * 0.5f;
                canvas.drawRoundRect(renderRect, curveAmount, curveAmount, model.getSecondPaint());
            }
        }
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        BlindsWatchFaceModel model = (BlindsWatchFaceModel) watchFaceModel;

        model.getFacePaint().setColor(mFaceColorInteractive);
        // Minute and hour share this paint, so both hands always get the same colour.
        model.getHandPaint().setColor(mHandColorInteractive);
        model.getSecondPaint().setColor(mSecondHandColorInteractive);
    }

    private void drawMinuteHand(Canvas canvas, BlindsWatchFaceModel model) {
        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF renderRect = row.getRenderRectMinute();
            if (renderRect != null) {
                float curveAmount = renderRect.height() * 0.5f;
                canvas.drawRoundRect(renderRect, curveAmount, curveAmount, model.getHandPaint());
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
                // Same pass as the minute hand but over the hour rectangles; drawn last, so it
                // ends up on top.
                canvas.drawRoundRect(renderRect, curveAmount, curveAmount, model.getHandPaint());
            }
        }
    }
}
