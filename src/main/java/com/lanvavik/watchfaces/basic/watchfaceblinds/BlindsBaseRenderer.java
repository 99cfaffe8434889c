package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared renderer logic: rotates each hand polygon about the pivot, then cuts it into one
 * horizontal slice per blinds row.
 */
public class BlindsBaseRenderer extends WatchFaceRenderer {

    private final static float MINUTE_HAND_MAXIMUM_SCALE_Y = 0.25f;
    private final static float MINUTE_HAND_DISTANCE_FROM_X_AXIS_THRESHOLD = 10.0f;
    private final static float SECOND_HAND_MAXIMUM_SCALE_Y = 0.2f;
    private final static float SECOND_HAND_DISTANCE_FROM_X_AXIS_THRESHOLD = 10.0f;
    private final static float CURVE_SENSITIVITY_THRESHOLD = 0.001F;

    /**
     * Standard quadratic ease-in. With t=0.5, b=0, c=1, d=1 it returns 0.25. The compound
     * assignment only changes the local copy of t.
     */
    public static float easeInQuad(float t, float b, float c, float d) {
        return c * (t /= d) * t + b;
    }

    @Override
    public void init(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    /**
     * Returns 1 when the angle lies on the horizontal axis (0, 180 or 360 degrees). It falls
     * linearly to 0 at the threshold, e.g. 5 degrees off with a threshold of 10 gives 0.5. Angles
     * below 0 or above 360 are measured only against 0, 180 and 360.
     */
    protected float calculateNormalizedDistanceFromHorizontal(float degrees, float thresholdDegrees) {
        float nearestDistanceFromHorizontal = Math.min(Math.abs(360.0f - degrees), Math.min(Math.abs(degrees), Math.abs(180.0f - degrees)));
        float curvePos = 0.0f;

        if (nearestDistanceFromHorizontal < thresholdDegrees) {
            curvePos = Math.max(0.0f, Math.min(1.0f, 1.0f - nearestDistanceFromHorizontal / thresholdDegrees));
        }

        return curvePos;
    }

    protected void updateSecondHand(BlindsWatchFaceModel model) {
        PointF pivotPoint = model.getHandPivotPoint();
        // Subtracting 90 makes 0 degrees point right along the x axis, since the polygon is built
        // pointing in +x.
        float degSeconds = WatchTime.getCurrentTime().getSecondDegreesContinuous() - 90.0f;
        float curveTime = calculateNormalizedDistanceFromHorizontal(degSeconds, SECOND_HAND_DISTANCE_FROM_X_AXIS_THRESHOLD);

        Matrix matHandTransform = new Matrix();
        Polygon secondPoly = model.getSecondHandPolygon();

        // stretch the polygon vertically based on how close the second hand is to passing
        // horizontally over the center
        if (curveTime > CURVE_SENSITIVITY_THRESHOLD) {
            float currentNormalizedScale = easeInQuad(curveTime, 0.0f, 1.0f, 1.0f);
            // The scale is about the origin, before translation, so it widens the hand
            // symmetrically about its own axis.
            matHandTransform.setScale(1.0f, 1.0f + (SECOND_HAND_MAXIMUM_SCALE_Y * currentNormalizedScale), 0.0f, 0.0f);
        }

        // move the polygon to the pivot point and rotate the entire second hand polygon
        matHandTransform.postTranslate(pivotPoint.x, pivotPoint.y);
        matHandTransform.postRotate(degSeconds, pivotPoint.x, pivotPoint.y);

        // Maps the model's shared polygon in place, so every update must rebuild the whole
        // transform from identity.
        secondPoly.map(matHandTransform);

        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF secondRect = getRenderRect(row, secondPoly);
            row.setRenderRectSecond(secondRect);
        }
    }

