/*
 * Holds the Air face's measurements, paints, hand rectangles and background bitmap, which the
 * renderers read. sizeChanged loads every dimension from the round or square resource set and then
 * calls init. init applies the text size and stroke width to the paints and, once the face has a
 * nonzero width, allocates the background bitmap and lays out the hand rectangles. Several getters
 * return the same Paint: the second hand shares the tick paint, the hand fill shares the face
 * paint, and the center circle shares the hand paint. A color set through one getter therefore
 * changes the others.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class AirWatchFaceModel extends WatchFaceModel {

	/**
	 * The "radius" fields are hand lengths in pixels from the center outward. The "width" fields
	 * are measured across the hand.
	 */
	private float mHourHandRadius;
	private float mHourHandWidth;

	private float mMinuteHandWidth;
	/**
	 * Inset between each hand's outer and inner rectangles, which is the visible outline
	 * thickness.
	 */
	private float mHandStrokeWidth;
	private float mMinuteHandRadius;

	private float mSecondHandRadius;
	private float mSecondHandWidth;

	/**
	 * Pixels by which the renderer shifts the "12" numeral left.
	 */
	private float mHour12HorizontalAdjustment;

	/**
	 * Distance from the face edge to the outer end of each tick, and to each numeral's anchor
	 * point.
	 */
	private float mTickEdgeMargin;
	private float mTickLength;
	private float mTickStrokeWidth;
	private float mTickTextSize;
	/**
	 * Extra horizontal gap that moves the 3 and 9 numerals inward.
	 */
	private float mTickTextMargin;

	private float mCenterCircleRadius;
	/**
	 * Thickness of the center ring, which is the outer radius minus the inner fill disc's radius.
	 */
	private float mCenterCircleStrokeWidth;

	private Paint mFacePaint = new WatchFaceFillPaint();
	private Paint mTickPaint = new WatchFaceFillPaint();
	/**
	 * Center alignment lets the renderer place the 12 and 6 without any horizontal shift.
	 */
	private Paint mTickTextPaint = new WatchFaceTextPaint("sans-serif-thin", Typeface.NORMAL, Paint.Align.CENTER);

	private Paint mHandPaint = new WatchFaceFillPaint();

	/**
	 * Filled in by the renderer at angle 0 and reused for every tick through canvas rotation.
	 */
	private PointF mTickStartPoint = new PointF();
	private PointF mTickEndPoint = new PointF();
	private RectF mSecondHandRect = new RectF();
	private RectF mMinuteHandRect = new RectF();
	/**
	 * init replaces the two inner rectangles with new objects instead of updating them in place,
	 * so references to them must be fetched again after init.
	 */
	private RectF mMinuteHandRectInner = new RectF();
	private RectF mHourHandRect = new RectF();
	private RectF mHourHandRectInner = new RectF();

	/**
	 * Stays null until init runs with a nonzero face width.
	 */
	private Bitmap mBackgroundBitmap;
	/**
	 * Draws into the background bitmap once init has attached it.
	 */
	private Canvas mBackgroundBitmapCanvas = new Canvas();

	/**
	 * Getters
	 */

	protected PointF getTickEndPoint() {
		return mTickEndPoint;
	}

	protected PointF getTickStartPoint() {
		return mTickStartPoint;
	}

	protected float getTickEdgeMargin() {
		return mTickEdgeMargin;
	}

	protected float getTickLength() {
		return mTickLength;
	}

	protected float getTickTextMargin() {
		return mTickTextMargin;
	}

	protected float getCenterCircleRadius() {
		return mCenterCircleRadius;
	}

	protected float getCenterCircleStrokeWidth() {
		return mCenterCircleStrokeWidth;
	}

	protected RectF getSecondHandRect() {
		return mSecondHandRect;
	}

	protected Paint getFacePaint() {
		return mFacePaint;
	}

	protected Paint getTickPaint() {
		return mTickPaint;
	}

	/**
	 * Returns the tick paint, so the second hand follows the tick color and stroke width.
	 */
	protected Paint getSecondHandPaint() {
		return mTickPaint;
	}

	protected Paint getTickTextPaint() {
		return mTickTextPaint;
	}

	/**
	 * Returns the face paint, so hand and ring interiors always match the face color.
	 */
	protected Paint getHandFillPaint() {
		return mFacePaint;
	}

	/**
	 * Same object as getHandPaint.
	 */
	protected Paint getCenterCirclePaint() {
		return mHandPaint;
	}

	protected Paint getHandPaint() {
		return mHandPaint;
	}

	protected RectF getMinuteHandRect() {
		return mMinuteHandRect;
	}

	protected RectF getHourHandRect() {
		return mHourHandRect;
	}

	protected RectF getMinuteHandRectInner() {
		return mMinuteHandRectInner;
	}

	protected RectF getHourHandRectInner() {
		return mHourHandRectInner;
	}

	protected Bitmap getBackgroundBitmap() {
		return mBackgroundBitmap;
	}

	protected Canvas getBackgroundBitmapCanvas() {
		return mBackgroundBitmapCanvas;
	}

	protected float getHour12HorizontalAdjustment() {
		return mHour12HorizontalAdjustment;
	}

	/**
	 * Helpers
	 */

	private RectF createInsetRect(RectF outerRect, float inset) {
		// Copies the outer rectangle and shrinks every side by the inset. For example, 100×20
		// inset by 2 becomes 96×16.
		RectF newRect = new RectF();
		newRect.set(outerRect);
		newRect.inset(inset, inset);
		return newRect;
	}

	/**
	 * Init
	 */

	@Override
	public void init(WatchFace watchFace) {
		// These read values set by sizeChanged. Before the first sizeChanged they are 0.
		mTickTextPaint.setTextSize(mTickTextSize);
		mTickPaint.setStrokeWidth(mTickStrokeWidth);

		// We need to make sure we have valid screen width and height otherwise the bitmap
		// creation will result in a crash if width and height is zero.
		if (getFaceWidth() > 0) {
			// A new bitmap is allocated on every init that sees a nonzero width. The float size is
			// truncated to whole pixels.
			mBackgroundBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
			mBackgroundBitmapCanvas.setBitmap(mBackgroundBitmap);

			// The hand runs from the center to center plus its length along x, centered on the
			// center's y, so it points right. For example, center (160,160), width 4 and length
			// 120 give (160,158)–(280,162).
			mSecondHandRect.set(getCenterX(), getCenterY() - mSecondHandWidth * 0.5f,
			    getCenterX() + mSecondHandRadius, getCenterY() + mSecondHandWidth * 0.5f);

			mMinuteHandRect.set(getCenterX(), getCenterY() - mMinuteHandWidth * 0.5f,
			    getCenterX() + mMinuteHandRadius, getCenterY() + mMinuteHandWidth * 0.5f);
			mMinuteHandRectInner = createInsetRect(mMinuteHandRect, mHandStrokeWidth);

			mHourHandRect.set(getCenterX(), getCenterY() - mHourHandWidth * 0.5f,
			    getCenterX() + mHourHandRadius, getCenterY() + mHourHandWidth * 0.5f);
			mHourHandRectInner = createInsetRect(mHourHandRect, mHandStrokeWidth);
		}
	}

	@Override
	public void sizeChanged(WatchFace watchFace) {
		// Edge margins, text size, tick length, hand sizes and circle radius have separate round
		// and square values.
		if (isRound()) {
			mTickEdgeMargin = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_edge_margin_round);
			mTickTextMargin = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_horizontal_text_margin_round);
			mTickTextSize = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_text_size_round);
			mTickLength = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_length_round);
			mHourHandWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_hour_width_round);
			mHourHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_hour_length_round);
			mMinuteHandWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_minute_width_round);
			mMinuteHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_minute_length_round);
			mSecondHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_second_length_round);
			mCenterCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_center_circle_radius_round);

		} else {
			mTickEdgeMargin = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_edge_margin_square);
			mTickTextMargin = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_horizontal_text_margin_square);
			mTickTextSize = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_text_size_square);
			mTickLength = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_length_square);
			mHourHandWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_hour_width_square);
			mHourHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_hour_length_square);
			mMinuteHandWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_minute_width_square);
			mMinuteHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_minute_length_square);
			mSecondHandRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_second_length_square);
			mCenterCircleRadius = DisplayUtil.getPixels(watchFace, R.dimen.air_center_circle_radius_square);

		}
		// The stroke widths, second-hand width, ring thickness and 12 adjustment are the same for
		// both shapes.
		mTickStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_tick_stroke_width);
		mHandStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_hand_stroke_width);
		mSecondHandWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_second_width);

		mCenterCircleStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.air_center_circle_stroke_width);
		mHour12HorizontalAdjustment = DisplayUtil.getPixels(watchFace, R.dimen.air_hour_twelve_text_horizontal_adjustment);

		init(watchFace); // Make sure to call because some of the init code is screen dependent.
	}
}
