/*
 * Anti-aliased text paint whose typeface is built from a family name and a style such as
 * Typeface.BOLD, aligned as given.
 */
package com.lanvavik.watchfaces.common.wearable.paint;

import android.graphics.Paint;
import android.graphics.Typeface;

public class WatchFaceTextPaint extends Paint {

    public WatchFaceTextPaint(String familyName, int style, Paint.Align align) {
        super(Paint.ANTI_ALIAS_FLAG);
        setTypeface(Typeface.create(familyName, style));
        setTextAlign(align);
    }
}
