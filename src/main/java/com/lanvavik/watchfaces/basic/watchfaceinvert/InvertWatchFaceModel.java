/*
 * Holds the Invert face's shared drawing state: the three paints the renderers recolor, a scratch
 * text-bounds rect, pixel dimensions, the chosen theme and the tap-ripple animation. sizeChanged
 * loads the dimensions from resources and then calls init, which applies the text size and builds
 * a new animation sized to the face. Until then the animation is null. Switching to a different
 * theme starts a tap animation.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class InvertWatchFaceModel extends WatchFaceModel {

    private Paint mFacePaint;
    private Paint mHourTextPaint;
    private Paint mMinuteTextPaint;

    /**
     * Scratch rect reused by every text measurement; each getTextBounds call overwrites it.
     */
    private Rect mTextBounds;

    private float mHourMinuteTextSpacing;
    private float mTimeTextSize;
    private float mFaceCenterToNumberCenter;
    private float mAmbientTextLineStrokeWidth;

    private InvertTheme mTheme;

    private WatchFaceTapRippleAnimation mWatchFaceAnimation;

    public InvertWatchFaceModel() {
        mFacePaint = new WatchFaceFillPaint();

        mHourTextPaint = new WatchFaceTextPaint("sans-serif-condensed", Typeface.BOLD, Paint.Align.CENTER);
        mMinuteTextPaint = new WatchFaceTextPaint("sans-serif-condensed", Typeface.BOLD, Paint.Align.CENTER);

        mTextBounds = new Rect();
        mTheme = InvertTheme.SUNSET; // default to sunset theme initially

        mWatchFaceAnimation = null; // constructed during init
    }

    public WatchFaceTapRippleAnimation getWatchFaceAnimation() {
        return mWatchFaceAnimation;
    }

    public Paint getFacePaint() {
        return mFacePaint;
    }

    public float getTimeTextSize() {
        return mTimeTextSize;
    }

    public float getHourMinuteTextSpacing() {
        return mHourMinuteTextSpacing;
    }

    public float getAmbientTextLineStrokeWidth() {
        return mAmbientTextLineStrokeWidth;
    }

    public Paint getHourTextPaint() {
        return mHourTextPaint;
    }

    public Paint getMinuteTextPaint() {
        return mMinuteTextPaint;
    }

    public Rect getTextBounds() {
        return mTextBounds;
    }

    public float getFaceCenterToNumberCenter() {
        return mFaceCenterToNumberCenter;
    }

    public InvertTheme getTheme() {
        return mTheme;
    }

    public void setTheme(InvertTheme theme) {
        InvertTheme before = mTheme;
        mTheme = theme;

        // Only a real change animates, and only once init has created the animation, so setting
        // the same theme again starts nothing.
        if (before != mTheme && null != mWatchFaceAnimation) {
            mWatchFaceAnimation.tryAnimatingForTap();
        }
    }

    /**
     * The text size comes from mTimeTextSize, so this relies on sizeChanged having set it first;
     * otherwise the float default of 0 is applied.
     */
    @Override
    public void init(WatchFace watchFace) {
        mHourTextPaint.setTextSize(mTimeTextSize);
        mMinuteTextPaint.setTextSize(mTimeTextSize);

        // Every call replaces the previous animation object and its listener.
        mWatchFaceAnimation = new WatchFaceTapRippleAnimation(watchFace.getWidth(), watchFace.getHeight(), isRound());
        // The context must be a WatchFaceInvert, or this cast throws ClassCastException.
        mWatchFaceAnimation.setTapAnimationListener((WatchFaceInvert) getContext());
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {
        // The dimensions are recomputed on every size change, so the init call below refreshes the
        // text sizes and the animation from the new values.
        mHourMinuteTextSpacing = DisplayUtil.getPixels(watchFace, R.dimen.invert_hour_minute_text_spacing);
        mTimeTextSize = DisplayUtil.getPixels(watchFace, R.dimen.invert_time_text_size);
        mFaceCenterToNumberCenter = DisplayUtil.getPixels(watchFace, R.dimen.invert_face_center_to_number_center);
        mAmbientTextLineStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.invert_ambient_text_line_stroke_width);

        init(watchFace);
    }
}
