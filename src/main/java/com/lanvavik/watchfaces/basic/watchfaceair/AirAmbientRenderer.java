/*
 * Ambient-mode renderer for the Air face. It paints the ticks, numerals, hand outlines and center
 * ring white on a black face, and it leaves out the second hand. updateColors only sets the shared
 * paints in the model. The cached background picks up the new colors when the base class
 * regenerates it on init or on an ambient-mode change.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class AirAmbientRenderer extends AirInteractiveRenderer {

	/**
	 * Opaque white, used for the ticks, numerals, hand outlines and center ring.
	 */
	private final static int mTickHandColorAmbient = 0xFFFFFFFF;
	/**
	 * Opaque black. The model's hand-fill paint is the same object as the face paint, so the hand
	 * interiors and the inner disc of the center ring turn black too.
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
		// The center circle paint and the hand paint are one Paint object in the model, so this
		// line and the hand-paint line both color the same paint.
		watchFaceModelExtended.getCenterCirclePaint().setColor(mTickHandColorAmbient);
		watchFaceModelExtended.getTickTextPaint().setColor(mTickHandColorAmbient);
		watchFaceModelExtended.getHandPaint().setColor(mTickHandColorAmbient);
	}

	@Override
	public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;

		drawBackground(canvas, watchFaceModelExtended);
		// The minute hand goes first so the hour hand is drawn over it. drawSecondHand is
		// inherited but never called here, so no second hand appears.
		drawMinuteHand(canvas, watchFaceModelExtended);
		drawHourHand(canvas, watchFaceModelExtended);
		drawCenterCircle(canvas, watchFaceModelExtended);
	}
}
