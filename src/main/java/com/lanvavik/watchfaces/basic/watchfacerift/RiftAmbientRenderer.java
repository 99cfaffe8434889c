/*
 * Supplies the ambient palette for the Rift face: all drawing is inherited from RiftBaseRenderer,
 * and this override only recolors the model's paints to a black face, white text and hands, and
 * dark gray spikes.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Renders the "Rift" watch face in ambient mode.
 */
public class RiftAmbientRenderer extends RiftBaseRenderer {
    private static final int GRAY = Color.argb(255, 51, 51, 51);

    @Override
    protected void updateColors(final WatchFaceModel watchFaceModel) {
        RiftWatchFaceModel model = (RiftWatchFaceModel) watchFaceModel;

        model.getFacePaint().setColor(Color.BLACK);

        model.getTimeTextPaint().setColor(Color.WHITE);

        model.getHandPaint().setColor(Color.WHITE);

        model.getSpikePaint().setColor(GRAY);
        // Every second-spike paint is also set to gray, so the seconds trail blends into the
        // normal spikes.
        for (int ii = 0; ii < model.getSecondSpikePaints().length; ii++) {
            model.getSecondSpikePaints()[ii].setColor(GRAY);
        }
    }
}
