package com.lanvavik.watchfaces.basic.watchfacepivot;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

/**
 * Holds the palette and gradients shared by the ambient and interactive renderers, and draws the
 * time text for both.
 */
public class PivotBaseRenderer extends WatchFaceRenderer {

    // Colors
    protected int mTimeBoxColor = Color.BLACK;
    protected int mFaceColorAmbient = Color.BLACK;
    protected int mFaceColorInteractive = Color.WHITE;
    protected int mLineColorAmbient = Color.WHITE;
    protected int mMinuteCircleColorInteractive = Color.BLACK;

    /**
     * The interactive renderer indexes this array by the hour mod 6, so it must keep exactly six
     * entries or that index can run past the end.
     */
    protected int mInteractiveColors[] = {
            Color.argb(255, 166, 248, 243), // blue
            Color.argb(255, 246, 255, 163), // yellow
            Color.argb(255, 169, 236, 182), // green
            Color.argb(255, 255, 224, 197), // orange
            Color.argb(255, 239, 211, 233), // pink
            Color.argb(255, 224, 225, 255)  // purple
    };

    protected int mTimeTextColorAmbient = Color.WHITE;

    // Gradients
    protected LinearGradient mCircleUnderGradientAmbient;
    /**
     * These are filled in init with one gradient per interactive color, at the same indices as
     * mInteractiveColors.
     */
    protected LinearGradient mCircleUnderInteractiveGradients[];

