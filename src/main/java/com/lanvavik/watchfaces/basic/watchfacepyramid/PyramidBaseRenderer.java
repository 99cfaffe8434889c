/*
 * Lays out a grid of small triangles, one per tick, and colors and orients each by whether it
 * comes before, at or after a given index. It also renders the time text into an off-screen bitmap
 * and builds a background gradient that follows the clock. Subclasses supply updateColors and
 * choose the index and canvas. beginUpdate recolors on each minute or hour, and update redraws the
 * time bitmap. All geometry goes into points and a path held by the model, so each triangle
 * overwrites the previous one. drawTickGrid also stores the current tick's anchor in the model for
 * later drawing.
 */
package com.lanvavik.watchfaces.basic.watchfacepyramid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

/*
    This renderer class is extended by all the states renderers.
 */
public class PyramidBaseRenderer extends WatchFaceRenderer {
    // ticks states
    private static int PAST = 0;
    /**
     * States are compared against a running counter in drawTickGrid; the PRESENT tick is the one
     * at the index passed in.
     */
    private static int PRESENT = 1;
    private static int FUTURE = 2;

    /**
     * Cached from the model at the start of each drawTickGrid call; the point setters and
     * subclasses read them afterwards.
     */
    protected float mBase;
    protected float mBaseHalf;
    protected float mHeight;

    protected int mState = PAST;

    /**
     * Paint chosen for the triangle being drawn; subclasses also set it for their own current-tick
     * drawing.
     */
    protected Paint mCurrentPaint;

    /**
     * Running index of the tick being drawn, counted across all rows of the grid.
     */
    protected int mCurrentTick;

    /**
     * Each entry is the number of ticks in one row, from top to bottom.
     */
    private float[] mCurrentTickGrid;

    private float mTickAnchorX;
    private float mTickAnchorY;

