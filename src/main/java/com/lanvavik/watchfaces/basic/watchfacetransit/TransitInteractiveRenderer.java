/*
 * Draws the full-color transit face with a smoothly moving second hand. init builds two vertical
 * fades and then runs the shared setup; each continuous update recomputes all three hand angles
 * and stores them in the model. A frame layers the baked background, a pink fade between the
 * second and minute hands, a white fade between the minute and hour hands, and then the hour,
 * minute and second hands, so later layers cover earlier ones.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class TransitInteractiveRenderer extends TransitBaseRenderer {
    private int mSecondBaseCircleColorInteractive;
    private int mMinuteBaseCircleColorInteractive;
    private int mHourBaseCircleColorInteractive;
    private int mTipCircleColorInteractive;
    private int mMinutesColorInteractive;

    private int mMinuteHourGradientStart;
    private int mMinuteHourGradientEnd;
    private LinearGradient mMinuteHourGradient;

    private int mSecondMinuteGradientStart;
    private int mSecondMinuteGradientEnd;
    private LinearGradient mSecondMinuteGradient;

    private float mSecondAnimationStep = ANIMATION_STEP_START_VALUE;

    public TransitInteractiveRenderer() {
        mSecondBaseCircleColorInteractive = Color.rgb(253, 90, 152);
        mMinuteBaseCircleColorInteractive = Color.rgb(235, 196, 255);
        mHourBaseCircleColorInteractive = Color.rgb(255, 255, 255);
        mTipCircleColorInteractive = Color.rgb(66, 66, 66);
        mMinutesColorInteractive = Color.rgb(235, 196, 255);

        mMinuteHourGradientStart = Color.argb((int) (255 * 0.4f), 255, 255, 255);
        mMinuteHourGradientEnd = Color.argb(0, 255, 255, 255);

        // Both fades start at alpha (int)(255 * 0.4f) = 102 and end transparent; this one uses the
        // second hand's pink.
        mSecondMinuteGradientStart = Color.argb((int) (255 * 0.4f), 253, 90, 152);
        mSecondMinuteGradientEnd = Color.argb(0, 253, 90, 152);
    }

    @Override
    public void init(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        // Vertical only, since both ends share x: from the top of the second base circle to the
        // top of the second tip circle, with CLAMP holding the end colors beyond them.
        mSecondMinuteGradient = new LinearGradient(transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getSecondBaseCircleRadius(),
                transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getSecondTipCircleRadius(),
                mSecondMinuteGradientStart, mSecondMinuteGradientEnd, Shader.TileMode.CLAMP);


        // Ends at the top of the minute tip circle instead, matching the ambient renderer's fade.
        mMinuteHourGradient = new LinearGradient(transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getSecondBaseCircleRadius(),
                transitModel.getFaceRadius(),
                transitModel.getCircleCenterPoint().y - transitModel.getMinuteTipCircleRadius(),
                mMinuteHourGradientStart, mMinuteHourGradientEnd, Shader.TileMode.CLAMP);

        // super.init sets the span and bakes the background; drawWatchFace needs both gradients,
        // so init must run before the first frame.
        super.init(model);
    }

    @Override
    protected void updateColors(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;
        // Each base circle color is reused for the matching hand paint, so a hand matches its
        // ring.
        transitModel.getSecondBaseCirclePaint().setColor(mSecondBaseCircleColorInteractive);
        transitModel.getMinuteBaseCirclePaint().setColor(mMinuteBaseCircleColorInteractive);
        transitModel.getHourBaseCirclePaint().setColor(mHourBaseCircleColorInteractive);
        transitModel.getTipCirclePaint().setColor(mTipCircleColorInteractive);
        transitModel.getMinuteNumberTextPaint().setColor(mMinutesColorInteractive);
        transitModel.getHourHandPaint().setColor(mHourBaseCircleColorInteractive);
        transitModel.getMinuteHandPaint().setColor(mMinuteBaseCircleColorInteractive);
        transitModel.getSecondHandPaint().setColor(mSecondBaseCircleColorInteractive);
    }

    @Override
    public void update(UpdateRate rate, WatchFaceModel model) {
        // Only CONTINUOUS moves the hands here; any other rate leaves them where they were.
        switch (rate) {
            case CONTINUOUS:
                updateHourHand(model);
                updateMinuteHand(model);
                updateSecondHand(model);
                break;
        }
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        drawBackground(canvas, transitModel);

        boolean startAtSecondHand = false;
        // Same wedge construction as drawMinuteToHourGradient, for the second and minute hands and
        // bounded by the second tip circle; starting at the smaller angle keeps the first arc's
        // sweep non-negative.
        if (transitModel.getCurrentSecondDegrees() < transitModel.getCurrentMinuteDegrees()) {
            startAtSecondHand = true;
        }

        transitModel.getGradientPath().reset();

        if (startAtSecondHand) {
            transitModel.getGradientPath().moveTo(transitModel.getSecondHandStartPoint().x, transitModel.getSecondHandStartPoint().y);
            transitModel.getGradientPath().lineTo(transitModel.getSecondHandEndPoint().x, transitModel.getSecondHandEndPoint().y);
            transitModel.getGradientPath().arcTo(transitModel.getSecondTipCircleRect(),
                    transitModel.getCurrentSecondDegrees() - 90,
                    transitModel.getCurrentMinuteDegrees() - transitModel.getCurrentSecondDegrees());
            transitModel.getGradientPath().lineTo(transitModel.getMinuteHandStartPoint().x, transitModel.getMinuteHandStartPoint().y);
            transitModel.getGradientPath().arcTo(transitModel.getSecondBaseCircleRect(),
                    transitModel.getCurrentMinuteDegrees() - 90,
                    transitModel.getCurrentSecondDegrees() - transitModel.getCurrentMinuteDegrees());
        } else {
            transitModel.getGradientPath().moveTo(transitModel.getMinuteHandStartPoint().x, transitModel.getMinuteHandStartPoint().y);
            transitModel.getGradientPath().lineTo(transitModel.getMinuteHandEndPoint().x, transitModel.getMinuteHandEndPoint().y);
            transitModel.getGradientPath().arcTo(transitModel.getSecondTipCircleRect(),
                    transitModel.getCurrentMinuteDegrees() - 90,
                    transitModel.getCurrentSecondDegrees() - transitModel.getCurrentMinuteDegrees());
            transitModel.getGradientPath().lineTo(transitModel.getSecondHandStartPoint().x, transitModel.getSecondHandStartPoint().y);
            transitModel.getGradientPath().arcTo(transitModel.getSecondBaseCircleRect(),
                    transitModel.getCurrentSecondDegrees() - 90,
                    transitModel.getCurrentMinuteDegrees() - transitModel.getCurrentSecondDegrees());
        }

        // The shared gradient paint gets its shader swapped here and again inside
        // drawMinuteToHourGradient, so each wedge is drawn right after its own shader is set.
        transitModel.getGradientPaint().setShader(mSecondMinuteGradient);

        canvas.drawPath(transitModel.getGradientPath(), transitModel.getGradientPaint());

        drawMinuteToHourGradient(canvas, transitModel, mMinuteHourGradient);

        drawHourHand(canvas, transitModel);
        drawMinuteHand(canvas, transitModel);
        drawSecondHand(canvas, transitModel);
    }

    private void drawSecondHand(Canvas canvas, TransitWatchFaceModel model) {
        canvas.drawLine(model.getSecondHandStartPoint().x, model.getSecondHandStartPoint().y,
                model.getSecondHandEndPoint().x, model.getSecondHandEndPoint().y, model.getSecondHandPaint());

        // The second hand's disc sits at its inner end on the second base circle, unlike the hour
        // and minute discs on their own base circles.
        canvas.drawCircle(model.getSecondHandStartPoint().x, model.getSecondHandStartPoint().y,
                model.getCircleOnHandRadius(), model.getCircleOnHandFillPaint());

        canvas.drawCircle(model.getSecondHandStartPoint().x, model.getSecondHandStartPoint().y,
                model.getCircleOnHandRadius(), model.getSecondHandPaint());

    }

    private void updateSecondHand(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        float second = WatchTime.getCurrentTime().getSecond();
        float millisecond = WatchTime.getCurrentTime().getMillisecond();

        // Milliseconds make the angle continuous: 12.25 s gives 12.25 / 60 * 28 ≈ 5.72 degrees
        // with span 28.
        float secondValue = second + (millisecond / 1000);
        float degrees = (secondValue / 60.0f) * mSpanDegrees;

        // From 29.5 s until 30 s the hand eases back toward mStartDegree; at 30 s the mapping
        // gives 14 - 28 = -14. The minute is not checked, so this runs in every minute.
        if ((second >= 29 && second < 30) && (millisecond >= ANIMATION_START_MILLIS_THRESHOLD)) {
            degrees = transitModel.getCurrentSecondDegrees() -
                    ((Math.abs(mStartDegree - transitModel.getCurrentSecondDegrees())) * mSecondAnimationStep);

            if (mSecondAnimationStep > ANIMATION_STEP_TARGET_VALUE) {
                mSecondAnimationStep -= ANIMATION_STEP_DELTA;
            }
        } else {
            mSecondAnimationStep = ANIMATION_STEP_START_VALUE;
            if (degrees >= mSpanDegrees / 2) {
                degrees -= mSpanDegrees;
            }
        }

        // The stored angle drives the next easing step and the second-minute wedge.
        transitModel.setCurrentSecondDegrees(degrees);
        GeometryUtil.updatePointOnCircle(transitModel.getSecondHandStartPoint(), transitModel.getSecondBaseCircleRadius(),
                transitModel.getCurrentSecondDegrees(), transitModel.getCircleCenterPoint());
        GeometryUtil.updatePointOnCircle(transitModel.getSecondHandEndPoint(), transitModel.getSecondTipCircleRadius(),
                transitModel.getCurrentSecondDegrees(), transitModel.getCircleCenterPoint());
    }
}
