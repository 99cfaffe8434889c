/*
 * Builds a four-corner Polygon with the corners ordered top-left, top-right, bottom-right,
 * bottom-left, so the outline runs around the shape without crossing itself. The float, PointF and
 * raw-array constructors all pass that eight-value array to Polygon.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.PointF;

public class RectPolygon extends Polygon {

    public RectPolygon(final float topLeftX, final float topLeftY,
                       final float topRightX, final float topRightY,
                       final float bottomRightX, final float bottomRightY,
                       final float bottomLeftX, final float bottomLeftY) {
        super(new float[]{
                topLeftX, topLeftY,
                topRightX, topRightY,
                bottomRightX, bottomRightY,
                bottomLeftX, bottomLeftY
        });
    }

    public RectPolygon(final PointF topLeft, final PointF topRight, final PointF bottomRight, final PointF bottomLeft) {
        super(new float[]{
                topLeft.x, topLeft.y,
                topRight.x, topRight.y,
                bottomRight.x, bottomRight.y,
                bottomLeft.x, bottomLeft.y
        });
    }

    /**
     * Passes the values through unchanged, so corner order and count rest with the caller.
     */
    public RectPolygon(final float[] pPoints) {
        super(pPoints);
    }
}
