/*
 * Interactive-mode renderer that colors the ticks, numerals, hand outlines and center ring tan
 * over a black face. It draws the second hand in addition to the hour and minute hands.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class AirInteractiveRenderer extends AirBaseRenderer {

	/**
	 * Opaque tan. The model returns the tick paint as the second-hand paint, so the second hand is
	 * drawn in this color too.
	 */
	public final static int mTickHandColorInteractive = 0xFFB29D84;
	/**
	 * Opaque black for the face, which is also the fill inside the hands and the center ring.
	 */
	public final static int mFaceColorInteractive = 0xFF000000;

	/**
	 * Overridden sections
	 */

	@Override
	protected void updateColors(WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;

		watchFaceModelExtended.getFacePaint().setColor(mFaceColorInteractive);
		watchFaceModelExtended.getTickPaint().setColor(mTickHandColorInteractive);
		watchFaceModelExtended.getCenterCirclePaint().setColor(mTickHandColorInteractive);
		watchFaceModelExtended.getTickTextPaint().setColor(mTickHandColorInteractive);
		watchFaceModelExtended.getHandPaint().setColor(mTickHandColorInteractive);
	}

	@Override
	public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;

		drawBackground(canvas, watchFaceModelExtended);
		drawMinuteHand(canvas, watchFaceModelExtended);
		drawHourHand(canvas, watchFaceModelExtended);
		// The second hand is drawn after the hour and minute hands so it crosses over them, and
		// before the center circle, which covers its base.
		drawSecondHand(canvas, watchFaceModelExtended);
		drawCenterCircle(canvas, watchFaceModelExtended);
	}

	protected void drawSecondHand(Canvas canvas, AirWatchFaceModel watchFaceModelExtended) {
		canvas.save();
		// Uses the same minus-90 rotation as the other hands. The rectangle is drawn once with the
		// tick paint and has no inner fill, so it shows as a solid bar.
		canvas.rotate(WatchTime.getCurrentTime().getSecondDegreesContinuous() - 90, watchFaceModelExtended.getCenterX(),
		    watchFaceModelExtended.getCenterY());
		canvas.drawRect(watchFaceModelExtended.getSecondHandRect(), watchFaceModelExtended.getSecondHandPaint());
		canvas.restore();
	}
}
