/*
 * Draws the low-power variant of the transit face. init builds one vertical white fade and then
 * hands off to the shared setup, which applies the flat colors below and bakes the background.
 * Each frame blits that background, fills the wedge between the minute and hour hands with the
 * fade, and draws the hour hand and then the minute hand on top; no second hand is drawn.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class TransitAmbientRenderer extends TransitBaseRenderer {
    private int mBaseCirclesColorAmbient;
    private int mTipCirclesColorAmbient;
    private int mMinutesColorAmbient;

    private int mMinuteHourGradientStart;
    private int mMinuteHourGradientEnd;
    private LinearGradient mMinuteHourGradient;

    public TransitAmbientRenderer() {
        mBaseCirclesColorAmbient = Color.WHITE;
        mTipCirclesColorAmbient = Color.argb(255, 55, 55, 55);
        mMinutesColorAmbient = Color.WHITE;

        // Alpha is (int)(255 * 0.4f) = 102, so the fade starts at 40% white and ends fully
        // transparent.
        mMinuteHourGradientStart = Color.argb((int) (255 * 0.4f), 255, 255, 255);
        mMinuteHourGradientEnd = Color.argb(0, 255, 255, 255);
    }

    @Override
    public void init(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;
        // Both ends share one x value, so color varies only with y: from the top of the second
        // base circle to the top of the minute tip circle, with CLAMP holding the end colors
        // beyond either point. drawWatchFace reads this field, so init has to run before the first
        // frame.
        mMinuteHourGradient = new LinearGradient(transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getSecondBaseCircleRadius(),
                transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getMinuteTipCircleRadius(),
                mMinuteHourGradientStart, mMinuteHourGradientEnd, Shader.TileMode.CLAMP);

        super.init(model);
    }

    @Override
    protected void updateColors(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;
        // Every paint set here becomes white except the tip circles, which turn dark grey.
        transitModel.getSecondBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitModel.getMinuteBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitModel.getHourBaseCirclePaint().setColor(mBaseCirclesColorAmbient);
        transitModel.getTipCirclePaint().setColor(mTipCirclesColorAmbient);
        transitModel.getMinuteNumberTextPaint().setColor(mMinutesColorAmbient);
        transitModel.getHourHandPaint().setColor(mBaseCirclesColorAmbient);
        transitModel.getMinuteHandPaint().setColor(mBaseCirclesColorAmbient);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        drawBackground(canvas, transitModel);

        drawMinuteToHourGradient(canvas, transitModel, mMinuteHourGradient);

        drawHourHand(canvas, transitModel);
        drawMinuteHand(canvas, transitModel);
    }
}
