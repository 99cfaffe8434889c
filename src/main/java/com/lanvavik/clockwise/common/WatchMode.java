package com.lanvavik.clockwise.common;

/**
 * The watch's display mode: interactive, or ambient with the screen's low-bit and burn-in
 * properties.
 */
public enum WatchMode {
    /**
     * One mode per combination of ambient, low-bit and burn-in, so each can get its own renderer.
     */
    INTERACTIVE,
    AMBIENT,
    LOW_BIT,
    BURN_IN,
    LOW_BIT_BURN_IN
}
