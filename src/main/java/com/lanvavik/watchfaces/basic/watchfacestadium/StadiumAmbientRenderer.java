/*
 * Called on an ambient switch, this sets the minute hand to a fixed gray and resets the center
 * point and marker paints to the model's standard colors. It leaves the hour hand paint unchanged,
 * and all drawing is inherited from the base renderer.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

/**
 * Makes necessary color changes for ambient mode.
 */
public class StadiumAmbientRenderer extends StadiumBaseRenderer {

	public static final int MINUTE_HAND_COLOR_AMBIENT = 0xFF757575;

	@Override
	protected void updateColors(final WatchFaceModel model) {

		StadiumWatchFaceModel stadiumWatchFaceModel = (StadiumWatchFaceModel) model;
		stadiumWatchFaceModel.getMinuteHandPaint().setColor(MINUTE_HAND_COLOR_AMBIENT);
		stadiumWatchFaceModel.getCenterPointPaint().setColor(StadiumWatchFaceModel.CENTER_POINT_COLOR);
		stadiumWatchFaceModel.getMinuteMarkerPaint().setColor(StadiumWatchFaceModel.MINUTE_MARKER_COLOR);
		// The minute marker dots are baked into the background bitmap, so it must be redrawn after
		// the marker paint changes, or the old color stays on screen.
		stadiumWatchFaceModel.updateBackgroundBitmap();
	}
}
