/*
 * Holds the Rift face's pixel sizes, paints and reusable geometry objects. sizeChanged converts
 * dimension resources to pixels, derives the hypotenuse from the face radius, and then calls init.
 * init creates the second-spike paints and applies the text size. The points, path and rect are
 * allocated once and handed out by getters, so callers can fill them in place instead of
 * allocating new objects per frame.
 */
package com.lanvavik.watchfaces.basic.watchfacerift;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class RiftWatchFaceModel extends WatchFaceModel {

    /**
     * Sets the length of the second-spike paint array. RiftInteractiveRenderer divides 100 by this
     * minus one, so five gives each later spike a band of 25.
     */
    private static final int SECOND_SPIKE_COUNT = 5;

    private float mTimeTextSize;
    private float mHourHandLength;
    private float mMinuteHandLength;
    private float mSpikeLength;
    private float mSpikeBaseWidth;
    private float mSpikeTipWidth;

    /**
     * The slots stay null until init fills them, so nothing may read these paints before init has
     * run.
     */
    private Paint[] mSecondSpikePaints = new WatchFaceFillPaint[SECOND_SPIKE_COUNT];
    private Paint mFacePaint = new WatchFaceFillPaint();
    private Paint mTimeTextPaint = new WatchFaceTextPaint("sans-serif", Typeface.NORMAL, Paint.Align.CENTER);
    private Paint mHandPaint = new WatchFaceFillPaint();
    private Paint mSpikePaint = new WatchFaceFillPaint();
    private Rect mTextBounds = new Rect();
    private PointF mOuterCirclePoint = new PointF();
    private PointF mTipMiddlePoint = new PointF();
    private PointF mTipPoint1 = new PointF();
    private PointF mTipPoint2 = new PointF();
    private PointF mBaseMiddlePoint = new PointF();
    private PointF mBasePoint1 = new PointF();
    private PointF mBasePoint2 = new PointF();
    private Path mSpikePath = new Path();

    public Paint getFacePaint() {
        return mFacePaint;
    }

    public float getTimeTextSize() {
        return mTimeTextSize;
    }

    public float getHourHandLength() {
        return mHourHandLength;
    }

    public float getMinuteHandLength() {
        return mMinuteHandLength;
    }

    public float getSpikeLength() {
        return mSpikeLength;
    }

    public float getSpikeBaseWidth() {
        return mSpikeBaseWidth;
    }

    public float getSpikeTipWidth() {
        return mSpikeTipWidth;
    }

    /**
     * Returns the face radius times the square root of 2, as computed in sizeChanged. For example,
     * a radius of 160 gives about 226.3. The value is 0 before the first sizeChanged.
     */
    public float getHypotenuse(){
        return mHypotenuse;
    }

    private float mHypotenuse;

    public Paint getTimeTextPaint() {
        return mTimeTextPaint;
    }

    public Paint getSpikePaint() {
        return mSpikePaint;
    }

    public Paint getHandPaint() {
        return mHandPaint;
    }

    public Rect getTextBounds() {
        return mTextBounds;
    }

    public Paint[] getSecondSpikePaints() {
        return mSecondSpikePaints;
    }

    public Path getSpikePath() {
        return mSpikePath;
    }

    public PointF getBasePoint2() {
        return mBasePoint2;
    }

    public PointF getBasePoint1() {
        return mBasePoint1;
    }

    public PointF getBaseMiddlePoint() {
        return mBaseMiddlePoint;
    }

    public PointF getTipPoint2() {
        return mTipPoint2;
    }

    public PointF getTipPoint1() {
        return mTipPoint1;
    }

    public PointF getTipMiddlePoint() {
        return mTipMiddlePoint;
    }

    public PointF getOuterCirclePoint() {
        return mOuterCirclePoint;
    }

    /**
     * Replaces all five second-spike paints with fresh objects on every call, so colors set on the
     * old paints are lost until a renderer sets them again. The text size is whatever sizeChanged
     * last loaded, which is 0 before the first call.
     */
    @Override
    public void init(WatchFace watchFace) {
        for (int i = 0; i < SECOND_SPIKE_COUNT; i++) {
            mSecondSpikePaints[i] = new WatchFaceFillPaint();
        }
        mTimeTextPaint.setTextSize(mTimeTextSize);

    }

    /**
     * The dimensions are read before init is called, so init applies the newly loaded time text
     * size rather than the previous one.
     */
    @Override
    public void sizeChanged(WatchFace watchFace) {
        mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.rift_time_text_size);
        mHourHandLength = DisplayUtil.getPixels(watchFace, R.dimen.rift_hour_hand_length);
        mMinuteHandLength = DisplayUtil.getPixels(watchFace, R.dimen.rift_minute_hand_length);
        mSpikeLength = DisplayUtil.getPixels(watchFace, R.dimen.rift_spike_length);
        mSpikeBaseWidth = DisplayUtil.getPixels(watchFace, R.dimen.rift_spike_base_width);
        mSpikeTipWidth = DisplayUtil.getPixels(watchFace, R.dimen.rift_spike_tip_width);

        // The radius times the square root of 2 is the distance from the center to a corner of the
        // square that encloses the face circle.
        mHypotenuse = getFaceRadius() * (float) Math.sqrt(2);

        init(watchFace);
    }
}
