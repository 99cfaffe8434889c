/*
 * Anti-aliased paint preset to draw only the outlines of shapes.
 */
package com.lanvavik.watchfaces.common.wearable.paint;

import android.graphics.Paint;

public class WatchFaceStrokePaint extends Paint {

    public WatchFaceStrokePaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.STROKE);
    }
}