    @Override
    public void init(WatchFaceModel model) {

        // init must run after the model's layout is set, because the gradient size depends on the
        // model's diagonal line width.
        PivotWatchFaceModel watchFaceModel = (PivotWatchFaceModel) model;

        // Update paint colors.
        watchFaceModel.getTimeBoxPaint().setColor(mTimeBoxColor);
        watchFaceModel.getLinePaintAmbient().setColor(mLineColorAmbient);
        watchFaceModel.getHourCircleOverPaintAmbient().setColor(mFaceColorAmbient);
        watchFaceModel.getMinuteCirclePaintInteractive().setColor(mMinuteCircleColorInteractive);
        watchFaceModel.getMinuteCirclePaintAmbient().setColor(mFaceColorAmbient);
        watchFaceModel.getMinuteTextPaint().setColor(mTimeTextColorAmbient);

        // Ambient gradient.
        float widthAdjusted = watchFaceModel.getDiagonalLineWidth() * 2;
        // The gradient runs from (0,0) to (w,w), where w is twice the line width. A color stop at
        // 1/w is a fraction of that span, not a pixel count. For a line width of 4, w is 8, so the
        // white band covers 1/8 of each repeat.
        float interpolatorAdjusted = 1f / widthAdjusted;

        // Doubled stops at the same position give a hard edge instead of a blend. REPEAT tiles the
        // 45-degree stripe across the whole circle.
        mCircleUnderGradientAmbient = new LinearGradient(
                0,
                0,
                widthAdjusted,
                widthAdjusted,
                new int[]{mLineColorAmbient, mLineColorAmbient, mFaceColorAmbient, mFaceColorAmbient},
                new float[]{0f, interpolatorAdjusted, interpolatorAdjusted, 1f},
                Shader.TileMode.REPEAT);

        // Generate an array of gradients to incrementally hour, starting at 0.
        mCircleUnderInteractiveGradients = new LinearGradient[mInteractiveColors.length];
        // In the interactive gradients, each stripe is split half color and half minute-circle
        // color, at position 0.5.
        for (int i = 0; i < mInteractiveColors.length; i++) {
            mCircleUnderInteractiveGradients[i] = new LinearGradient(
                    0,
                    0,
                    widthAdjusted,
                    widthAdjusted,
                    new int[]{mInteractiveColors[i], mInteractiveColors[i], mMinuteCircleColorInteractive, mMinuteCircleColorInteractive},
                    new float[]{0f, 0.5f, 0.5f, 1f},
                    Shader.TileMode.REPEAT);
        }
    }

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Update colors for ambient mode.
        updateColors(model);
    }

    /**
     * Colors change on HOUR so the interactive palette index advances; other rates leave the
     * colors as they are.
     */
    @Override
    public void beginUpdate(UpdateRate updateRate, WatchFaceModel model) {

        switch (updateRate) {
            case HOUR:
                // Update colors for new hour needed.
                updateColors(model);
                break;
        }
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {

        // The time text changes at most once a minute, so SECOND updates skip the text redraw.
        switch (updateRate) {
            case HOUR:
            case MINUTE:
                // Draw the time
                generateTimeBitmap((PivotWatchFaceModel) model);
                break;
        }
    }

    /**
     * Draw the time in either AM/PM or 24 hour time depending on locale.
     */
    protected void generateTimeBitmap(PivotWatchFaceModel watchFaceModel) {

        // Clear the bitmap.
        DisplayUtil.clearCanvas(watchFaceModel.getTimeBitmapCanvas());

        // Get hour and minute text.
        String timeTextHour = TextUtil.getFormattedHourText(watchFaceModel.getContext(), WatchTime.getCurrentTime().get24Hour());
        // The colon is appended to the hour string, so the hour's measured bounds and length both
        // include it.
        timeTextHour += ":";
        String timeTextMinute = TextUtil.getTwoDigitNumber((int) WatchTime.getCurrentTime().getMinute());

        // Measure the bounds of each.
        watchFaceModel.getHourTextPaint().getTextBounds(timeTextHour, 0, timeTextHour.length(), watchFaceModel.getHourTextBounds());
        // The bounds are written into the model's shared Rect objects, which the layout below
        // reads right away.
        watchFaceModel.getMinuteTextPaint().getTextBounds(timeTextMinute, 0, timeTextMinute.length(), watchFaceModel.getMinuteTextBounds());

        // Find the baseline based off of the hour text height.
        float textY = watchFaceModel.getTimeTextMarginTop() + watchFaceModel.getHourTextBounds().height();

        if (watchFaceModel.isRound()) {

            // We also need to calculate the offset needed to center the text. In the case where the hour is not double digits
            // it will be slightly off center.

            // Default the offset to 0 so that it doesn't affect our calculations for times that are 2 characters.
            float offset = 0;

            // However if it isn't double digits.
            if (timeTextHour.length() < 3) {
                // Calculate the offset.
                offset = (watchFaceModel.getTimeTextSpacing() + watchFaceModel.getMinuteTextBounds().width() - watchFaceModel.getHourTextBounds().width()) / 2;
            }

            // Round, so draw the hours and minutes around the center point with the spacing between them.
            watchFaceModel.getTimeBitmapCanvas().drawText(timeTextHour, watchFaceModel.getCenterX() - offset, textY, watchFaceModel.getHourTextPaint());
            // On round faces the hour paint is right-aligned, so the hour ends at the center and
            // the minutes start one spacing to its right.
            watchFaceModel.getTimeBitmapCanvas().drawText(timeTextMinute, watchFaceModel.getCenterX() + watchFaceModel.getTimeTextSpacing() - offset, textY, watchFaceModel.getMinuteTextPaint());
        } else {
            // Not round, so draw the hours with the left margin and the minutes within in the time box.
            watchFaceModel.getTimeBitmapCanvas().drawText(timeTextHour, watchFaceModel.getTimeTextMarginLeft(), textY, watchFaceModel.getHourTextPaint());
            // The minutes are placed after the measured hour width because both paints are
            // left-aligned on non-round faces.
            watchFaceModel.getTimeBitmapCanvas().drawText(timeTextMinute, watchFaceModel.getTimeTextMarginLeft() + watchFaceModel.getTimeTextSpacing() + watchFaceModel.getHourTextBounds().width(), textY, watchFaceModel.getMinuteTextPaint());
        }
    }
}
