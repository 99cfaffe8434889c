/*
 * Holds a closed polygon as a flat array of x,y pairs, plus a second copy of the starting
 * coordinates. Transforms can therefore be applied either from that fixed original or on top of
 * the current points. Callers read the live coordinates, the y extent, the x positions where a
 * horizontal line crosses the edges, or a Path tracing the outline. minY and maxY bound the
 * horizontal-line search, which runs each edge through the single-segment solver.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class Polygon {

    /**
     * Current coordinates, with x at even indices and y at odd indices. getPoints returns this
     * same array, so later map or rotate calls change what a caller already holds.
     */
    protected float[] points;
    protected float[] originalPoints;

    public Polygon(final float[] pPoints){
        // Cloning twice separates both arrays from the caller's array and from each other.
        this.points = pPoints.clone();
        this.originalPoints = points.clone();
    }

    public float[] getPoints() {
        return points;
    }

    public float[] getOriginalPoints() {
        return originalPoints;
    }

    public void map(Matrix m) {
        // Reads from originalPoints and writes into points, so repeated calls do not add up; each
        // result is the original transformed by m alone.
        m.mapPoints(points, originalPoints);
    }

    public float[] rotateTo(final float degrees, final PointF origin) {
        Matrix m = new Matrix();
        m.setRotate(degrees, origin.x, origin.y);
        m.mapPoints(points, originalPoints);
        return points;
    }

    public float[] rotateBy(final float degrees, final PointF origin) {
        Matrix m = new Matrix();
        m.setRotate(degrees, origin.x, origin.y);
        // Maps points in place, so calls add up: two calls of 10 degrees leave a 20 degree turn,
        // unlike rotateTo.
        m.mapPoints(points);
        return points;
    }

    /**
     * Scans only odd indices: for {0,5, 2,-1, 4,3}, maxY is 5 and minY is -1. Arrays shorter than
     * 2 give 0.
     */
    public float maxY() {
        float max;
        if (points.length < 2) {
            max = 0.0f;
        } else {
            max = points[1];
            for (int i = 3; i < points.length; i += 2) {
                if (points[i] > max) {
                    max = points[i];
                }
            }
        }
        return max;
    }

    public float minY() {
        float min;
        if (points.length < 2) {
            min = 0.0f;
        } else {
            min = points[1];
            for (int i = 3; i < points.length; i += 2) {
                if (points[i] < min) {
                    min = points[i];
                }
            }
        }
        return min;
    }


    public ArrayList<Float> findXIntersectionWithYCoordinate(final float yCoord) {
        ArrayList<Float> intersectionsX = new ArrayList<Float>(2);
        // A line outside the y extent, or a polygon with fewer than three vertices (six floats),
        // gives an empty list.
        if (yCoord < minY() || yCoord > maxY() || points == null || points.length < 6) {
            return intersectionsX;
        }

        // First tests the closing edge from the last vertex back to the first, then each edge
        // ending at vertex i. A y passing exactly through a vertex can be added by both edges that
        // meet there.
        Float intersectPoint = findXIntersectionBetweenYCoordinateAndSegment(yCoord, points[0], points[1], points[points.length - 2], points[points.length - 1]);
        if (intersectPoint != null) {
            intersectionsX.add(intersectPoint);
        }

        for (int i = 2; i < points.length; i += 2) {
            intersectPoint = findXIntersectionBetweenYCoordinateAndSegment(yCoord, points[i], points[i + 1], points[i - 2], points[i - 1]);
            if (intersectPoint != null) {
                intersectionsX.add(intersectPoint);
            }
        }
        return intersectionsX;
    }

    /**
     * Example: the segment (0,0) to (4,8) with y 2 gives slope 2, intercept 0 and x 1, which lies
     * inside [0,4], so 1 is returned. Null means no crossing.
     */
    public Float findXIntersectionBetweenYCoordinateAndSegment(final float yCoord, float x1, float y1, float x2, float y2) {
        Float x = null;

        // Check if yCoord is between y values
        if ((yCoord < y1 && yCoord < y2) || (yCoord > y1 && yCoord > y2)) {
            return x;
        }

        // Handle vertical lines
        if (Math.abs(x2 - x1) < Float.MIN_VALUE) {
            // Float.MIN_VALUE is the smallest positive float, so this branch is taken only when x1
            // equals x2.
            x = x1;
        } else {
            // Calc the slope
            float m = (y2 - y1) / (x2 - x1);
            // A horizontal segment has zero slope and no single x, so it returns null even when
            // yCoord lies on it.
            if (Math.abs(m) < Float.MIN_VALUE) {
                return x;
            }

            // Find y intercept
            float b = y1 - m * x1;

            // Solve x using y intercept and slope
            x = (yCoord - b) / m;

            // Check if x is on the line
            if (    x < ((x1 < x2) ? x1 : x2) ||
                    x > ((x1 > x2) ? x1 : x2)) {
                // Rejects an x that rounding has pushed outside the segment's x range.
                x = null;
            }
        }

        return x;

    }

    public Path getPath() {
        Path p;
        // Fewer than two floats gives null. Otherwise the path moves to the first vertex and draws
        // to each later one, and close() adds the edge back to the start.
        if (points.length < 2) {
            p = null;
        } else {
            p = new Path();
            p.moveTo(points[0], points[1]);

            for (int i = 2; i < points.length; i += 2) {
                p.lineTo(points[i], points[i + 1]);
            }

            p.close();
        }
        return p;
    }



}
