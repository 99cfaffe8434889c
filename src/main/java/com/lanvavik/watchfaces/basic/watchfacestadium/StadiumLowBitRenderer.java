/*
 * Used for the low-bit and burn-in modes. It paints the minute hand, center point and markers
 * white, then covers each hand and the center dot with a slightly smaller shape in the overlay
 * paint, which the model sets to the background color. Only a thin lit outline of each shape
 * remains. The renderer holds no fields of its own.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

/**
 * Rendering for Lowbit and Burn-In prevention modes.
 */
public class StadiumLowBitRenderer extends StadiumBaseRenderer {

	@Override
	protected void updateColors(final WatchFaceModel model) {

		StadiumWatchFaceModel stadiumWatchFaceModel = (StadiumWatchFaceModel) model;
		stadiumWatchFaceModel.getMinuteHandPaint().setColor(Color.WHITE);
		stadiumWatchFaceModel.getCenterPointPaint().setColor(Color.WHITE);
		stadiumWatchFaceModel.getMinuteMarkerPaint().setColor(Color.WHITE);
		stadiumWatchFaceModel.updateBackgroundBitmap();
	}

	@Override
	protected void drawCenterPoint(final Canvas canvas, final StadiumWatchFaceModel model) {

		super.drawCenterPoint(canvas, model);
		// The full dot is drawn first, then an inner circle 2 px smaller in radius in the
		// background color. For example, a radius of 8 leaves a 2 px ring from 6 to 8.
		canvas.drawCircle(model.getCenterX(), model.getCenterY(), model.getAmbientCenterPointRadius(), model.getAmbientOverlayPaint());
	}

	@Override
	protected void updateHour(final StadiumWatchFaceModel model) {

		float rotateAngle = WatchTime.getCurrentTime().getHourDegreesContinuous();
		DisplayUtil.clearCanvas(model.getHourCanvas());
		model.getHourCanvas().save();
		model.getHourCanvas().rotate(rotateAngle, model.getCenterX(), model.getCenterY());
		model.getHourCanvas().drawRoundRect(model.getHourRect(), model.getHourHandEdgeRadius(), model.getHourHandEdgeRadius(), model.getHourHandPaint());
		// The inner rect is the hand rect inset 2 px per side and is drawn under the same
		// rotation, so the cutout stays aligned with the hand. What remains is a 2 px outline.
		model.getHourCanvas().drawRoundRect(model.getAmbientHourRect(),  model.getAmbientHourHandEdgeRadius(), model.getAmbientHourHandEdgeRadius(), model.getAmbientOverlayPaint());
		model.getHourCanvas().restore();
	}

	@Override
	protected void updateMinute(final StadiumWatchFaceModel model) {

		float rotateAngle = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
		DisplayUtil.clearCanvas(model.getMinuteCanvas());
		model.getMinuteCanvas().save();
		model.getMinuteCanvas().rotate(rotateAngle, model.getCenterX(), model.getCenterY());
		model.getMinuteCanvas().drawRoundRect(model.getMinuteRect(), model.getMinuteHandEdgeRadius(), model.getMinuteHandEdgeRadius(), model.getMinuteHandPaint());
		// Same 2 px cutout as the hour hand, drawn inside the same rotated save/restore block.
		model.getMinuteCanvas().drawRoundRect(model.getAmbientMinuteRect(), model.getAmbientMinuteHandEdgeRadius(), model.getAmbientMinuteHandEdgeRadius(), model.getAmbientOverlayPaint());
		model.getMinuteCanvas().restore();
	}
}
