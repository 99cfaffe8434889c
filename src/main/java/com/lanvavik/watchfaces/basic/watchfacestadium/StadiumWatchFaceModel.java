/*
 * Holds the geometry, paints and off-screen bitmaps that the stadium renderers draw with.
 * sizeChanged turns dimension resources into hand rects and radii, then calls init. init allocates
 * face-sized hour, minute and background bitmaps with their canvases, sets the default colors and
 * paints the background. init reads the marker stroke width and background radius, which only
 * sizeChanged sets. Renderers recolor the paints and draw into the bitmaps through the protected
 * getters. Those getters return the live objects, so any change a renderer makes is model state.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceStrokePaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class StadiumWatchFaceModel extends WatchFaceModel {

	/**
	 * These colors are protected so the renderers can restore them when leaving ambient or low-bit
	 * mode.
	 */
	protected static final int MINUTE_MARKER_COLOR = Color.rgb(97, 97, 97);
	protected static final int MINUTE_HAND_COLOR = Color.rgb(255, 235, 59);
	protected static final int CENTER_POINT_COLOR = Color.rgb(33, 33, 33);
	/**
	 * The overlay paint also uses this background color, so the low-bit cutouts blend into the
	 * background.
	 */
	private static final int BACKGROUND_COLOR = Color.rgb(33, 33, 33);
	private static final int HOUR_HAND_COLOR = Color.rgb(255, 255, 255);

	// Hour objects
	private RectF mHourRect;
	private Bitmap mHourBitmap;
	private Canvas mHourCanvas;
	private RectF mAmbientHourRect;
	/**
	 * Set to half the hand width, which makes both ends of the rounded rect full semicircles.
	 */
	private float mHourHandEdgeRadius;
	private float mAmbientHourHandEdgeRadius;
	private Paint mHourHandPaint;

	// Minute objects
	private RectF mMinuteRect;
	private RectF mAmbientMinuteRect;
	private Bitmap mMinuteBitmap;
	private Canvas mMinuteCanvas;
	private float mMinuteHandEdgeRadius;
	private float mAmbientMinuteHandEdgeRadius;
	private Paint mMinuteHandPaint;

	// Bitmap
	private Paint mBitmapPaint;

	// Background objects
	private Bitmap mBackgroundBitmap;
	private Canvas mBackgroundCanvas;

	// Round dots
	private float mMinuteMarkerRadius;
	/**
	 * This width reaches the marker paint only when init runs, so it takes effect at the next
	 * init.
	 */
	private float mMinuteMarkerStrokeWidth;
	/**
	 * Distance from the face center to each minute marker dot.
	 */
	private float mBackgroundRadius;
	private Paint mMinuteMarkerPaint;

	// Center Point elements
	private float mCenterPointRadius;
	private Paint mCenterPointPaint;

	// ambient objects
	private float mAmbientCenterPointRadius;
	private Paint mAmbientOverlayPaint;

	/**
	 * The rects and paints are created once here and then mutated in place by sizeChanged, init
	 * and the renderers.
	 */
	public StadiumWatchFaceModel() {

		mHourRect = new RectF();
		mAmbientHourRect = new RectF();
		mHourHandPaint = new WatchFaceFillPaint();

		mMinuteRect = new RectF();
		mAmbientMinuteRect = new RectF();
		mMinuteHandPaint = new WatchFaceFillPaint();

		mBitmapPaint = new Paint();

		mCenterPointPaint = new WatchFaceFillPaint();

		mMinuteMarkerPaint = new WatchFaceStrokePaint();

		mAmbientOverlayPaint = new WatchFaceFillPaint();
	}

	@Override
	public void init(final WatchFace watchFace) {

		// Hour hand items
		mHourBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
		// Every init allocates new face-sized bitmaps and canvases, replacing the previous ones. A
		// rotated hand fits anywhere in them, and the layer can be drawn at the origin.
		mHourCanvas = new Canvas(mHourBitmap);
		mHourHandPaint.setColor(HOUR_HAND_COLOR);

		// Minute hand items
		mMinuteBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
		mMinuteCanvas = new Canvas(mMinuteBitmap);
		mMinuteHandPaint.setColor(MINUTE_HAND_COLOR);

		// Bitmap paint
		mBitmapPaint.setAntiAlias(true);
		// Filtering and dithering apply when the hand bitmaps are composited onto the face.
		mBitmapPaint.setFilterBitmap(true);
		mBitmapPaint.setDither(true);

		// Center Point items
		mCenterPointPaint.setColor(CENTER_POINT_COLOR);

		// Minute marker items
		mMinuteMarkerPaint.setColor(MINUTE_MARKER_COLOR);
		mMinuteMarkerPaint.setStrokeWidth(mMinuteMarkerStrokeWidth);

		mBackgroundBitmap = Bitmap.createBitmap((int) getFaceWidth(), (int) getFaceHeight(), Bitmap.Config.ARGB_8888);
		mBackgroundCanvas = new Canvas(mBackgroundBitmap);
		// This has to run after mBackgroundCanvas is created, because updateBackgroundBitmap draws
		// into it.
		updateBackgroundBitmap();

		mAmbientOverlayPaint.setColor(BACKGROUND_COLOR);
	}

	protected void updateBackgroundBitmap() {

		// Filling the whole bitmap first erases the old dots, so recoloring the markers leaves no
		// stale pixels.
		mBackgroundCanvas.drawColor(BACKGROUND_COLOR);
		// Draw a marker dot for each minute around the face
		for (int i = 0; i < 60; i++) {

			// Calculate where minute dot will go in radians
			float angleInRadians = (float) Math.toRadians(WatchTime.getDegreesFromMinute(i));
			// Position of the dot on the background radius around the center
			float rotateX = (float)(mBackgroundRadius * Math.cos(angleInRadians) + getCenter().x);
			// Canvas y grows downward. With radius 150 and an angle of 90 degrees, a dot lands at
			// (cx, cy + 150), directly below the center.
			float rotateY = (float)(mBackgroundRadius * Math.sin(angleInRadians) + getCenter().y);
			mBackgroundCanvas.drawCircle(rotateX, rotateY, mMinuteMarkerRadius, mMinuteMarkerPaint);
		}
	}

	@Override
	public void sizeChanged(final WatchFace watchFace) {

		// Worked example: centerX 160, width 10 and half-width 5 give left 155 and right 165.
		// centerY 160, counter length 20 and length 100 give a bottom edge of 180 and a top edge
		// of 80. The rect reaches mostly above the center, with a short tail below it.
		float handLength = DisplayUtil.getPixels(watchFace, R.dimen.stadium_hour_hand_length);
		float handWidth = DisplayUtil.getPixels(watchFace, R.dimen.stadium_hour_hand_width);
		float handHalfWidth = handWidth / 2;
		float left = getCenterX() - handHalfWidth;
		float top = getCenterY() + DisplayUtil.getPixels(watchFace, R.dimen.stadium_hour_hand_counter_length);
		mHourRect.set(left, top - handLength, left + handWidth, top);
		createInnerRect(mHourRect, mAmbientHourRect);
		mHourHandEdgeRadius = handHalfWidth;
		// The inner rect is 4 px narrower, so a 10 px hand gives an inner width of 6 and an inner
		// radius of 3.
		mAmbientHourHandEdgeRadius = (mAmbientHourRect.right - mAmbientHourRect.left) / 2;

		handLength = DisplayUtil.getPixels(watchFace, R.dimen.stadium_minute_hand_length);
		handWidth = DisplayUtil.getPixels(watchFace, R.dimen.stadium_minute_hand_width);
		handHalfWidth = handWidth / 2;
		left = getCenterX() - handHalfWidth;
		top = getCenterY() + DisplayUtil.getPixels(watchFace, R.dimen.stadium_minute_hand_counter_length);
		mMinuteRect.set(left, top - handLength, left + handWidth, top);
		createInnerRect(mMinuteRect, mAmbientMinuteRect);
		mMinuteHandEdgeRadius = handHalfWidth;
		mAmbientMinuteHandEdgeRadius = (mAmbientMinuteRect.right - mAmbientMinuteRect.left) / 2;

		mCenterPointRadius = DisplayUtil.getPixels(watchFace, R.dimen.stadium_center_point_radius);
		// Shrinking by 2 px matches the 2 px inset of the hand cutouts, so every low-bit outline
		// has the same thickness.
		mAmbientCenterPointRadius = mCenterPointRadius - 2;

		mBackgroundRadius = DisplayUtil.getPixels(watchFace, R.dimen.stadium_background_radius);
		mMinuteMarkerRadius = DisplayUtil.getPixels(watchFace, R.dimen.stadium_minute_marker_radius);
		mMinuteMarkerStrokeWidth = DisplayUtil.getPixels(watchFace, R.dimen.stadium_minute_marker_stroke_width);

		// init runs last so it sees the new radii and stroke width and can reallocate the bitmaps
		// at the current face size.
		init(watchFace);
	}

	/**
	 * Copies the hand rect into innerRect, then shrinks it by 2 px on each side around the same
	 * center.
	 */
	private void createInnerRect(final RectF rectF, final RectF innerRect) {

		innerRect.set(rectF);
		innerRect.inset(2, 2);
	}

	protected Bitmap getHourBitmap() {
		return mHourBitmap;
	}

	protected Canvas getHourCanvas() {
		return mHourCanvas;
	}

	protected RectF getHourRect() {
		return mHourRect;
	}

	protected float getHourHandEdgeRadius() {
		return mHourHandEdgeRadius;
	}

	protected Paint getHourHandPaint() {
		return mHourHandPaint;
	}

	protected Bitmap getMinuteBitmap() {
		return mMinuteBitmap;
	}

	protected Canvas getMinuteCanvas() {
		return mMinuteCanvas;
	}

	protected RectF getMinuteRect() {
		return mMinuteRect;
	}

	protected float getMinuteHandEdgeRadius() {
		return mMinuteHandEdgeRadius;
	}

	protected Paint getMinuteHandPaint() {
		return mMinuteHandPaint;
	}

	protected Paint getBitmapPaint() {
		return mBitmapPaint;
	}

	protected float getCenterPointRadius() {
		return mCenterPointRadius;
	}

	protected Paint getCenterPointPaint() {
		return mCenterPointPaint;
	}

	protected Bitmap getBackgroundBitmap() {
		return mBackgroundBitmap;
	}

	protected Paint getMinuteMarkerPaint() {
		return mMinuteMarkerPaint;
	}

	protected RectF getAmbientHourRect() {
		return mAmbientHourRect;
	}

	protected float getAmbientHourHandEdgeRadius() {
		return mAmbientHourHandEdgeRadius;
	}

	protected float getAmbientMinuteHandEdgeRadius() {
		return mAmbientMinuteHandEdgeRadius;
	}

	protected RectF getAmbientMinuteRect() {
		return mAmbientMinuteRect;
	}

	protected float getAmbientCenterPointRadius() {
		return mAmbientCenterPointRadius;
	}

	protected Paint getAmbientOverlayPaint() {
		return mAmbientOverlayPaint;
	}
}
