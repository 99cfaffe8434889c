/*
 * Renderer used for low-bit and burn-in-protected displays. It draws white ticks, numerals, hand
 * outlines and ring on black, and only the hour and minute hands. It extends the base renderer
 * directly, so it has no second-hand drawing at all.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class AirLowBitRenderer extends AirBaseRenderer {

	/**
	 * Opaque white for the ticks, numerals, hand outlines and center ring.
	 */
	private final static int mTickHandColorAmbient = 0xFFFFFFFF;
	/**
	 * Opaque black for the face and, through the shared fill paint, for the hand and ring
	 * interiors.
	 */
	private final static int mFaceColorAmbient = 0xFF000000;

	/**
	 * Overridden sections
	 */

	@Override
	protected void updateColors(WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;

		watchFaceModelExtended.getFacePaint().setColor(mFaceColorAmbient);
		watchFaceModelExtended.getTickPaint().setColor(mTickHandColorAmbient);
		watchFaceModelExtended.getCenterCirclePaint().setColor(mTickHandColorAmbient);
		watchFaceModelExtended.getTickTextPaint().setColor(mTickHandColorAmbient);
		watchFaceModelExtended.getHandPaint().setColor(mTickHandColorAmbient);
	}

	@Override
	public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;

		// The hour hand covers the minute hand, and the center circle covers their meeting point.
		drawBackground(canvas, watchFaceModelExtended);
		drawMinuteHand(canvas, watchFaceModelExtended);
		drawHourHand(canvas, watchFaceModelExtended);
		drawCenterCircle(canvas, watchFaceModelExtended);
	}
}
