/*
 * Draws the Rift face as 60 radial spikes, one per minute position, with a centered digital time
 * on top. Colors come from updateColors, which both init and ambientModeChanged call. For each
 * spike, drawWatchFace picks a length and a paint. The hour and minute positions get hand-length
 * spikes, recent seconds get the graded second-spike paints, and the other spikes grow near the
 * hands and near square corners. The spike geometry is built in points and one path that live on
 * the model and are overwritten for each spike. Square faces also need the outer circle point that
 * the loop sets just before drawSpike.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

/**
 * Class to render the "Rift" watch face.
 */
public class RiftBaseRenderer extends WatchFaceRenderer {

    /**
     * On square faces, spikes within this many degrees of a corner diagonal are lengthened by
     * ROUNDED_CORNER_MULTIPLIER.
     */
    private static final float ROUNDED_CORNER_DEGREES = 8f;
    private static final float ROUNDED_CORNER_MULTIPLIER = 1.2f;
    /**
     * Corners are at 45 plus multiples of 90. Zero is at the top and 90 on the right, as the
     * quadrant branches in drawSquareFaceSpike assume.
     */
    private static final float TOP_RIGHT_CORNER_DEGREES = 45f;
    /**
     * Spikes closer than this to a hand taper linearly up toward that hand's length.
     */
    private static final float ADJACENT_SPIKE_DEGREES = 45f;

