package com.lanvavik.watchfaces.common.wearable.legacy;

/**
 * The periods a legacy renderer updates at, coarsest first. CONTINUOUS is every frame, about 60 a
 * second.
 */
public enum UpdateRate {
    HOUR(60 * 60 * 1000),
    MINUTE(60 * 1000),
    SECOND(1000),
    HALF_SECOND(500),
    /**
     * 16 ms is one frame at 60 a second, rounded down from 1000 / 60 = 16.7.
     */
    CONTINUOUS(16);

    public final long millis;

    UpdateRate(long millis) {
        this.millis = millis;
    }
}
