/*
 * Fields written by the engine are read back through the public getters, so subclasses see shape,
 * size, mode and time only after the matching callback has run. Each frame runs in a fixed order:
 * the 24-hour check, then the time is moved on, then onTimeChanged, then onDraw, then the next
 * timer is scheduled.
 */
package com.lanvavik.clockwise.wearable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.lanvavik.clockwise.common.WatchFaceTime;
import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.WatchShape;

import java.util.TimeZone;

/**
 * Base of every watch face. Its engine turns the watch's callbacks into the face's own: shape and
 * size into onLayout, ambient mode and screen properties into onWatchModeChanged, and before each
 * frame the current time into onTimeChanged. In interactive mode it redraws at the face's
 * interactive update rate; in ambient mode on each time tick.
 */
public abstract class WatchFace extends CanvasWatchFaceService {

    /**
     * Stays null until the system asks for an engine, so invalidate does nothing before then.
     */
    private Engine mEngine;
    /**
     * Stays SQUARE until the first insets arrive.
     */
    private WatchShape mWatchShape = WatchShape.SQUARE;
    /**
     * Stays 0 until onSurfaceChanged, and onDraw skips frames while the width is 0.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Starts at INTERACTIVE, so onWatchModeChanged first fires only when the watch enters an
     * ambient mode.
     */
    private WatchMode mWatchMode = WatchMode.INTERACTIVE;
    private boolean mIs24HourFormat;
    /**
     * getTime hands out this same object, which is overwritten on every frame.
     */
    private final WatchFaceTime mTime = new WatchFaceTime();
    /**
     * Holds the previous frame's time, so onTimeChanged can compare the old time with the new one.
     */
    private final WatchFaceTime mPreviousTime = new WatchFaceTime();

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once here and checked again before each frame.
        mIs24HourFormat = DateFormat.is24HourFormat(this);
        // Resetting to the current default zone before setToNow means a change of the watch's zone
        // takes effect.
        mTime.clear(TimeZone.getDefault().getID());
        mTime.setToNow();
    }

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        mEngine = new Engine();
        return mEngine;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public WatchShape getWatchShape() {
        return mWatchShape;
    }

    public WatchFaceTime getTime() {
        return mTime;
    }

    public boolean is24HourFormat() {
        return mIs24HourFormat;
    }

    public WatchMode getCurrentWatchMode() {
        return mWatchMode;
    }

    /**
     * Asks the engine for a redraw.
     */
    public void invalidate() {
        if (mEngine != null) {
            mEngine.invalidate();
        }
    }

    protected abstract WatchFaceStyle getWatchFaceStyle();

    /**
     * One frame each second by default.
     */
    protected long getInteractiveModeUpdateRate() {
        return 1000;
    }

    protected void onLayout(WatchShape shape, Rect screenBounds, WindowInsets screenInsets) {
    }

    protected void onTimeChanged(WatchFaceTime oldTime, WatchFaceTime newTime) {
    }

    protected void on24HourFormatChanged(boolean is24HourFormat) {
    }

    public void onWatchModeChanged(WatchMode watchMode) {
    }

    protected void onCardPeek(Rect peekBounds) {
    }

    protected void onTapCommand(@WatchFaceService.TapType int tapType, int x, int y, long eventTime) {
    }

    public void onDraw(Canvas canvas) {
    }

    private class Engine extends CanvasWatchFaceService.Engine {

        private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
        private final Runnable mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        };
        private WindowInsets mInsets;
        private boolean mLowBitAmbient;
        private boolean mBurnInProtection;
        private boolean mVisible;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Sets the style once at creation, before the shape is known.
            setWatchFaceStyle(WatchFace.this.getWatchFaceStyle());
        }

        @Override
        public void onDestroy() {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            super.onDestroy();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mInsets = insets;
            mWatchShape = insets.isRound() ? WatchShape.CIRCLE : WatchShape.SQUARE;
            // Some faces place the system indicators by shape.
            setWatchFaceStyle(WatchFace.this.getWatchFaceStyle());
            // Runs onLayout again with the new shape if the size is already known.
            layout();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size is stored before layout, so onLayout sees the new bounds.
            mWidth = width;
            mHeight = height;
            layout();
            super.onSurfaceChanged(holder, format, width, height);
        }

        private void layout() {
            // Whichever of the insets or the size arrives second triggers the first onLayout.
            if (mInsets != null && mWidth > 0 && mHeight > 0) {
                onLayout(mWatchShape, new Rect(0, 0, mWidth, mHeight), mInsets);
            }
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // A missing property counts as off.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
            updateWatchMode();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            updateWatchMode();
            invalidate();
        }

        /**
         * The ambient check comes first, so the screen properties only matter in ambient mode.
         */
        private void updateWatchMode() {
            WatchMode watchMode;
            if (!isInAmbientMode()) {
                watchMode = WatchMode.INTERACTIVE;
            } else if (mLowBitAmbient && mBurnInProtection) {
                watchMode = WatchMode.LOW_BIT_BURN_IN;
            } else if (mLowBitAmbient) {
                watchMode = WatchMode.LOW_BIT;
            } else if (mBurnInProtection) {
                watchMode = WatchMode.BURN_IN;
            } else {
                watchMode = WatchMode.AMBIENT;
            }
            // Repeated calls with the same result notify no one.
            if (watchMode != mWatchMode) {
                mWatchMode = watchMode;
                onWatchModeChanged(watchMode);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mVisible = visible;
            // A visible face draws at once, and that draw schedules the next one; a hidden face
            // drops any pending frame.
            if (visible) {
                invalidate();
            } else {
                mTimerHandler.removeCallbacks(mTimerRunnable);
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode this tick is the only thing that drives redraws.
            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            super.onTapCommand(tapType, x, y, eventTime);
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onPeekCardPositionUpdate(Rect rect) {
            super.onPeekCardPositionUpdate(rect);
            onCardPeek(rect);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Until size and insets are known, neither the time nor the face is updated.
            if (mWidth == 0 || mInsets == null) {
                return;
            }
            boolean is24HourFormat = DateFormat.is24HourFormat(WatchFace.this);
            if (is24HourFormat != mIs24HourFormat) {
                mIs24HourFormat = is24HourFormat;
                on24HourFormatChanged(is24HourFormat);
            }

            // The old time is copied before mTime is overwritten; a copy made afterwards would
            // equal the new time.
            mPreviousTime.set(mTime);
            mTime.clear(TimeZone.getDefault().getID());
            mTime.setToNow();
            onTimeChanged(mPreviousTime, mTime);

            WatchFace.this.onDraw(canvas);

            // The timer runs only while the face is visible and interactive; ambient frames come
            // from onTimeTick.
            if (mVisible && !isInAmbientMode()) {
                // The next frame is due at the next turn of the update rate.
                long rate = Math.max(1, getInteractiveModeUpdateRate());
                // Only one timer is kept pending, so redraws from other sources do not stack extra
                // frames.
                mTimerHandler.removeCallbacks(mTimerRunnable);
                // For example, with a rate of 1000 and a clock ending in 250 ms, the delay is 750,
                // landing on the whole second. A rate of 0 or less counts as 1 ms.
                mTimerHandler.postDelayed(mTimerRunnable, rate - (System.currentTimeMillis() % rate));
            }
        }
    }
}