    @Override
    public void init(final WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void ambientModeChanged(final WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void drawWatchFace(final Canvas canvas, final WatchFaceModel watchFaceModel) {
        RiftWatchFaceModel model = (RiftWatchFaceModel) watchFaceModel;

        // draw background
        canvas.drawRect(model.getFaceRect(), model.getFacePaint());

        // draw spike ticks
        for (int ii = 0; ii < 60; ii++) {
            // Each loop index is a minute position, so the spikes are evenly spaced around the
            // face.
            float degrees = WatchTime.getDegreesFromMinute(ii);

            // This point lies a hypotenuse length out along the spike's angle. The square-face
            // helpers intersect the line from the center through it with the face edges, so it
            // must be updated before drawSpike.
            GeometryUtil.updatePointOnCircle(model.getOuterCirclePoint(), model.getHypotenuse(), degrees, model.getCenter());

            // get the scaled hour (0-60)
            float hourFract = (WatchTime.getCurrentTime().get12Hour() + (WatchTime.getCurrentTime().getMinute() / 60f)) % 12f;
            // Maps the hour onto the 60-position ring, including minute progress. For example,
            // 3:30 gives hourFract 3.5 and position 17. The hour test runs first, so when both
            // hands share a position the hour length wins.
            int hour60Scale = (int) (hourFract * 60 / 12);

            // figure out which tick to draw
            if (hour60Scale == ii) {
                // draw hour hand
                drawSpike(canvas, model, degrees, model.getHourHandLength(), model.getHandPaint());
            } else if ((int)WatchTime.getCurrentTime().getMinute() == ii) {
                // draw minute hand
                drawSpike(canvas, model, degrees, model.getMinuteHandLength(), model.getHandPaint());
            } else {
                int tickDiff;

                // Second-spike paint index 0 is the current second, and larger indices are older
                // seconds.
                int second = (int)WatchTime.getCurrentTime().getSecond();
                tickDiff = second - ii;
                // With five second-spike paints at second 10, spike 8 gets index 2. At second 2,
                // spike 58 has tickDiff -56, which is below -55, so it gets index 4 and the trail
                // wraps across the minute boundary. Spike 57 does not qualify and gets the normal
                // spike paint.
                if ((second >= ii) && tickDiff < model.getSecondSpikePaints().length) {
                    // this tick was just turned on
                    drawSpike(canvas, model, degrees, getSpikeLength(model, degrees), model.getSecondSpikePaints()[tickDiff]);
                } else if (ii > second && tickDiff < model.getSecondSpikePaints().length - 60) {
                    // fading tick from end of minute
                    drawSpike(canvas, model, degrees, getSpikeLength(model, degrees), model.getSecondSpikePaints()[tickDiff + 60]);
                } else {
                    // normal spike
                    drawSpike(canvas, model, degrees, getSpikeLength(model, degrees), model.getSpikePaint());
                }
            }
        }

        // draw time
        String timeText = TextUtil.getFormattedHourText(model.getContext(), WatchTime.getCurrentTime().get24Hour());
        timeText += ":";
        timeText += TextUtil.getTwoDigitNumber((int)WatchTime.getCurrentTime().getMinute());
        model.getTimeTextPaint().getTextBounds(timeText, 0, timeText.length(), model.getTextBounds());
        // Adding half the measured text height to the center Y centers the digits vertically.
        // Horizontal placement depends on the time paint's alignment, because the x passed is the
        // center.
        canvas.drawText(timeText, model.getCenterX(), model.getCenterY() + model.getTextBounds().height()/2, model.getTimeTextPaint());
    }

    /**
     * All three candidates start at the base spike length, so a spike far from the hands and
     * corners keeps that length.
     */
    private float getSpikeLength(RiftWatchFaceModel model, float degrees) {
        float hourSpikeLength = model.getSpikeLength();
        float minuteSpikeLength = model.getSpikeLength();
        float normalSpikeLength = model.getSpikeLength();

        // see how close this tick is to the hour & minute hands and scale out if necessary
        float hourFract = (WatchTime.getCurrentTime().get12Hour() + (WatchTime.getCurrentTime().getMinute() / 60f)) % 12f;
        int hour60Scale = (int) (hourFract * 60 / 12);
        float hourDegrees = WatchTime.getDegreesFromMinute(hour60Scale);
        // This is the shortest angular distance around the circle. For example, a spike at 354
        // with the hour at 6 gives min(348, 708, 12) = 12.
        float degreesFromHour = Math.min(Math.abs(degrees - hourDegrees),
                                         Math.min(Math.abs(360+degrees - hourDegrees), Math.abs(360 + hourDegrees - degrees)));
        if (degreesFromHour < ADJACENT_SPIKE_DEGREES) {
            // At 12 degrees away this gives (1 - 12/45) ≈ 0.73 times the hour hand length.
            hourSpikeLength = (1 - degreesFromHour/ADJACENT_SPIKE_DEGREES) * model.getHourHandLength();
        }
        float minuteDegrees = WatchTime.getDegreesFromMinute((int)WatchTime.getCurrentTime().getMinute());
        float degreesFromMinute = Math.min(Math.abs(degrees - minuteDegrees),
                                           Math.min(Math.abs(360 + degrees - minuteDegrees), Math.abs(360 + minuteDegrees - degrees)));
        if (degreesFromMinute < ADJACENT_SPIKE_DEGREES) {
            minuteSpikeLength = (1 - degreesFromMinute / ADJACENT_SPIKE_DEGREES) * model.getMinuteHandLength();
        }

        // for square faces, corners get extended
        if (!model.isRound()) {
            // The corner distance is not wrapped at 360. The nearest corners are at 45 and 315, so
            // the result still stays correct near 0. For example, a spike at 52 is 7 degrees from
            // 45, so it gets 1.2 times the base length.
            float degreesFromCorner = 360f;
            for (int ii = 0; ii < 4; ii++) {
                float degreeDiff = Math.abs(degrees - (TOP_RIGHT_CORNER_DEGREES + ii*90f));
                degreesFromCorner = Math.min(degreesFromCorner, degreeDiff);
            }
            if (degreesFromCorner <= ROUNDED_CORNER_DEGREES) {
                normalSpikeLength = model.getSpikeLength() * ROUNDED_CORNER_MULTIPLIER;
            }
        }

        // The longest candidate wins, so the taper never shortens a spike below its base length.
        return Math.max(normalSpikeLength, Math.max(hourSpikeLength, minuteSpikeLength));
    }

    private void drawSpike(Canvas canvas, RiftWatchFaceModel model, float degrees, float spikeLength, Paint paint) {
        if (model.isRound()) {
            drawRoundFaceSpike(canvas, model, degrees, spikeLength, paint);
        } else {
            drawSquareFaceSpike(canvas, model, degrees, spikeLength, paint);
        }
    }

    /**
     * The base sits on the face radius, and the tip lies spikeLength further inward toward the
     * center.
     */
    private void drawRoundFaceSpike(Canvas canvas, RiftWatchFaceModel model, float degrees, float spikeLength, Paint paint) {
        // get center point of tip
        GeometryUtil.updatePointOnCircle(model.getTipMiddlePoint(), model.getFaceRadius() - spikeLength, degrees, model.getCenter());

        // get tip points (the parallel points on either end of tip) by +- 90 degrees from center point
        setTipPoints(model, model.getTipMiddlePoint(), degrees);

        // get center base point
        GeometryUtil.updatePointOnCircle(model.getBaseMiddlePoint(), model.getFaceRadius(), degrees, model.getCenter());

        // get base points (the parallel points on either end of base) by +- 90 degrees from center point
        GeometryUtil.updatePointOnCircle(model.getBasePoint1(), model.getSpikeBaseWidth() / 2f, degrees + 90f, model.getBaseMiddlePoint());
        // The base ends lie perpendicular to the spike angle, so the base stays centered on the
        // ray.
        GeometryUtil.updatePointOnCircle(model.getBasePoint2(), model.getSpikeBaseWidth() / 2f, degrees - 90f, model.getBaseMiddlePoint());

        // The outline goes tip1, tip2, base2, base1. Tip1 and base1 are both on the +90 side, so
        // the quadrilateral does not cross itself.
        model.getSpikePath().reset();
        model.getSpikePath().moveTo(model.getTipPoint1().x, model.getTipPoint1().y);
        model.getSpikePath().lineTo(model.getTipPoint2().x, model.getTipPoint2().y);
        model.getSpikePath().lineTo(model.getBasePoint2().x, model.getBasePoint2().y);
        model.getSpikePath().lineTo(model.getBasePoint1().x, model.getBasePoint1().y);
        model.getSpikePath().close();

        canvas.drawPath(model.getSpikePath(), paint);
    }

    private void drawSquareFaceSpike(Canvas canvas, RiftWatchFaceModel model, float degrees, float spikeLength, Paint paint) {
        // The square helpers order the base points by axis, smaller x or y first, not by angle. On
        // the bottom and left edges that order is reversed relative to the tip points, so the base
        // corners must be joined the other way round.
        boolean tipPointsLeft = false;
        // Boundary angles resolve toward the earlier branch. For example, 45 counts as top, 135 as
        // right and 225 as bottom.
        if (degrees <= TOP_RIGHT_CORNER_DEGREES || degrees >= 360-TOP_RIGHT_CORNER_DEGREES) {
            // top

            drawSquareTopBottomSpike(model, degrees, 0, spikeLength);
        } else if (degrees <= 135f) {
            // right

            drawSquareLeftRightSpike(model, degrees, model.getFaceWidth(), model.getFaceWidth()-spikeLength);
        } else if (degrees <= 225f) {
            // bottom

            drawSquareTopBottomSpike(model, degrees, model.getFaceHeight(), model.getFaceHeight()-spikeLength);
            tipPointsLeft = true;
        } else {
            // left

            drawSquareLeftRightSpike(model, degrees, 0, spikeLength);
            tipPointsLeft = true;
        }

        model.getSpikePath().reset();
        model.getSpikePath().moveTo(model.getTipPoint1().x, model.getTipPoint1().y);
        model.getSpikePath().lineTo(model.getTipPoint2().x, model.getTipPoint2().y);
        if (tipPointsLeft) {
            model.getSpikePath().lineTo(model.getBasePoint2().x, model.getBasePoint2().y);
            model.getSpikePath().lineTo(model.getBasePoint1().x, model.getBasePoint1().y);
        } else {
            model.getSpikePath().lineTo(model.getBasePoint1().x, model.getBasePoint1().y);
            model.getSpikePath().lineTo(model.getBasePoint2().x, model.getBasePoint2().y);
        }
        model.getSpikePath().close();

        canvas.drawPath(model.getSpikePath(), paint);
    }

    /**
     * The base and tip are horizontal lines (y = base, y = tip) crossed by the spike's ray.
     */
    private void drawSquareTopBottomSpike(RiftWatchFaceModel model, float degrees, float base, float tip) {
        // get center point of tip
        PointF intPoint = GeometryUtil.getLineIntersectionWithY(model.getCenter(), model.getOuterCirclePoint(), tip);

        setTipPoints(model, intPoint, degrees);

        // get center base point
        intPoint = GeometryUtil.getLineIntersectionWithY(model.getCenter(), model.getOuterCirclePoint(), base);
        model.getBaseMiddlePoint().set(intPoint);

        // get base points
        float halfSpikeBaseWidth = model.getSpikeBaseWidth() / 2f;
        // The base runs along the horizontal edge, so its ends are offset in x only. The tip ends
        // are instead perpendicular to the spike angle.
        model.getBasePoint1().set(intPoint.x - halfSpikeBaseWidth, intPoint.y);
        model.getBasePoint2().set(intPoint.x + halfSpikeBaseWidth, intPoint.y);
    }

    /**
     * This is the same construction as the top/bottom case, using the vertical lines x = base and
     * x = tip.
     */
    private void drawSquareLeftRightSpike(RiftWatchFaceModel model, float degrees, float base, float tip) {
        // get center point of tip
        PointF intPoint = GeometryUtil.getLineIntersectionWithX(model.getCenter(), model.getOuterCirclePoint(), tip);

        setTipPoints(model, intPoint, degrees);

        // get center base point
        intPoint = GeometryUtil.getLineIntersectionWithX(model.getCenter(), model.getOuterCirclePoint(), base);
        model.getBaseMiddlePoint().set(intPoint);

        // get base points
        float halfSpikeBaseWidth = model.getSpikeBaseWidth() / 2f;
        // The left and right edges are vertical, so the base ends are offset in y only.
        model.getBasePoint1().set(intPoint.x, intPoint.y - halfSpikeBaseWidth);
        model.getBasePoint2().set(intPoint.x, intPoint.y + halfSpikeBaseWidth);
    }

    private void setTipPoints(RiftWatchFaceModel model, PointF tipMiddlePoint, float degrees) {
        // The tip middle point is copied into the model point first, because both tip points are
        // computed around that model point.
        model.getTipMiddlePoint().set(tipMiddlePoint);

        // get tip points (the parallel points on either end of tip) by +- 90 degrees from center point
        GeometryUtil.updatePointOnCircle(model.getTipPoint1(), model.getSpikeTipWidth() / 2f, degrees + 90f, model.getTipMiddlePoint());
        GeometryUtil.updatePointOnCircle(model.getTipPoint2(), model.getSpikeTipWidth() / 2f, degrees - 90f, model.getTipMiddlePoint());
    }
}
