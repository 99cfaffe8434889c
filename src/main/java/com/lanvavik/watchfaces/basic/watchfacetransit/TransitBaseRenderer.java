/*
 * Holds the geometry and drawing shared by the ambient and interactive transit renderers, where
 * hands move along a short arc of mSpanDegrees instead of a full dial. init and ambientModeChanged
 * let the subclass set paint colors and then bake circles, numbers and dots into the model's
 * background bitmap. update recomputes the hour and minute hand angles and points and stores them
 * in the model, and the draw helpers read those values back. Hand angles stay in [-span/2,
 * span/2), and a hand about to wrap is eased back toward the start of the arc during its last half
 * second.
 */
package com.lanvavik.watchfaces.basic.watchfacetransit;

import android.graphics.Canvas;
import android.graphics.LinearGradient;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class TransitBaseRenderer extends WatchFaceRenderer {
    /**
     * Full width of the visible arc in degrees; a whole turn of a hand (12 hours or 60 minutes) is
     * mapped onto it.
     */
    protected static final float HAND_SPAN_DEGREES_ROUND = 28.0f;
    protected static final float HAND_SPAN_DEGREES_SQUARE = 34.0f;

    /**
     * Wrap easing: each call moves a hand by this fraction of its distance to mStartDegree, and
     * the fraction drops by ANIMATION_STEP_DELTA per call from 0.8 toward 0.5. It starts once the
     * millisecond count reaches 500 in the last second before the wrap.
     */
    protected static final float ANIMATION_STEP_START_VALUE = 0.8f;
    protected static final float ANIMATION_STEP_TARGET_VALUE = 0.5f;
    protected static final float ANIMATION_STEP_DELTA = 0.1f;
    protected static final int ANIMATION_START_MILLIS_THRESHOLD = 500;

    protected float mSpanDegrees;
    protected float mStartDegree;

    /**
     * Kept across calls so successive frames ease out; reset to the start value by any call
     * outside the easing window.
     */
    private float mHourAnimationStep = ANIMATION_STEP_START_VALUE;
    private float mMinuteAnimationStep = ANIMATION_STEP_START_VALUE;

    @Override
    public void init(WatchFaceModel model) {
        // Square screens get a wider span than round ones. With the round span of 28, mStartDegree
        // is -14 and the arc covers -14 to +14. The background's marks are placed by the span.
        mSpanDegrees = model.isRound() ? HAND_SPAN_DEGREES_ROUND : HAND_SPAN_DEGREES_SQUARE;
        mStartDegree = -(mSpanDegrees / 2);

        // Colors go first because the bitmap bakes circles and text with the model's current
        // paints.
        updateColors(model);
        generateBackgroundBitmap(model);
    }

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // The baked bitmap still holds the old paint colors, so it is rebuilt after the subclass
        // swaps them.
        updateColors(model);
        generateBackgroundBitmap(model);
    }

    @Override
    public void update(UpdateRate rate, WatchFaceModel model) {
        // HOUR moves only the hour hand, SECOND only the minute hand (its angle includes seconds),
        // MINUTE both; any other rate leaves the hands untouched here.
        switch (rate) {
            case HOUR:
                updateHourHand(model);
                break;
            case MINUTE:
                updateHourHand(model);
                updateMinuteHand(model);
                break;
            case SECOND:
                updateMinuteHand(model);
                break;
        }
    }

    protected void drawBackground(Canvas canvas, TransitWatchFaceModel model) {
        canvas.drawBitmap(model.getBackgroundBitmap(), 0, 0, null);
    }

    protected void drawMinuteHand(Canvas canvas, TransitWatchFaceModel model) {
        canvas.drawLine(model.getMinuteHandStartPoint().x, model.getMinuteHandStartPoint().y,
                model.getMinuteHandEndPoint().x, model.getMinuteHandEndPoint().y, model.getMinuteHandPaint());

        // The disc is drawn after the line so it sits on top of it, then the same circle is drawn
        // again with the hand paint.
        canvas.drawCircle(model.getMinuteHandCirclePoint().x, model.getMinuteHandCirclePoint().y,
                model.getCircleOnHandRadius(), model.getCircleOnHandFillPaint());

        canvas.drawCircle(model.getMinuteHandCirclePoint().x, model.getMinuteHandCirclePoint().y,
                model.getCircleOnHandRadius(), model.getMinuteHandPaint());
    }

    protected void drawHourHand(Canvas canvas, TransitWatchFaceModel model) {
        canvas.drawLine(model.getHourHandStartPoint().x, model.getHourHandStartPoint().y,
                model.getHourHandEndPoint().x, model.getHourHandEndPoint().y, model.getHourHandPaint());

        canvas.drawCircle(model.getHourHandCirclePoint().x, model.getHourHandCirclePoint().y,
                model.getCircleOnHandRadius(), model.getCircleOnHandFillPaint());

        canvas.drawCircle(model.getHourHandCirclePoint().x, model.getHourHandCirclePoint().y,
                model.getCircleOnHandRadius(), model.getHourHandPaint());
    }

    protected void drawMinuteToHourGradient(Canvas canvas, TransitWatchFaceModel model, LinearGradient gradient) {
        // Starting at the hand with the smaller angle keeps the first arc's sweep non-negative in
        // both branches.
        boolean startAtMinuteHand = false;
        if (model.getCurrentMinuteDegrees() < model.getCurrentHourDegrees()) {
            startAtMinuteHand = true;
        }

        // The path object is shared through the model and reused each frame, so it is emptied
        // first.
        model.getGradientPath().reset();

        if (startAtMinuteHand) {
            // Wedge: out along the minute hand, along the hour tip circle to the hour angle, in to
            // the hour hand's start, then back along the second base circle with the opposite
            // sweep. Example: minute -5, hour 3 gives a first arc starting at -95 with sweep 8 and
            // a second starting at -87 with sweep -8.
            model.getGradientPath().moveTo(model.getMinuteHandStartPoint().x, model.getMinuteHandStartPoint().y);
            model.getGradientPath().lineTo(model.getMinuteHandEndPoint().x, model.getMinuteHandEndPoint().y);
            // Path.arcTo counts angles clockwise from the positive x axis, so subtracting 90 puts
            // hand angle 0 at the top of the rect.
            model.getGradientPath().arcTo(model.getHourTipCircleRect(),
                    model.getCurrentMinuteDegrees() - 90,
                    model.getCurrentHourDegrees() - model.getCurrentMinuteDegrees());
            model.getGradientPath().lineTo(model.getHourHandStartPoint().x, model.getHourHandStartPoint().y);
            model.getGradientPath().arcTo(model.getSecondBaseCircleRect(),
                    model.getCurrentHourDegrees() - 90,
                    model.getCurrentMinuteDegrees() - model.getCurrentHourDegrees());
        } else {
            model.getGradientPath().moveTo(model.getHourHandStartPoint().x, model.getHourHandStartPoint().y);
            model.getGradientPath().lineTo(model.getHourHandEndPoint().x, model.getHourHandEndPoint().y);
            model.getGradientPath().arcTo(model.getHourTipCircleRect(),
                    model.getCurrentHourDegrees() - 90,
                    model.getCurrentMinuteDegrees() - model.getCurrentHourDegrees());
            model.getGradientPath().lineTo(model.getMinuteHandStartPoint().x, model.getMinuteHandStartPoint().y);
            model.getGradientPath().arcTo(model.getSecondBaseCircleRect(),
                    model.getCurrentMinuteDegrees() - 90,
                    model.getCurrentHourDegrees() - model.getCurrentMinuteDegrees());
        }

        model.getGradientPaint().setShader(gradient);

        canvas.drawPath(model.getGradientPath(), model.getGradientPaint());
    }

    private void generateBackgroundBitmap(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        // The bitmap is rebuilt from scratch on each call, so earlier content is wiped first.
        DisplayUtil.clearCanvas(transitModel.getBackgroundBitmapCanvas());

        // drawing background color to the bitmap
        transitModel.getBackgroundBitmapCanvas().drawColor(transitModel.getBackgroundColor());

        // drawing background circles, tip circles and numbers
        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getSecondBaseCircleRadius(), transitModel.getSecondBaseCirclePaint());

        // Base circles go down before tip circles, so where they overlap the tip circles cover
        // them.
        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getMinuteBaseCircleRadius(), transitModel.getMinuteBaseCirclePaint());

        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getHourBaseCircleRadius(), transitModel.getHourBaseCirclePaint());

        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getSecondTipCircleRadius(), transitModel.getTipCirclePaint());

        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getMinuteTipCircleRadius(), transitModel.getTipCirclePaint());

        transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getCircleCenterPoint().x, transitModel.getCircleCenterPoint().y,
                transitModel.getHourTipCircleRadius(), transitModel.getTipCirclePaint());

        // Hour and minute numbers and dots
        float angleDiff = mSpanDegrees / 12;
        for (int i = 0; i <= 12; i++) {
            float angle = mStartDegree + angleDiff * i;

            // hour
            GeometryUtil.updatePointOnCircle(transitModel.getNumberDotPoint(),
                    transitModel.getHourNumberDotRadius(), angle, transitModel.getCircleCenterPoint());

            // Every third position gets an hour label and the rest a dot: i = 0, 3, 6, 9, 12 give
            // 6, 9, 12, 3, 6, matching the hand, where hour 0 maps to angle 0 and hour 6 wraps to
            // the start.
            if (i % 3 == 0) {
                int hourNumber = ((i + 6) % 12);
                hourNumber = (hourNumber == 0) ? 12 : hourNumber;
                String text = Integer.toString(hourNumber);
                transitModel.getHourNumberTextPaint().getTextBounds(text, 0, text.length(),
                        transitModel.getNumberTextBounds());
                // drawText's y is the baseline, so adding half the text height (integer-divided)
                // centres the digits vertically on the point.
                transitModel.getBackgroundBitmapCanvas().drawText(text, transitModel.getNumberDotPoint().x,
                        transitModel.getNumberDotPoint().y + transitModel.getNumberTextBounds().height() / 2,
                        transitModel.getHourNumberTextPaint());
            } else {
                transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getNumberDotPoint().x, transitModel.getNumberDotPoint().y,
                        transitModel.getNumberDotRadius(), transitModel.getHourNumberTextPaint());
            }

            // minute
            GeometryUtil.updatePointOnCircle(transitModel.getNumberDotPoint(),
                    transitModel.getMinuteNumberDotRadius(), angle, transitModel.getCircleCenterPoint());

            // Every second position gets a two-digit minute label: i = 0, 2, ..., 12 give 30, 40,
            // 50, 00, 10, 20, 30, so 00 sits at angle 0 and both ends of the arc read 30.
            if (i % 2 == 0) {
                int minuteNumberBase = (i / 2) * 10;
                int minuteNumber = (30 + minuteNumberBase) % 60;
                String text = String.format("%02d", minuteNumber);
                transitModel.getMinuteNumberTextPaint().getTextBounds(text, 0, text.length(),
                        transitModel.getNumberTextBounds());
                transitModel.getBackgroundBitmapCanvas().drawText(text, transitModel.getNumberDotPoint().x,
                        transitModel.getNumberDotPoint().y + transitModel.getNumberTextBounds().height() / 2,
                        transitModel.getMinuteNumberTextPaint());
            } else {
                transitModel.getBackgroundBitmapCanvas().drawCircle(transitModel.getNumberDotPoint().x, transitModel.getNumberDotPoint().y,
                        transitModel.getNumberDotRadius(), transitModel.getMinuteNumberTextPaint());
            }
        }
    }

    protected void updateHourHand(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        // These fields only gate the easing; the angle itself comes from the 24-hour value below.
        float hour = WatchTime.getCurrentTime().get12Hour();
        float minute = WatchTime.getCurrentTime().getMinute();
        float second = WatchTime.getCurrentTime().getSecond();
        float millisecond = WatchTime.getCurrentTime().getMillisecond();

        // Example with span 28: 3:30 gives hourValue 3.5 and 3.5 / 12 * 28 ≈ 8.17 degrees; 9:00
        // gives 21, which the fold below turns into -7.
        float hourValue = (WatchTime.getCurrentTime().get24Hour() % 12) + minute / 60;
        float degrees = hourValue / 12.0f * mSpanDegrees;

        // From 5:59:59.500 until 6:00 the hand eases back instead of jumping: from 13.99 at step
        // 0.8 it goes to 13.99 - 27.99 * 0.8 ≈ -8.4, then at step 0.7 to about -12.3. At 6:00 the
        // normal mapping gives 14 - 28 = -14, the start mark.
        if ((hour >= 5 && hour < 6) && (minute >= 59) && (second >= 59) && (millisecond >= ANIMATION_START_MILLIS_THRESHOLD)) {
            degrees = transitModel.getCurrentHourDegrees() - ((Math.abs(mStartDegree - transitModel.getCurrentHourDegrees())) * mHourAnimationStep);

            // The step factor returns to its start value once the hand is past the animation.
            if (mHourAnimationStep > ANIMATION_STEP_TARGET_VALUE) {
                mHourAnimationStep -= ANIMATION_STEP_DELTA;
            }
        } else {
            mHourAnimationStep = ANIMATION_STEP_START_VALUE;
            // Folding values at or past the midpoint keeps angles in [-span/2, span/2), the range
            // of the baked marks.
            if (degrees >= mSpanDegrees / 2) {
                degrees -= mSpanDegrees;
            }
        }

        // The stored angle feeds the next easing step and the gradient wedges; the points place
        // the hand from the second base circle to the hour tip circle, with its disc on the hour
        // base circle.
        transitModel.setCurrentHourDegrees(degrees);
        GeometryUtil.updatePointOnCircle(transitModel.getHourHandStartPoint(), transitModel.getSecondBaseCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
        GeometryUtil.updatePointOnCircle(transitModel.getHourHandCirclePoint(), transitModel.getHourBaseCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
        GeometryUtil.updatePointOnCircle(transitModel.getHourHandEndPoint(), transitModel.getHourTipCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
    }

    protected void updateMinuteHand(WatchFaceModel model) {
        TransitWatchFaceModel transitModel = (TransitWatchFaceModel) model;

        float minute = WatchTime.getCurrentTime().getMinute();
        float second = WatchTime.getCurrentTime().getSecond();
        float millisecond = WatchTime.getCurrentTime().getMillisecond();

        // Seconds are folded in so the hand creeps within a minute: 15:30 gives 15.5 / 60 * 28 ≈
        // 7.23 degrees with span 28.
        float minuteValue = WatchTime.getCurrentTime().getMinute() + (WatchTime.getCurrentTime().getSecond() / 60.0f);
        float degrees = (minuteValue / 60.0f) * mSpanDegrees;

        // Same easing as the hour hand, from 29:59.500 until the half hour, when 30 minutes maps
        // to 14 - 28 = -14.
        if ((minute >= 29 && minute < 30) && (second >= 59) && (millisecond >= ANIMATION_START_MILLIS_THRESHOLD)) {
            degrees = transitModel.getCurrentMinuteDegrees() - ((Math.abs(mStartDegree - transitModel.getCurrentMinuteDegrees())) * mMinuteAnimationStep);

            if (mMinuteAnimationStep > ANIMATION_STEP_TARGET_VALUE) {
                mMinuteAnimationStep -= ANIMATION_STEP_DELTA;
            }
        } else {
            mMinuteAnimationStep = ANIMATION_STEP_START_VALUE;
            if (degrees >= mSpanDegrees / 2) {
                degrees -= mSpanDegrees;
            }
        }

        // The minute hand spans the second base circle to the minute tip circle, with its disc on
        // the minute base circle.
        transitModel.setCurrentMinuteDegrees(degrees);
        GeometryUtil.updatePointOnCircle(transitModel.getMinuteHandStartPoint(), transitModel.getSecondBaseCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
        GeometryUtil.updatePointOnCircle(transitModel.getMinuteHandCirclePoint(), transitModel.getMinuteBaseCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
        GeometryUtil.updatePointOnCircle(transitModel.getMinuteHandEndPoint(), transitModel.getMinuteTipCircleRadius(),
                degrees, transitModel.getCircleCenterPoint());
    }
}
