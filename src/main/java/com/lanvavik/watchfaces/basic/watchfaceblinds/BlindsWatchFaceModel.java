/*
 * Lays out the blinds face and holds the shared drawing state: rows of blinds separated by gaps,
 * one rectangle polygon per hand, and the paints the renderers colour. init, also run on every
 * size change, splits the face height into centred rows and builds the hand polygons. The
 * renderers read rows, polygons, paints and pivot points from here and write each hand's clipped
 * rectangles back into the shared BlindsRow objects.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.Paint;
import android.graphics.PointF;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

import java.util.ArrayList;

public class BlindsWatchFaceModel extends WatchFaceModel {

    private float mGapHeight;
    private float mBlindHeight;
    private float mRowHeight;
    private ArrayList<BlindsRow> mBlindsRows;

    /**
     * Reused points: the pivot getters overwrite and return these same instances, so a caller
     * holding one sees it change on the next call.
     */
    private PointF mHandPivotPoint = new PointF(0, 0);
    private PointF mHorizontalExceptionHandPivotPoint = new PointF(0, 0);

    private float mSecondHandWidth;
    private float mMinuteHandWidth;
    private float mHourHandWidth;
    private float mSecondHandRadius;
    private float mMinuteHandRadius;
    private float mHourHandRadius;

    private RectPolygon mSecondHandPolygon;
    private RectPolygon mMinuteHandPolygon;
    private RectPolygon mHourHandPolygon;
    private float mCenterOffset;
    private int mNumberOfRows;
    private float mTopBottomExtraPx;
    private Paint mFacePaint = new WatchFaceFillPaint();
    private Paint mSecondPaint = new WatchFaceFillPaint();
    private Paint mHandPaint = new WatchFaceFillPaint();
    private Paint mHandPaintAmbient = new WatchFaceFillPaint();
    private Paint mHandPaintAmbientInner = new WatchFaceFillPaint();
    private float mAmbientRectInsetPx;

    public float getGapHeight() {
        return mGapHeight;
    }

    public float getBlindHeight() {
        return mBlindHeight;
    }

    public float getRowHeight() {
        return mRowHeight;
    }

    public ArrayList<BlindsRow> getBlindsRows() {
        return mBlindsRows;
    }

    public float getMinuteHandWidth() {
        return mMinuteHandWidth;
    }

    public float getHourHandWidth() {
        return mHourHandWidth;
    }

    public float getSecondHandWidth() {
        return mSecondHandWidth;
    }

    public float getMinuteHandRadius() {
        return mMinuteHandRadius;
    }

    public float getHourHandRadius() {
        return mHourHandRadius;
    }

    public float getSecondHandRadius() {
        return mSecondHandRadius;
    }

    public Paint getFacePaint() {
        return mFacePaint;
    }

    public Paint getSecondPaint() {
        return mSecondPaint;
    }

    public Paint getHandPaint() {
        return mHandPaint;
    }

    public RectPolygon getMinuteHandPolygon() {
        return mMinuteHandPolygon;
    }

    public RectPolygon getHourHandPolygon() {
        return mHourHandPolygon;
    }

    public RectPolygon getSecondHandPolygon() {
        return mSecondHandPolygon;
    }

    public float getCenterOffset() {
        return mCenterOffset;
    }

    public int getNumberOfRows() {
        return mNumberOfRows;
    }

    public float getTopBottomExtraPx() {
        return mTopBottomExtraPx;
    }

    /**
     * Scales a length designed for a 320 px wide face to the real width, e.g. 9 on a 400 px face
     * gives 9 * 400 / 320 = 11.25.
     */
    private float getScaledPixels(float value, WatchFace watchFace) {
        return (value / 320.0f) * watchFace.getWidth();
    }

    public Paint getHandPaintAmbient() {
        return mHandPaintAmbient;
    }

    public Paint getHandPaintAmbientInner() {
        return mHandPaintAmbientInner;
    }

    public float getAmbientRectInsetPx() {
        return mAmbientRectInsetPx;
    }

    @Override
    public void init(WatchFace watchFace) {
        // With no face width the layout is not built, so the rows list and polygons stay null
        // until a later init.
        if (getFaceWidth() > 0.0f) {
            float faceHeight = getFaceHeight();
            // A row is a 7-unit blind plus a 2-unit gap, so the blind covers the top of each
            // 9-unit row.
            mRowHeight = getScaledPixels(9.0f, watchFace);
            mGapHeight = getScaledPixels(2.0f, watchFace);
            mBlindHeight = getScaledPixels(7.0f, watchFace);

            mSecondHandWidth = (DisplayUtil.getPixels(watchFace, R.dimen.blinds_second_hand_width)) + 2.f;
            mMinuteHandWidth = (DisplayUtil.getPixels(watchFace, R.dimen.blinds_minute_hand_width)) + 2.f;
            mHourHandWidth = (DisplayUtil.getPixels(watchFace, R.dimen.blinds_hour_hand_width)) + 2.f;
            mSecondHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.blinds_second_hand_radius);
            mMinuteHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.blinds_minute_hand_radius);
            mHourHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.blinds_hour_hand_radius);
            mCenterOffset = DisplayUtil.getPixels(watchFace, R.dimen.blinds_center_offset);

            // row height is made up of the blind height and the gap height
            mNumberOfRows = (int) (faceHeight / mRowHeight);
            // The row count was truncated: a 320 px high face gives 320 / 9 = 35.5, so 35 rows
            // with 5 px left over.
            mBlindsRows = new ArrayList<>(mNumberOfRows); // list of all the rows that are drawn

            // there is usually some extra remaining space, so we adjust the top (and bottom) by 1/2 of that
            // remainder so the blinds sit symmetrically
            mTopBottomExtraPx = (faceHeight - (mNumberOfRows * mRowHeight)) * 0.5f;

            // Rows sit one row height apart after the top margin; with 35 rows on 320 px the
            // margin is 2.5, so row 0 spans 2.5 to 9.5 and row 1 spans 11.5 to 18.5.
            for (int i = 0; i < mNumberOfRows; i++) {
                float top = (i * mRowHeight) + mTopBottomExtraPx;

                BlindsRow blindsRow = new BlindsRow(top, top + mBlindHeight);
                mBlindsRows.add(blindsRow);
            }

            // Built after mCenterOffset is read, since every polygon starts at that offset.
            mSecondHandPolygon = createHandPolygon(mSecondHandRadius, mSecondHandWidth);
            mMinuteHandPolygon = createHandPolygon(mMinuteHandRadius, mMinuteHandWidth);
            mHourHandPolygon = createHandPolygon(mHourHandRadius, mHourHandWidth);

            mAmbientRectInsetPx = getScaledPixels(3.0f, watchFace);
        }
    }

    /**
     * The pivot is centre x and the vertical middle of the blind in row mNumberOfRows / 2; with
     * the rows above that is row 17, top 155.5, pivot y 159. It needs at least one row in the
     * list.
     */
    public PointF getHandPivotPoint() {
        int centerRowIndex = mNumberOfRows / 2;
        mHandPivotPoint.set(getCenterX(), (mBlindsRows.get(centerRowIndex).top + (mBlindHeight * 0.5f)));
        return mHandPivotPoint;
    }

    /**
     * The middle of the gap under the centre row, e.g. 162.5 + 1 = 163.5; the minute hand is moved
     * here when it is near horizontal.
     */
    public PointF getHorizontalExceptionHandPivotPoint() {
        int centerRowIndex = mNumberOfRows / 2;
        mHorizontalExceptionHandPivotPoint.set(getCenterX(), (mBlindsRows.get(centerRowIndex).bottom + (mGapHeight * 0.5f)));
        return mHorizontalExceptionHandPivotPoint;
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {
        // Rebuilding replaces the rows list, so rectangles cached on the old rows are dropped
        // until the renderers update again.
        init(watchFace);
    }

    /**
     * Builds a rectangle in hand-local space running along positive x from mCenterOffset to
     * mCenterOffset + radius and centred on y = 0. The renderers translate it to the pivot and
     * rotate it by the clock angle minus 90 degrees.
     */
    public RectPolygon createHandPolygon(float radius, float width) {
        return new RectPolygon(
                mCenterOffset, -width * 0.5f, // top left point
                mCenterOffset + radius, -width * 0.5f, //top right point
                mCenterOffset + radius, width * 0.5f, // bottom right point
                mCenterOffset, 0.5f * width); // bottom left point
    }
}
