package com.lanvavik.watchfaces.common.wearable.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.SystemClock;

/**
 * The ripple that reveals a new look after a tap. onTap keeps the tap's location; when the face
 * then changes its look it calls tryAnimatingForTap, which marks the animation bitmap invalid. The
 * face draws its old look into that bitmap and marks it valid, and from then on drawRipple draws the
 * snapshot everywhere outside a circle that grows from the tap until the new look covers the face.
 */
public class WatchFaceTapRippleAnimation {

    /**
     * Progress runs from 0 to 1 over this time.
     */
    public static final long ANIMATION_DURATION_MS = 500;

    /**
     * Held while the animation bitmap or the state that it snapshots is written.
     */
    public final Object ANIMATION_BITMAP_LOCK = new Object();

    public interface TapAnimationListener {
        void onTapAnimationFinished();
    }

    private final Bitmap mAnimationBitmap;
    private final Canvas mAnimationBitmapCanvas;
    private final Path mRipplePath = new Path();
    /**
     * Stays at the centre until the first tap.
     */
    private final PointF mLastTapLocation;
    private final boolean mIsRound;
    private TapAnimationListener mTapAnimationListener;
    private boolean mIsTapPending;
    private boolean mIsAnimating;
    private boolean mIsAnimationBitmapInvalid;
    /**
     * -1 means the clock starts at the first update after the snapshot, so time spent waiting for
     * it does not count.
     */
    private long mAnimationStartTime = -1;
    private float mProgress;

    public WatchFaceTapRippleAnimation(int width, int height, boolean isRound) {
        // A single full-screen bitmap of fixed size; a different face size needs a new animation.
        mAnimationBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mAnimationBitmapCanvas = new Canvas(mAnimationBitmap);
        mLastTapLocation = new PointF(width * 0.5f, height * 0.5f);
        mIsRound = isRound;
    }

    public void setTapAnimationListener(TapAnimationListener tapAnimationListener) {
        mTapAnimationListener = tapAnimationListener;
    }

    public void onTap(int x, int y) {
        mLastTapLocation.set(x, y);
        mIsTapPending = true;
    }

    public PointF getLastTapLocation() {
        return mLastTapLocation;
    }

    /**
     * Starts the ripple if a tap is waiting for it, and asks the face for a snapshot of its look.
     */
    public void tryAnimatingForTap() {
        // A look change without a pending tap starts nothing.
        if (mIsTapPending) {
            mIsTapPending = false;
            mIsAnimating = true;
            mAnimationStartTime = -1;
            mProgress = 0;
            mIsAnimationBitmapInvalid = true;
        }
    }

    /**
     * Moves the ripple on to the current time; true while it runs.
     */
    public boolean updateAnimation() {
        if (!mIsAnimating) {
            return false;
        }
        if (mIsAnimationBitmapInvalid) {
            // The ripple waits for the snapshot of the old look.
            return true;
        }
        long now = SystemClock.uptimeMillis();
        if (mAnimationStartTime < 0) {
            mAnimationStartTime = now;
        }
        // For example, 250 ms after the start gives 0.5.
        mProgress = Math.min(1f, (now - mAnimationStartTime) / (float) ANIMATION_DURATION_MS);
        if (mProgress >= 1f) {
            mIsAnimating = false;
            if (mTapAnimationListener != null) {
                // The listener is told once, on the update that reaches 1.
                mTapAnimationListener.onTapAnimationFinished();
            }
        }
        return mIsAnimating;
    }

    public boolean isAnimationBitmapInvalid() {
        return mIsAnimationBitmapInvalid;
    }

    public void setIsAnimationBitmapInvalid(boolean isAnimationBitmapInvalid) {
        mIsAnimationBitmapInvalid = isAnimationBitmapInvalid;
    }

    public Canvas getAnimationBitmapCanvas() {
        return mAnimationBitmapCanvas;
    }

    /**
     * Draws the snapshot outside the ripple's circle. The circle reaches the far edge of a face of
     * the given radius when the animation ends.
     */
    public void drawRipple(Canvas canvas, float radius, float centerX, float centerY, float tapX, float tapY) {
        // Nothing is drawn while the animation is idle or the snapshot is not ready.
        if (!mIsAnimating || mIsAnimationBitmapInvalid) {
            return;
        }
        updateAnimation();
        // The update above may end the animation; that frame then shows only the new look.
        if (!mIsAnimating) {
            return;
        }
        // A square face's corners lie farther than its radius from the center.
        float faceReach = mIsRound ? radius : radius * (float) Math.sqrt(2);
        // The final radius is the tap's distance from the centre plus the face's reach. For
        // example, on a round face of radius 100, a tap 30 from the centre ends at 130.
        float rippleRadius = mProgress * (faceReach + (float) Math.hypot(tapX - centerX, tapY - centerY));
        // The snapshot cannot be rewritten while it is being copied to the screen.
        synchronized (ANIMATION_BITMAP_LOCK) {
            mRipplePath.reset();
            mRipplePath.addCircle(tapX, tapY, rippleRadius, Path.Direction.CW);
            // Inverse fill keeps the area outside the circle, so the old look shrinks away from
            // the tap.
            mRipplePath.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.save();
            canvas.clipPath(mRipplePath);
            canvas.drawBitmap(mAnimationBitmap, 0, 0, null);
            canvas.restore();
        }
    }
}
