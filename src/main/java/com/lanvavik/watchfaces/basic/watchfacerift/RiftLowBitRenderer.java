/*
 * Gives the Rift face a low-bit variant by keeping the ambient renderer's colors but blacking out
 * the spike and second-spike paints.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class RiftLowBitRenderer extends RiftAmbientRenderer {
    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        // The ambient colors are applied first, so the black assignments below override whatever
        // the parent sets for the spike paints.
        super.updateColors(watchFaceModel);

        RiftWatchFaceModel riftWatchFaceModel = (RiftWatchFaceModel) watchFaceModel;

        riftWatchFaceModel.getSpikePaint().setColor(Color.BLACK);
        for (int i = 0; i < riftWatchFaceModel.getSecondSpikePaints().length; i++) {
            riftWatchFaceModel.getSecondSpikePaints()[i].setColor(Color.BLACK);
        }
    }
}
