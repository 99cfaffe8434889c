/*
 * WatchFace sets CIRCLE for round insets and SQUARE otherwise.
 */
package com.lanvavik.clockwise.common;

public enum WatchShape {
    CIRCLE,
    SQUARE
}