    /* Gradient colors */
    private static int[] sColors = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFC107, 0xFFFF5722};
    /**
     * Hour-based index into sColors, set by updateGradient.
     */
    private int mCurrentColorIndex = 0;

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Recolors at once when the mode changes instead of waiting for the next minute.
        updateColors(model);
    }

    @Override
    public void beginUpdate(UpdateRate updateRate, WatchFaceModel model) {

        // Only MINUTE and HOUR recolor, through the fall-through; any other rate is ignored here.
        switch (updateRate) {
            case MINUTE:
                // HOUR changes with MINUTE so we don't need to perform specific call per HOUR
            case HOUR:
                updateColors(model);
                break;
        }
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        PyramidWatchFaceModel pyramidWatchFaceModel = (PyramidWatchFaceModel) model;
        switch (updateRate) {
            case MINUTE:
                // HOUR changes with MINUTE so we don't need to perform specific call per HOUR
            case HOUR:
                // draw the time to the bitmap buffer
                updateTimeBitmap(pyramidWatchFaceModel);
                break;
        }
    }

    protected void updateTimeBitmap(PyramidWatchFaceModel model) {
        // The buffer is cleared first so the previous time text does not show through.
        DisplayUtil.clearCanvas(model.getTimeBitmapCanvas());

        // create formatted time
        String time = TextUtil.getFormattedHourText(model.getContext(), WatchTime.getCurrentTime().get24Hour());
        time += ":";
        time += TextUtil.getTwoDigitNumber((int) WatchTime.getCurrentTime().getMinute());
        // Bounds are measured into the model's rect, and only their height is used, to place the
        // baseline.
        model.getTimeTextPaint().getTextBounds(time, 0, time.length(), model.getTimeTextBounds());

        // baseline sits one text height below the top margin
        float textY = model.getTimeTextMarginTop() + model.getTimeTextBounds().height();

        // draw the time to the buffer, x depends on the screen type
        if (model.isRound()) {
            // On round screens x is the center, so horizontal placement then depends on the
            // paint's text alignment.
            model.getTimeBitmapCanvas().drawText(time, model.getCenterX(), textY, model.getTimeTextPaint());
        } else {
            model.getTimeBitmapCanvas().drawText(time, model.getTimeTextMarginLeft(), textY, model.getTimeTextPaint());
        }
    }

    protected void drawTickGrid(Canvas c, PyramidWatchFaceModel model, int currentTickIndex, boolean pyramidUp) {
        // Each entry is a row length, so the sum of all entries is how many ticks get drawn.
        mCurrentTickGrid = model.isRound() ? model.getRoundTickGrid() : model.getSquareTickGrid();

        mBase = model.getTickBase();
        mBaseHalf = model.getTickBaseHalf();
        mHeight = model.getTickHeight();

        // Reset on each call because the renderer keeps this state between frames.
        mState = PAST;

        // init the anchor
        mCurrentTick = 0;
        // Anchor x is the triangle's axis and anchor y is its lower edge. Both orientations fill
        // the band from anchorY minus the height down to anchorY.
        mTickAnchorY = model.getTickVerticalMargin();

        for (int i = 0; i< mCurrentTickGrid.length; i++) {
            mTickAnchorX = model.getTickHorizontalMargin();
            // x margin depends on the type of screen
            if (model.isRound()) {
                // On round screens, rows 1 to 3 start at the plain margin. Rows 0, 4, 5 and 7
                // onward shift by one offset, and row 6 shifts by two because it meets both
                // conditions.
                if (i == 0 || i > 3) {
                    mTickAnchorX += model.getTickHorizontalOffset();
                }

                if (i == 6) {
                    mTickAnchorX += model.getTickHorizontalOffset();
                }
            }

            // add ticks to this line of the the grid
            for (int j = 0; j< mCurrentTickGrid[i]; j++) {
                // Example: with index 20, ticks 0 to 19 are PAST, tick 20 is PRESENT and the rest
                // are FUTURE. If the index is at or beyond the total tick count, no tick is
                // PRESENT and the model keeps its old anchor.
                if (mCurrentTick < currentTickIndex) {
                    mState = PAST;
                } else if (mCurrentTick == currentTickIndex) {
                    mState = PRESENT;
                    // The anchor is kept in the model so a subclass can draw an animated tick
                    // there after the grid.
                    model.setCurrentTickAnchorX(mTickAnchorX);
                    model.setCurrentTickAnchorY(mTickAnchorY);
                } else {
                    mState = FUTURE;
                }

                // draw tick to the buffer
                drawTick(c, model, mTickAnchorX, mTickAnchorY, pyramidUp);

                mCurrentTick++;
                // X advances per tick within a row and resets at the next row, while Y advances
                // once per row.
                mTickAnchorX += model.getTickHorizontalOffset();
            }
            mTickAnchorY += model.getTickVerticalOffset();
        }
    }

    /**
     * Draw the current graphic tick in the corresponding shape
     * @param c
     * @param tickAnchorX
     * @param tickAnchorY
     * @param pyramidUp
     */
    private void drawTick(Canvas c, PyramidWatchFaceModel model, float tickAnchorX, float tickAnchorY, boolean pyramidUp) {
        // PAST ticks take the orientation opposite to FUTURE ones. With pyramidUp true, future
        // ticks point up and past ticks point down.
        if (mState == PAST) {
            mCurrentPaint = model.getPastTickPaint();
            if (pyramidUp) {
                setTopDownPyramidPoints(model, tickAnchorX, tickAnchorY);
            } else {
                setTopUpPyramidPoints(model, tickAnchorX, tickAnchorY);
            }
        } else if (mState == FUTURE || (mState == PRESENT && !model.getAnimateCurrent())) {
            mCurrentPaint = model.getFutureTickPaint();
            if (pyramidUp) {
                setTopUpPyramidPoints(model, tickAnchorX, tickAnchorY);
            } else {
                setTopDownPyramidPoints(model, tickAnchorX, tickAnchorY);
            }
        } else {
            // skip the 'Present' state if animated
            return;
        }

        // The points were just written by a setter, so the path is rebuilt from them before
        // drawing.
        setPyramidPath(model);
        // draw the path
        c.drawPath(model.getPyramidPath(), mCurrentPaint);
    }

    protected void setTopUpPyramidPoints(PyramidWatchFaceModel model, float tickAnchorX , float tickAnchorY) {
        // The apex sits a height above the anchor, and the base corners sit on anchorY, half a
        // base to each side.
        model.getTickPoint1().set(tickAnchorX, tickAnchorY - mHeight);
        model.getTickPoint2().set(tickAnchorX - mBaseHalf, tickAnchorY);
        model.getTickPoint3().set(tickAnchorX + mBaseHalf, tickAnchorY);
    }

    protected void setTopDownPyramidPoints(PyramidWatchFaceModel model, float tickAnchorX , float tickAnchorY) {
        // The apex sits on anchorY and the base corners a height above it, so this triangle fills
        // the same box as the upward one.
        model.getTickPoint1().set(tickAnchorX, tickAnchorY);
        model.getTickPoint2().set(tickAnchorX + mBaseHalf, tickAnchorY - mHeight);
        model.getTickPoint3().set(tickAnchorX - mBaseHalf, tickAnchorY - mHeight);
    }

    protected void setPyramidPath(PyramidWatchFaceModel model) {
        // Reset first, because the model's path is reused for every triangle.
        model.getPyramidPath().reset();
        model.getPyramidPath().moveTo(model.getTickPoint1().x, model.getTickPoint1().y);
        model.getPyramidPath().lineTo(model.getTickPoint2().x, model.getTickPoint2().y);
        model.getPyramidPath().lineTo(model.getTickPoint3().x, model.getTickPoint3().y);
        model.getPyramidPath().close();
    }

    /**
     * Update the background gradient
     */
    protected void updateGradient(PyramidWatchFaceModel model) {
        // The 24-hour value is taken modulo the 12 colors, so hours 1 and 13 share an index.
        mCurrentColorIndex = ((int) WatchTime.getCurrentTime().get24Hour()) % sColors.length;
        int nextIndex = (mCurrentColorIndex + 1) % sColors.length;
        int nextIndex2 = (mCurrentColorIndex + 2) % sColors.length;

        // Dividing by 59 lets minute 59 reach the full step. Example: at 13:59 the index is 1, so
        // start is color 3 and end is color 2. At 14:00 the index is 2 with no blend, giving the
        // same start color 3 and end color 2, so the gradient stays continuous across the hour.
        float percent = WatchTime.getCurrentTime().getMinute() / 59f;

        // The start color blends the next color toward the one after it; the end color blends the
        // current color toward the next.
        int startColorRed = Color.red(sColors[nextIndex]) + Math.round((Color.red(sColors[nextIndex2]) - Color.red(sColors[nextIndex])) * percent);
        int startColorGreen = Color.green(sColors[nextIndex]) + Math.round((Color.green(sColors[nextIndex2]) - Color.green(sColors[nextIndex])) * percent);
        int startColorBlue = Color.blue(sColors[nextIndex]) + Math.round((Color.blue(sColors[nextIndex2]) - Color.blue(sColors[nextIndex])) * percent);

        int endColorRed = Color.red(sColors[mCurrentColorIndex]) + Math.round((Color.red(sColors[nextIndex]) - Color.red(sColors[mCurrentColorIndex])) * percent);
        int endColorGreen = Color.green(sColors[mCurrentColorIndex]) + Math.round((Color.green(sColors[nextIndex]) - Color.green(sColors[mCurrentColorIndex])) * percent);
        int endColorBlue = Color.blue(sColors[mCurrentColorIndex]) + Math.round((Color.blue(sColors[nextIndex]) - Color.blue(sColors[mCurrentColorIndex])) * percent);

        // The gradient runs from the top-right corner to the bottom-left one, with the start color
        // at the top right. CLAMP holds the end colors beyond those points.
        Shader shader = new LinearGradient(
                model.getFaceWidth(),
                0,
                0,
                model.getFaceHeight(),
                Color.rgb(startColorRed, startColorGreen, startColorBlue),
                Color.rgb(endColorRed, endColorGreen, endColorBlue),
                Shader.TileMode.CLAMP);
        model.getBackgroundPaint().setShader(shader);
    }
}
