package com.lanvavik.clockwise.common.util;

import android.graphics.PointF;

/**
 * Points on a watch face. Degrees start at twelve o'clock and run clockwise.
 */
public class GeometryUtil {

    /**
     * Writes into out instead of allocating, for use on every frame. Y is subtracted because
     * screen y grows downward. For example, radius 10 at 90 degrees gives center plus (10, 0).
     */
    public static void updatePointOnCircle(PointF out, float radius, float degrees, PointF center) {
        double radians = Math.toRadians(degrees);
        out.set(center.x + (float) (radius * Math.sin(radians)), center.y - (float) (radius * Math.cos(radians)));
    }

    public static PointF getPointOnCircle(float radius, float degrees, PointF center) {
        PointF point = new PointF();
        updatePointOnCircle(point, radius, degrees, center);
        return point;
    }

    /**
     * The point of the line through start and end whose x is the given x.
     */
    public static PointF getLineIntersectionWithX(PointF start, PointF end, float x) {
        // When start.x equals end.x, the float division gives infinity or NaN instead of throwing.
        float y = start.y + (end.y - start.y) * (x - start.x) / (end.x - start.x);
        return new PointF(x, y);
    }

    /**
     * The point of the line through start and end whose y is the given y.
     */
    public static PointF getLineIntersectionWithY(PointF start, PointF end, float y) {
        float x = start.x + (end.x - start.x) * (y - start.y) / (end.y - start.y);
        return new PointF(x, y);
    }
}
