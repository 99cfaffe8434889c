/*
 * Holds the geometry of a legacy face, meaning its bounds, centre and whether it is round, along
 * with whether a card is showing and the face that serves as the Context. Code in this package
 * writes these through the package-private setters, and renderers read them through the public
 * getters. getFaceRect and getCenter return the model's own objects, so each setSize call changes
 * in place any reference a renderer kept. getContext returns null until setWatchFace has been
 * called.
 */
package com.lanvavik.watchfaces.common.wearable.legacy;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.clockwise.wearable.WatchFace;

/**
 * Sizes, paints and shapes of a legacy face, shared by its renderers. The face sets the size and
 * calls sizeChanged; each model loads its dimensions there and calls init itself.
 */
public abstract class WatchFaceModel {

    /**
     * The face is stored here and also handed out as the Context for loading resources.
     */
    private WatchFace mWatchFace;
    private final RectF mFaceRect = new RectF();
    private final PointF mCenter = new PointF();
    private boolean mIsRound;
    private boolean mIsCardVisible;

    void setWatchFace(WatchFace watchFace) {
        mWatchFace = watchFace;
    }

    void setSize(WatchFace watchFace) {
        // The bounds always start at the origin, so the centre is half the width and half the
        // height: a 320 x 320 face gives (160, 160).
        mFaceRect.set(0, 0, watchFace.getWidth(), watchFace.getHeight());
        mCenter.set(mFaceRect.centerX(), mFaceRect.centerY());
        // Only a CIRCLE shape counts as round, and every other shape reads as not round.
        mIsRound = watchFace.getWatchShape() == WatchShape.CIRCLE;
    }

    void setCardVisible(boolean isCardVisible) {
        mIsCardVisible = isCardVisible;
    }

    public abstract void init(WatchFace watchFace);

    public abstract void sizeChanged(WatchFace watchFace);

    public Context getContext() {
        return mWatchFace;
    }

    public float getFaceWidth() {
        return mFaceRect.width();
    }

    public float getFaceHeight() {
        return mFaceRect.height();
    }

    /**
     * Uses the shorter side, so a 320 x 290 face has a radius of 145.
     */
    public float getFaceRadius() {
        return Math.min(mFaceRect.width(), mFaceRect.height()) * 0.5f;
    }

    public RectF getFaceRect() {
        return mFaceRect;
    }

    public PointF getCenter() {
        return mCenter;
    }

    public float getCenterX() {
        return mCenter.x;
    }

    public float getCenterY() {
        return mCenter.y;
    }

    public boolean isRound() {
        return mIsRound;
    }

    public boolean isCardVisible() {
        return mIsCardVisible;
    }
}
