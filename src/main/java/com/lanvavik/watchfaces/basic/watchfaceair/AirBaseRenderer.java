/*
 * Drawing logic shared by all Air renderers. A background bitmap holding the face, tick lines and
 * quarter-hour numerals is built only when colors change, and each frame copies that bitmap and
 * draws rotated hand rectangles over it. init and ambientModeChanged both call the subclass's
 * updateColors before regenerating the bitmap, because the bitmap keeps whatever colors the shared
 * paints hold at that moment. The model lays out each hand rectangle pointing right from the
 * center, so each hand is rotated by its angle minus 90 degrees.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class AirBaseRenderer extends WatchFaceRenderer {

	/**
	 * Spacing of the numerals at 12, 3, 6 and 9: any five-minute mark that divides evenly by this
	 * gets a number instead of a tick.
	 */
	public final static int MIN_IN_QUARTER_HR = 15;

	@Override
	public void init(WatchFaceModel watchFaceModel) {
		// Colors must be set first, because the bitmap generation draws with these paints.
		updateColors(watchFaceModel);
		generateBackgroundBitmap(watchFaceModel);
	}

	/**
	 * This is called when the watch has changed between ambient and interactive modes.
	 * The colors are updated and the background bitmap is regenerated for the new mode.
	 */
	@Override
	public void ambientModeChanged(WatchFaceModel watchFaceModel) {
		updateColors(watchFaceModel);
		generateBackgroundBitmap(watchFaceModel);
	}

	protected void drawBackground(Canvas canvas, AirWatchFaceModel watchFaceModelExtended) {
		// The bitmap is face-sized and drawn at the origin with no paint, which replaces the whole
		// frame's background.
		canvas.drawBitmap(watchFaceModelExtended.getBackgroundBitmap(), 0, 0, null);
	}

	protected void drawMinuteHand(Canvas canvas, AirWatchFaceModel watchFaceModelExtended) {
		canvas.save();
		// Subtracting 90 turns the right-pointing rectangle so that an angle of 0 points up. At 90
		// degrees the hand keeps pointing right.
		canvas.rotate(WatchTime.getCurrentTime().getMinuteDegreesContinuous() - 90, watchFaceModelExtended.getCenterX(),
		    watchFaceModelExtended.getCenterY());
		// The outline is drawn in the hand color. The inner rectangle, inset by the hand stroke
		// width, is then filled with the face color, which leaves a hollow hand with a border of
		// that width.
		canvas.drawRect(watchFaceModelExtended.getMinuteHandRect(), watchFaceModelExtended.getHandPaint());
		canvas.drawRect(watchFaceModelExtended.getMinuteHandRectInner(), watchFaceModelExtended.getHandFillPaint());
		// Restoring undoes the rotation, so the next hand rotates from an unrotated canvas.
		canvas.restore();
	}

	protected void drawHourHand(Canvas canvas, AirWatchFaceModel watchFaceModelExtended) {
		canvas.save();
		canvas.rotate(WatchTime.getCurrentTime().getHourDegreesContinuous() - 90, watchFaceModelExtended.getCenterX(),
		    watchFaceModelExtended.getCenterY());
		canvas.drawRect(watchFaceModelExtended.getHourHandRect(), watchFaceModelExtended.getHandPaint());
		canvas.drawRect(watchFaceModelExtended.getHourHandRectInner(), watchFaceModelExtended.getHandFillPaint());
		canvas.restore();
	}

	protected void drawCenterCircle(Canvas canvas, AirWatchFaceModel watchFaceModelExtended) {
		// A full disc in the hand color is covered by a smaller disc in the face color. The result
		// is a ring as thick as the center circle stroke width, drawn over the point where the
		// hands meet.
		canvas.drawCircle(watchFaceModelExtended.getCenterX(), watchFaceModelExtended.getCenterY(),
		    watchFaceModelExtended.getCenterCircleRadius(), watchFaceModelExtended.getCenterCirclePaint());
		canvas.drawCircle(watchFaceModelExtended.getCenterX(), watchFaceModelExtended.getCenterY(),
		    watchFaceModelExtended.getCenterCircleRadius() - watchFaceModelExtended.getCenterCircleStrokeWidth(),
		    watchFaceModelExtended.getHandFillPaint());

	}

	protected void generateBackgroundBitmap(WatchFaceModel watchFaceModel) {
		AirWatchFaceModel watchFaceModelExtended = (AirWatchFaceModel) watchFaceModel;
		Canvas backgroundCanvas = watchFaceModelExtended.getBackgroundBitmapCanvas();
		// Clearing first keeps marks drawn with the previous mode's colors from surviving outside
		// the face rectangle.
		DisplayUtil.clearCanvas(backgroundCanvas);
		backgroundCanvas.drawRect(watchFaceModelExtended.getFaceRect(), watchFaceModelExtended.getFacePaint());

		// The tick line is computed once at angle 0. It starts tickEdgeMargin inside the face edge
		// and ends tickLength further in, and every tick reuses it by rotating the canvas.
		GeometryUtil.updatePointOnCircle(watchFaceModelExtended.getTickStartPoint(),
		    watchFaceModelExtended.getFaceRadius() - watchFaceModelExtended.getTickEdgeMargin(), 0,
		    watchFaceModelExtended.getCenter());
		GeometryUtil.updatePointOnCircle(watchFaceModelExtended.getTickEndPoint(), watchFaceModelExtended.getFaceRadius()
		    - watchFaceModelExtended.getTickEdgeMargin() - watchFaceModelExtended.getTickLength(), 0,
		    watchFaceModelExtended.getCenter());

		// Quarter hours get a number, the other five-minute marks get a tick line.
		for (int minute = 0; minute < 60; minute += 5) {
			float degrees = WatchTime.getDegreesFromMinute(minute);

			if ((minute % MIN_IN_QUARTER_HR) == 0) {
				// Minute 0 shows 12. Otherwise minute/15*3 maps 15 to 3, 30 to 6 and 45 to 9.
				int hourToDisplay = minute == 0 ? 12 : ((minute / MIN_IN_QUARTER_HR) * 3);
				String strHourNumber = String.format("%d", hourToDisplay);

				Rect hourTextBounds = new Rect();
				watchFaceModelExtended.getTickTextPaint().getTextBounds(strHourNumber, 0, strHourNumber.length(),
				    hourTextBounds);

				// Anchors the numeral at the same distance from the edge as the outer end of the
				// ticks. The switch below then pulls it inward.
				PointF ptTextLocation = GeometryUtil.getPointOnCircle(watchFaceModelExtended.getFaceRadius()
				    - watchFaceModelExtended.getTickEdgeMargin(), degrees, watchFaceModelExtended.getCenter());

				Paint textPaint = watchFaceModelExtended.getTickTextPaint();
				// Ascent is negative and descent positive, so half their sum is the usually
				// negative offset from the baseline to the glyphs' vertical middle. Subtracting it
				// lowers the baseline, which centers the text vertically on the point.
				float pixelsFromBaselineToCenterOfText = (textPaint.descent() + textPaint.ascent()) / 2;

				// The text paint is center-aligned, so only 3 and 9 need x shifts. Each numeral
				// moves inward: 3 left and 9 right by half its width plus the text margin, 6 up
				// and 12 down by half its height.
				switch (hourToDisplay) {
				case 3:
					ptTextLocation.y -= pixelsFromBaselineToCenterOfText;
					ptTextLocation.x -= (hourTextBounds.width() * 0.5f);
					ptTextLocation.x -= watchFaceModelExtended.getTickTextMargin();
					break;
				case 6:
					ptTextLocation.y -= (hourTextBounds.height() * 0.5f);
					ptTextLocation.y -= pixelsFromBaselineToCenterOfText;
					break;
				case 9:
					ptTextLocation.y -= pixelsFromBaselineToCenterOfText;
					ptTextLocation.x += (hourTextBounds.width() * 0.5f);
					ptTextLocation.x += watchFaceModelExtended.getTickTextMargin();
					break;
				case 12:
					ptTextLocation.y += (hourTextBounds.height() * 0.5f);
					ptTextLocation.y -= pixelsFromBaselineToCenterOfText;
					if (!watchFaceModelExtended.isRound()) {
						// Square faces move the 12 down one extra pixel.
						ptTextLocation.y += 1;
					}
					ptTextLocation.x -= watchFaceModelExtended.getHour12HorizontalAdjustment();
					break;
				default:
					// Do nothing
					break;
				}

				backgroundCanvas.drawText(strHourNumber, ptTextLocation.x, ptTextLocation.y,
				    watchFaceModelExtended.getTickTextPaint());
			} else {
				// The canvas is rotated by this minute's angle around the center so the shared
				// tick line lands at that mark. Restoring afterwards keeps the rotations from
				// adding up across iterations.
				backgroundCanvas.save();
				backgroundCanvas.rotate(degrees, watchFaceModelExtended.getCenterX(), watchFaceModelExtended.getCenterY());
				backgroundCanvas.drawLine(watchFaceModelExtended.getTickStartPoint().x,
				    watchFaceModelExtended.getTickStartPoint().y, watchFaceModelExtended.getTickEndPoint().x,
				    watchFaceModelExtended.getTickEndPoint().y, watchFaceModelExtended.getTickPaint());
				backgroundCanvas.restore();
			}

		}
	}
}
