package com.lanvavik.watchfaces.common.wearable.paint;

import android.graphics.DashPathEffect;

/**
 * A stroke of dashes dashOn long with gaps dashOff long.
 */
public class WatchFaceDashedStrokePaint extends WatchFaceStrokePaint {

    public WatchFaceDashedStrokePaint(float dashOn, float dashOff) {
        // Phase 0: the stroke starts with a full dash.
        setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
    }
}
