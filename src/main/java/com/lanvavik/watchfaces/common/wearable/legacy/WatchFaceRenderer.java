package com.lanvavik.watchfaces.common.wearable.legacy;

import android.graphics.Canvas;

/**
 * Draws a legacy face in one watch mode. The face calls init when the renderer becomes active,
 * then on each frame beginUpdate and update for each UpdateRate whose period has turned, then
 * drawWatchFace.
 */
public class WatchFaceRenderer {

    /**
     * Every hook does nothing here, so a subclass overrides only the steps its face needs; the
     * rest stay no-ops.
     */
    public void init(WatchFaceModel watchFaceModel) {
    }

    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
    }

    public void beginUpdate(UpdateRate updateRate, WatchFaceModel watchFaceModel) {
    }

    public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {
    }

    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
    }

    protected void updateColors(WatchFaceModel watchFaceModel) {
    }
}
