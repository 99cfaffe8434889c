/*
 * Anti-aliased paint preset to fill shapes rather than outline them.
 */
package com.lanvavik.watchfaces.common.wearable.paint;

import android.graphics.Paint;

public class WatchFaceFillPaint extends Paint {

    public WatchFaceFillPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.FILL);
    }
}