    /**
     * The hour hand gets no horizontal stretch or shift.
     */
    protected void updateHourHand(BlindsWatchFaceModel model) {
        PointF pivotPoint = model.getHandPivotPoint();

        Matrix matHandTransform = new Matrix();
        float degHours = WatchTime.getCurrentTime().getHourDegreesContinuous() - 90.0f;
        Polygon hourPoly = model.getHourHandPolygon();

        matHandTransform.postTranslate(pivotPoint.x, pivotPoint.y);
        matHandTransform.postRotate(degHours, pivotPoint.x, pivotPoint.y);

        hourPoly.map(matHandTransform);

        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF hourRect = getRenderRect(row, hourPoly);
            row.setRenderRectHour(hourRect);
        }
    }

    protected void updateMinuteHand(BlindsWatchFaceModel model) {
        PointF pivotPoint = model.getHandPivotPoint();
        float degMinutes = WatchTime.getCurrentTime().getMinuteDegreesContinuous() - 90.0f;
        float curveTime = calculateNormalizedDistanceFromHorizontal(degMinutes, MINUTE_HAND_DISTANCE_FROM_X_AXIS_THRESHOLD);

        Matrix matHandTransform = new Matrix();
        RectPolygon currentMinutePoly = model.getMinuteHandPolygon();

        // stretch the polygon vertically and move it to the gap below the center row based on how
        // close the minute hand is to passing horizontally over the center
        if (curveTime > CURVE_SENSITIVITY_THRESHOLD) {
            PointF exceptionPivot = model.getHorizontalExceptionHandPivotPoint();
            float currentNormalizedScale = easeInQuad(curveTime, 0.0f, 1.0f, 1.0f);
            matHandTransform.setScale(1.0f, 1.0f + (MINUTE_HAND_MAXIMUM_SCALE_Y * currentNormalizedScale), 0.0f, 0.0f);
            // The shift is applied before rotation, so the rotation about the true pivot also
            // carries the offset.
            matHandTransform.postTranslate(pivotPoint.x, exceptionPivot.y);
        } else {
            matHandTransform.postTranslate(pivotPoint.x, pivotPoint.y);
        }

        matHandTransform.postRotate(degMinutes, pivotPoint.x, pivotPoint.y);

        currentMinutePoly.map(matHandTransform);

        ArrayList<BlindsRow> blindsRows = model.getBlindsRows();

        int blindsRowsSize = blindsRows.size();
        for (int i = 0; i < blindsRowsSize; i++) {
            BlindsRow row = blindsRows.get(i);
            RectF minuteRect = getRenderRect(row, currentMinutePoly);
            row.setRenderRectMinute(minuteRect);
        }
    }

    /**
     * Returns the slice of the polygon visible in the row, or null when the row misses the
     * polygon, the edges do not each cross it exactly twice, or the slice is too narrow.
     */
    protected RectF getRenderRect(BlindsRow row, Polygon polygon) {
        RectF result;

        if (row.bottom < polygon.minY()) {
            // if whole row is outside of the minimum bounds of the poly return null
            result = null;
        } else if (row.top > polygon.maxY()) {
            // if whole row is outside of the maximum bounds of the poly return null
            result = null;
        } else {
            // figure out where on each edge of the y coordinate intersects with the polygon
            // and cache the x coordinate of each intersection point
            ArrayList<Float> intersectPointsTop = polygon.findXIntersectionWithYCoordinate(row.top);
            ArrayList<Float> intersectPointsBottom = polygon.findXIntersectionWithYCoordinate(row.bottom);

            // we expect exactly 2 intersection points for each edge. If there aren't exactly 2 for
            // each, this row can't be drawn correctly, so return null
            if (intersectPointsTop.size() == 2 && intersectPointsBottom.size() == 2) {
                // After sorting, the inner two x values are used. Taking the narrower span keeps
                // the rect within the polygon on both the top and bottom edges.
                float[] intersectPoints = new float[]{intersectPointsTop.get(0), intersectPointsTop.get(1), intersectPointsBottom.get(0), intersectPointsBottom.get(1)};

                // ensure that the points are sorted from lowest x-coordinate to highest x-coordinate
                Arrays.sort(intersectPoints);

                // For example, a 7 px blind needs at least 3.5 px of width, which is its end
                // radius, before it is drawn.
                float minWidth = Math.abs(row.top - row.bottom) * 0.5F;

                // the visible part of the row lies between the two inner intersection points;
                // it must be at least half the row's height wide to be shown at all

                if (Math.abs(intersectPoints[2] - intersectPoints[1]) < minWidth) {
                    // return null because there shouldn't be a rectangle at all as it's too small
                    result = null;
                } else {
                    result = new RectF(intersectPoints[1], row.top, intersectPoints[2], row.bottom);
                }
            } else {
                result = null;
            }
        }

        return result;
    }

    protected void drawBackground(Canvas canvas, BlindsWatchFaceModel model) {
        // The canvas is cleared before the face rect is filled, so nothing from the previous frame
        // remains outside that rect.
        DisplayUtil.clearCanvas(canvas);
        canvas.drawRect(model.getFaceRect(), model.getFacePaint());
    }
}
