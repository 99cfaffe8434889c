/*
 * Shared drawing for the stadium face. The hands are pre-rendered into face-sized bitmaps held by
 * the model, and each frame composites the background, the hour bitmap, the minute bitmap and the
 * center dot, in that order. update picks which hand bitmaps to refresh for a given rate, and
 * ambientModeChanged hands off to the subclass's updateColors. Subclasses override updateHour,
 * updateMinute and drawCenterPoint to add overlays while keeping this compositing order.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import android.graphics.Canvas;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class StadiumBaseRenderer extends WatchFaceRenderer {

	@Override
	public void ambientModeChanged(final WatchFaceModel watchFaceModel) {
		updateColors(watchFaceModel);
	}

	@Override
	public void update(final UpdateRate updateRate, final WatchFaceModel watchFaceModel) {

		StadiumWatchFaceModel stadiumWatchFaceModel = (StadiumWatchFaceModel) watchFaceModel;
		// HOUR refreshes only the hour bitmap, MINUTE refreshes both, and SECOND refreshes only
		// the minute bitmap. A bitmap that is not refreshed keeps its previous drawing, and any
		// other rate redraws nothing.
		switch (updateRate) {
			case HOUR:
				updateHour(stadiumWatchFaceModel);
				break;
			case MINUTE:
				updateHour(stadiumWatchFaceModel);
				updateMinute(stadiumWatchFaceModel);
				break;
			case SECOND:
				updateMinute(stadiumWatchFaceModel);
				break;
		}
	}

	@Override
	public void drawWatchFace(final Canvas canvas, final WatchFaceModel watchFaceModel) {

		StadiumWatchFaceModel stadiumWatchFaceModel = (StadiumWatchFaceModel) watchFaceModel;
		// The background is drawn first and covers the whole canvas. The hands go on top of it,
		// and the center dot is drawn last so it covers the hands' pivot.
		canvas.drawBitmap(stadiumWatchFaceModel.getBackgroundBitmap(), 0, 0, null);
		drawHourHand(canvas, stadiumWatchFaceModel);
		drawMinuteHand(canvas, stadiumWatchFaceModel);
		drawCenterPoint(canvas, stadiumWatchFaceModel);
	}

	protected void updateHour(final StadiumWatchFaceModel model) {

		// The bitmap keeps its old contents, so it is cleared first. The hour rect is defined
		// pointing straight up from the center, so rotating around the center aims it at the hour.
		// save/restore keeps the rotation from piling up across refreshes.
		float rotateAngle = WatchTime.getCurrentTime().getHourDegreesContinuous();
		DisplayUtil.clearCanvas(model.getHourCanvas());
		model.getHourCanvas().save();
		model.getHourCanvas().rotate(rotateAngle, model.getCenterX(), model.getCenterY());
		model.getHourCanvas().drawRoundRect(model.getHourRect(), model.getHourHandEdgeRadius(), model.getHourHandEdgeRadius(), model.getHourHandPaint());
		model.getHourCanvas().restore();
	}

	protected void updateMinute(final StadiumWatchFaceModel model) {

		float rotateAngle = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
		// Same clear, rotate, draw and restore sequence as updateHour, applied to the minute
		// bitmap, rect and paint.
		DisplayUtil.clearCanvas(model.getMinuteCanvas());
		model.getMinuteCanvas().save();
		model.getMinuteCanvas().rotate(rotateAngle, model.getCenterX(), model.getCenterY());
		model.getMinuteCanvas().drawRoundRect(model.getMinuteRect(), model.getMinuteHandEdgeRadius(), model.getMinuteHandEdgeRadius(), model.getMinuteHandPaint());
		model.getMinuteCanvas().restore();
	}

	protected void drawCenterPoint(final Canvas canvas, final StadiumWatchFaceModel model) {
		canvas.drawCircle(model.getCenterX(), model.getCenterY(), model.getCenterPointRadius(), model.getCenterPointPaint());
	}

	private void drawHourHand(final Canvas canvas, final StadiumWatchFaceModel model) {
		// The hand bitmaps are allocated at full face size, so drawing them at the origin lines
		// them up with the background.
		canvas.drawBitmap(model.getHourBitmap(), 0, 0, model.getBitmapPaint());
	}

	private void drawMinuteHand(final Canvas canvas, final StadiumWatchFaceModel model) {
		canvas.drawBitmap(model.getMinuteBitmap(), 0, 0, model.getBitmapPaint());
	}
}
