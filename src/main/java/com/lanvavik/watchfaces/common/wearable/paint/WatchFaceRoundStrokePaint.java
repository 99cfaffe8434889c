package com.lanvavik.watchfaces.common.wearable.paint;

/**
 * A stroke with round ends and corners.
 */
public class WatchFaceRoundStrokePaint extends WatchFaceStrokePaint {

    /**
     * Round caps reach half the stroke width past each end.
     */
    public WatchFaceRoundStrokePaint() {
        setStrokeCap(Cap.ROUND);
        setStrokeJoin(Join.ROUND);
    }
}
