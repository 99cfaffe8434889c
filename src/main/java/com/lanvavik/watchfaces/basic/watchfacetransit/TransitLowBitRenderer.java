/*
 * Draws a reduced Transit face. updateColors sets the base circles (second, minute and hour), tip
 * circles, minute numbers and hour and minute hands of the shared model to this renderer's colour
 * fields, which all start as white. drawWatchFace then draws only the background and the hour and
 * minute hands. Both methods cast the model to TransitWatchFaceModel, so any other model type
 * throws ClassCastException.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class TransitLowBitRenderer extends TransitBaseRenderer {

    private int mBaseCirclesColorAmbient = Color.WHITE;
    private int mTipCirclesColorAmbient = Color.WHITE;
    private int mMinutesColorAmbient = Color.WHITE;

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        TransitWatchFaceModel transitWatchFaceModel = (TransitWatchFaceModel) watchFaceModel;
        transitWatchFaceModel.getSecondBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitWatchFaceModel.getMinuteBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitWatchFaceModel.getHourBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitWatchFaceModel.getTipCirclePaint().setColor(mTipCirclesColorAmbient);
        transitWatchFaceModel.getMinuteNumberTextPaint().setColor(mMinutesColorAmbient);
        transitWatchFaceModel.getHourHandPaint().setColor(mBaseCirclesColorAmbient);
        transitWatchFaceModel.getMinuteHandPaint().setColor(mBaseCirclesColorAmbient);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        TransitWatchFaceModel transitWatchFaceModel = (TransitWatchFaceModel) watchFaceModel;
        // Background goes first so the hands drawn after it sit on top; seconds, numbers and tip
        // circles are not drawn in this mode.
        drawBackground(canvas, transitWatchFaceModel);

        drawHourHand(canvas, transitWatchFaceModel);
        drawMinuteHand(canvas, transitWatchFaceModel);
    }

}
