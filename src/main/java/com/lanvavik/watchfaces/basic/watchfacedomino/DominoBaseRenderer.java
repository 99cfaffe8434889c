/*
 * Shared drawing code for both domino renderers. Mode changes and HOUR or MINUTE updates reapply
 * the subclass's colors. HOUR or MINUTE updates also redraw the time text into the model's
 * offscreen bitmap, which each frame copies over the face. drawTickGrid lays out the model's rows
 * of ticks, bottom-aligned and centred, and numbers them from 0 across the rows. Each tick is a
 * short diagonal whose slant and paint depend on whether it comes before or after the current
 * value, and the current tick can be rotated by a given angle. All geometry and paints come from
 * the model.
 */
package com.lanvavik.watchfaces.basic.watchfacedomino;

import android.graphics.Canvas;

import com.lanvavik.clockwise.common.WatchShape;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

public class DominoBaseRenderer extends WatchFaceRenderer {

    private static final String TAG = "DominoBaseRenderer";

    /**
     * Length of the current tick's turn in the interactive renderer, which rotates it 90 degrees
     * over this many milliseconds.
     */
    protected static final float TICK_ANIMATION_TIME_MS = 300f;
    /**
     * Used to turn a half length into per-axis offsets for a 45 degree line.
     */
    protected static final float ROOT_2 = (float) Math.sqrt(2);

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void beginUpdate(final UpdateRate rate, final WatchFaceModel watchFaceModel) {
        switch (rate) {
            case HOUR:
            case MINUTE:
                updateColors(watchFaceModel);
                break;
        }
    }

    @Override
    public void update(final UpdateRate rate, final WatchFaceModel watchFaceModel) {
        switch (rate) {
            case HOUR:
            case MINUTE:
                // The text paint's color at this moment is baked into the bitmap, so a new color
                // from updateColors reaches the time text only when this runs again.
                generateTimeBitmap((DominoWatchFaceModel) watchFaceModel);
                break;
        }
    }

    private void generateTimeBitmap (DominoWatchFaceModel dominoWatchFaceModel) {

        // Clearing first keeps the previous time's glyphs from showing under the new text.
        DisplayUtil.clearCanvas(dominoWatchFaceModel.getTimeBitmapCanvas());

        // Create time text
        String timeText = TextUtil.getFormattedHourText(
                dominoWatchFaceModel.getContext(),
                WatchTime.getCurrentTime().get24Hour());
        // Builds hour, colon and two-digit minute, as in 9:05. The hour text comes from TextUtil,
        // using the context and the 24-hour value.
        timeText += ":";
        timeText += TextUtil.getTwoDigitNumber(
                (int) WatchTime.getCurrentTime().getMinute());

        // Calculate Text bounds and Y
        dominoWatchFaceModel.getTimeTextPaint()
                .getTextBounds(timeText, 0, timeText.length(),
                        dominoWatchFaceModel.getTimeTextBounds());
        // getTextBounds gives the ink height, so the baseline sits that far below the top margin
        // and the tops of the glyphs land near the margin.
        float textY = dominoWatchFaceModel.getTimeTextMarginTop()
                + dominoWatchFaceModel.getTimeTextBounds().height();

        // Draw Text to time bitmap
        WatchFace watchFace = (WatchFace) dominoWatchFaceModel.getContext();
        // Round faces draw at the centre x, which matches the CENTER alignment the model sets for
        // round faces. Other shapes start at the left margin.
        if (watchFace.getWatchShape() == WatchShape.CIRCLE) {
            dominoWatchFaceModel.getTimeBitmapCanvas()
                    .drawText(
                            timeText,
                            dominoWatchFaceModel.getCenterX(),
                            textY,
                            dominoWatchFaceModel.getTimeTextPaint());
        } else {
            dominoWatchFaceModel.getTimeBitmapCanvas()
                    .drawText(
                            timeText,
                            dominoWatchFaceModel.getTimeTextMarginLeft(),
                            textY,
                            dominoWatchFaceModel.getTimeTextPaint());
        }
    }

