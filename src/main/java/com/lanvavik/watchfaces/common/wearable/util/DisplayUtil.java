package com.lanvavik.watchfaces.common.wearable.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

public class DisplayUtil {

    /**
     * The dimension's size in pixels on this screen.
     */
    public static float getPixels(Context context, int dimenId) {
        // getDimension scales dp and sp by density and is not rounded.
        return context.getResources().getDimension(dimenId);
    }

    /**
     * Makes every pixel of the canvas transparent.
     */
    public static void clearCanvas(Canvas canvas) {
        // CLEAR ignores the colour and zeroes every pixel instead of blending over it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
}
