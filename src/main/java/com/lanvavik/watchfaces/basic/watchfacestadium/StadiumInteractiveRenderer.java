/*
 * Restores the model's standard minute hand, center point and marker colors, undoing ambient or
 * low-bit recoloring. It then rebuilds the background so the markers pick up the restored color.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Sets the predefined interactive mode colors.
 */
public class StadiumInteractiveRenderer extends StadiumBaseRenderer {

	@Override
	protected void updateColors(final WatchFaceModel model) {

		StadiumWatchFaceModel stadiumWatchFaceModel = (StadiumWatchFaceModel) model;
		stadiumWatchFaceModel.getMinuteHandPaint().setColor(StadiumWatchFaceModel.MINUTE_HAND_COLOR);
		stadiumWatchFaceModel.getCenterPointPaint().setColor(StadiumWatchFaceModel.CENTER_POINT_COLOR);
		stadiumWatchFaceModel.getMinuteMarkerPaint().setColor(StadiumWatchFaceModel.MINUTE_MARKER_COLOR);
		stadiumWatchFaceModel.updateBackgroundBitmap();
	}
}