    protected void drawTickGrid(Canvas canvas,
                                DominoWatchFaceModel dominoWatchFaceModel,
                                int tickDirection,
                                float currentValue,
                                float animateDegrees) {

        float[] tickGrid;
        // Both grids sum to 60 ticks (14+14+12+12+8, and six rows of 10), so tick numbers 0 to 59
        // cover every second or minute.
        if (dominoWatchFaceModel.isRound()) {
            tickGrid = dominoWatchFaceModel.getRoundTickGrid();
        } else {
            tickGrid = dominoWatchFaceModel.getSquareTickGrid();
        }

        float halfTickLength = dominoWatchFaceModel.getTickLength() / 2;
        // A 45 degree line of half length h spans h divided by root 2 on each axis. With a tick
        // length of 20, the half is 10 and the offset about 7.07, so the two endpoints lie 20
        // apart.
        float tickTriangleSideLength = (ROOT_2 * halfTickLength) / 2;

        // tickGridStartY = Bottom - margin - total height (boxHeight * tickGrid.length)
        float tickGridStartY = dominoWatchFaceModel.getFaceHeight()
                - dominoWatchFaceModel.getBottomMargin()
                - tickGrid.length * dominoWatchFaceModel.getTickBoxHeight();

        // tickBoxWidth = (faceWidth - left/right margins) / boxes in first row
        float tickBoxWidth = (dominoWatchFaceModel.getFaceWidth()
                - (2 * dominoWatchFaceModel.getLeftRightMargin()))
                / tickGrid[0];

        // Box width comes from the first row, the widest in both grids. A 320-pixel face with
        // 20-pixel margins and 14 boxes gives 20 pixels per box. The grid starts tickGrid.length
        // box heights above the bottom margin, so it sits against the bottom.
        float tickNumber = 0;
        // Float counters stay exact for these small whole numbers, and i is cast back to index the
        // row.
        for (float i = 0; i < tickGrid.length; i++) {

            // Boxes in this row
            float count = tickGrid[(int) i];

            // tickGridStartX = left X of the row (calculated each row since row sizes vary)
            float totalTickRowWidth = tickBoxWidth * count;
            // Each row is centred on its own: with 20-pixel boxes, the 8-box row is 160 wide and
            // starts 80 left of centre.
            float tickGridStartX = dominoWatchFaceModel.getCenterX() - (totalTickRowWidth / 2);

            for (float j = 0; j < count; j++) {

                // Tick's Center X and Y
                float tickCenterX = (tickBoxWidth * j) + tickGridStartX + (tickBoxWidth / 2);
                // Tick centres sit mid-box, so row i's centre is i and a half box heights below
                // the grid top.
                float tickCenterY = (dominoWatchFaceModel.getTickBoxHeight() * i) + tickGridStartY
                        + (dominoWatchFaceModel.getTickBoxHeight() / 2);


                // The model's shared PointF is overwritten for every tick, so its value holds only
                // within this iteration.
                dominoWatchFaceModel.getTickCenterPoint().set(tickCenterX, tickCenterY);

                // The current tick is rotated by animateDegrees around its center
                if (tickNumber == currentValue) {
                    // The current tick's endpoints are taken on a circle of radius halfTickLength
                    // around the centre, at angles 180 degrees apart, and animateDegrees shifts
                    // both equally. Direction 0 starts at 315 and 135, direction 1 at 45 and 225.
                    if (tickDirection == 0){
                        GeometryUtil.updatePointOnCircle(
                                dominoWatchFaceModel.getTickStartPoint(),
                                halfTickLength,
                                315f + animateDegrees,
                                dominoWatchFaceModel.getTickCenterPoint());
                        GeometryUtil.updatePointOnCircle(
                                dominoWatchFaceModel.getTickEndPoint(),
                                halfTickLength,
                                135f + animateDegrees,
                                dominoWatchFaceModel.getTickCenterPoint());
                    } else {
                        GeometryUtil.updatePointOnCircle(
                                dominoWatchFaceModel.getTickStartPoint(),
                                halfTickLength,
                                45f + animateDegrees,
                                dominoWatchFaceModel.getTickCenterPoint());
                        GeometryUtil.updatePointOnCircle(
                                dominoWatchFaceModel.getTickEndPoint(),
                                halfTickLength,
                                225f + animateDegrees,
                                dominoWatchFaceModel.getTickCenterPoint());
                    }
                } else {
                    // Set tick start and end to form a "/" or "\", based on tickDirection
                    if ((tickDirection == 0 && tickNumber < currentValue) ||
                            (tickDirection == 1 && tickNumber > currentValue)) {
                        // Bottom left, top right
                        dominoWatchFaceModel.getTickStartPoint().set(
                                tickCenterX - tickTriangleSideLength,
                                tickCenterY + tickTriangleSideLength
                        );
                        // Before the current tick, direction 0 draws "/" and direction 1 draws
                        // "\"; after it, the slants swap. At second 59 with direction 0, ticks 0
                        // to 58 are "/". When direction 1 begins at second 0, ticks 1 to 59 are
                        // still "/", so the pattern carries across the change.
                        dominoWatchFaceModel.getTickEndPoint().set(
                                tickCenterX + tickTriangleSideLength,
                                tickCenterY - tickTriangleSideLength
                        );
                    } else {
                        // Top left, bottom right
                        dominoWatchFaceModel.getTickStartPoint().set(
                                tickCenterX - tickTriangleSideLength,
                                tickCenterY - tickTriangleSideLength
                        );
                        dominoWatchFaceModel.getTickEndPoint().set(
                                tickCenterX + tickTriangleSideLength,
                                tickCenterY + tickTriangleSideLength
                        );
                    }
                }

                // Past ticks render in past color, current and future ticks in future color.
                if (tickNumber < currentValue) {
                    // The current tick counts as future here, so it takes the future paint.
                    canvas.drawLine(
                            dominoWatchFaceModel.getTickStartPoint().x,
                            dominoWatchFaceModel.getTickStartPoint().y,
                            dominoWatchFaceModel.getTickEndPoint().x,
                            dominoWatchFaceModel.getTickEndPoint().y,
                            dominoWatchFaceModel.getPastTickPaint());
                } else {
                    canvas.drawLine(
                            dominoWatchFaceModel.getTickStartPoint().x,
                            dominoWatchFaceModel.getTickStartPoint().y,
                            dominoWatchFaceModel.getTickEndPoint().x,
                            dominoWatchFaceModel.getTickEndPoint().y,
                            dominoWatchFaceModel.getFutureTickPaint());
                }

                // Increment tick
                tickNumber++;
            }
        }
    }
}
