package com.lanvavik.watchfaces.common.wearable.legacy;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.WindowInsets;

import com.lanvavik.clockwise.common.WatchFaceTime;
import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.watchfaces.common.wearable.ConfigurableWatchFace;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A face drawn by a model and one renderer for each watch mode. Before each frame the active
 * renderer gets beginUpdate and then update for each UpdateRate whose period has turned since the
 * last frame (CONTINUOUS on every frame), and then draws.
 */
public abstract class LegacyWatchFace extends ConfigurableWatchFace {

    protected WatchFaceModel mModel;
    protected WatchFaceRenderer mActiveRenderer;

    /**
     * A renderer must be set for every mode the watch can enter before the first layout.
     */
    private final Map<WatchMode, WatchFaceRenderer> mRenderers = new EnumMap<>(WatchMode.class);
    private final WatchFaceTime mLastUpdateTime = new WatchFaceTime();
    /**
     * True at the start so the first frame runs every update rate.
     */
    private boolean mForceUpdate = true;

    public void setWatchFaceModel(WatchFaceModel watchFaceModel) {
        mModel = watchFaceModel;
        mModel.setWatchFace(this);
    }

    public void setInteractiveRenderer(WatchFaceRenderer renderer) {
        mRenderers.put(WatchMode.INTERACTIVE, renderer);
    }

    public void setAmbientRenderer(WatchFaceRenderer renderer) {
        mRenderers.put(WatchMode.AMBIENT, renderer);
    }

    public void setLowBitRenderer(WatchFaceRenderer renderer) {
        mRenderers.put(WatchMode.LOW_BIT, renderer);
    }

    public void setScreenBurnRenderer(WatchFaceRenderer renderer) {
        mRenderers.put(WatchMode.BURN_IN, renderer);
    }

    public void setLowBitAndScreenBurnRenderer(WatchFaceRenderer renderer) {
        mRenderers.put(WatchMode.LOW_BIT_BURN_IN, renderer);
    }

    @Override
    protected void onLayout(WatchShape shape, Rect screenBounds, WindowInsets screenInsets) {
        super.onLayout(shape, screenBounds, screenInsets);
        // setWatchFaceModel must have run before the first layout.
        mModel.setSize(this);
        mModel.sizeChanged(this);
        activateRenderer();
    }

    @Override
    public void onWatchModeChanged(WatchMode watchMode) {
        super.onWatchModeChanged(watchMode);
        // Before a size is known, onLayout picks the renderer instead.
        if (getWidth() > 0) {
            activateRenderer();
        }
    }

    private void activateRenderer() {
        mActiveRenderer = mRenderers.get(getCurrentWatchMode());
        mActiveRenderer.init(mModel);
        mActiveRenderer.ambientModeChanged(mModel);
        // A newly active renderer gets every update rate on the next frame.
        mForceUpdate = true;
    }

    @Override
    protected void onCardPeek(Rect peekBounds) {
        super.onCardPeek(peekBounds);
        // Only a peek rectangle whose top is below 0 counts as a visible card.
        mModel.setCardVisible(peekBounds.top > 0);
    }

    @Override
    protected void on24HourFormatChanged(boolean is24HourFormat) {
        super.on24HourFormatChanged(is24HourFormat);
        // A format change turns no period, so every rate is forced on the next frame.
        mForceUpdate = true;
    }

    @Override
    protected void onTimeChanged(WatchFaceTime oldTime, WatchFaceTime newTime) {
        super.onTimeChanged(oldTime, newTime);
        WatchTime.getCurrentTime().set(newTime, is24HourFormat());
    }

    /**
     * Runs every update rate at once for the given time, which the renderers read as the current
     * one, without waiting for its periods to turn.
     */
    public void forceUpdate(WatchTime watchTime) {
        if (mActiveRenderer != null) {
            // mLastUpdateTime is left unchanged, so the next frame still runs the rates whose
            // periods have turned.
            runUpdates(UpdateRate.values());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mActiveRenderer == null) {
            return;
        }
        WatchFaceTime time = getTime();
        List<UpdateRate> turnedRates = new ArrayList<>();
        for (UpdateRate rate : UpdateRate.values()) {
            if (mForceUpdate || rate == UpdateRate.CONTINUOUS
                    || getPeriod(time, rate) != getPeriod(mLastUpdateTime, rate)) {
                turnedRates.add(rate);
            }
        }
        mForceUpdate = false;
        mLastUpdateTime.set(time);
        runUpdates(turnedRates.toArray(new UpdateRate[0]));
        mActiveRenderer.drawWatchFace(canvas, mModel);
    }

    private void runUpdates(UpdateRate[] rates) {
        // Every beginUpdate comes before any update, so each rate's begin step sees the model
        // before this frame's changes.
        for (UpdateRate rate : rates) {
            mActiveRenderer.beginUpdate(rate, mModel);
        }
        for (UpdateRate rate : rates) {
            mActiveRenderer.update(rate, mModel);
        }
    }

    /**
     * The number of whole periods of the rate since the epoch in local time, so that hours turn on
     * the hour of the watch's time zone.
     */
    static long getPeriod(WatchFaceTime time, UpdateRate rate) {
        // toMillis holds whole seconds only, so millis is added back. At gmtoff 19800 (UTC+5:30),
        // hours turn at local :00, not at UTC :00.
        return (time.toMillis(false) + time.gmtoff * 1000 + time.millis) / rate.millis;
    }
}
