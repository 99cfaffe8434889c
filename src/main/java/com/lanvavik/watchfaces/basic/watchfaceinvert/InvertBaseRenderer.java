/*
 * Shared drawing for the Invert face: it fills the face rectangle, draws the hour as two digits
 * above the center line and draws the minute as two digits below it. Each digit is centered a
 * fixed offset left or right of the center X. All colors come in as paint arguments, so subclasses
 * can draw the same layout with other paints onto another canvas.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class InvertBaseRenderer extends WatchFaceRenderer {

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;
        drawTimeOnCanvas(canvas, watchFaceModel, model.getFacePaint(), model.getHourTextPaint(), model.getMinuteTextPaint());
    }

    protected void drawTimeOnCanvas(Canvas canvas, WatchFaceModel watchFaceModel, Paint facePaint, Paint hourTextPaint, Paint minuteTextPaint) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        // draw background
        canvas.drawRect(model.getFaceRect(), facePaint);

        // draw hour
        float halfTextSpacing = model.getHourMinuteTextSpacing() / 2f;
        int hour;
        // The hour follows the device's 24-hour setting. In either mode a single-digit hour is
        // drawn with a leading zero, for example 9 gives "0" and "9".
        if (WatchTime.getCurrentTime().is24HourFormat()) {
            hour = (int) WatchTime.getCurrentTime().get24Hour();
        } else {
            hour = (int) WatchTime.getCurrentTime().get12Hour();
        }
        drawHourMinuteOnCanvas(
                canvas,
                model,
                hourTextPaint,
                getFirstDigit(hour),
                getSecondDigit(hour),
                model.getCenterY() - halfTextSpacing);

        // draw minute
        int minute = (int) WatchTime.getCurrentTime().getMinute();
        String minuteText1 = getFirstDigit(minute);
        String minuteText2 = getSecondDigit(minute);

        // getTextBounds overwrites the model's shared rect, so each height is read before the next
        // measurement.
        minuteTextPaint.getTextBounds(minuteText1, 0, minuteText1.length(), model.getTextBounds());
        int number1Height = model.getTextBounds().height();

        minuteTextPaint.getTextBounds(minuteText2, 0, minuteText2.length(), model.getTextBounds());
        int number2Height = model.getTextBounds().height();

        // Hour baselines sit half the spacing above center, and minute baselines sit half the
        // spacing plus the taller digit's height below it, so the gap between the rows is the full
        // spacing. Example: center Y 200, spacing 20 and tallest minute digit 40 give an hour
        // baseline of 190 and a minute baseline of 250.
        int maxNumberHeight = Math.max(number1Height, number2Height);

        drawHourMinuteOnCanvas(
                canvas,
                model,
                minuteTextPaint,
                minuteText1,
                minuteText2,
                model.getCenterY() + halfTextSpacing + maxNumberHeight);
    }

    private String getFirstDigit(int timeValue) {
        // get the first number as a base ten digit, 0-2 for hours, 0-5 for minutes
        return Integer.toString(timeValue / 10);
    }

    private String getSecondDigit(int timeValue) {
        // get the second number as a single digit, 0-9 for both hours and minutes
        return Integer.toString(timeValue % 10);
    }

    private void drawHourMinuteOnCanvas(Canvas canvas, InvertWatchFaceModel model, Paint textPaint, String firstNumber, String secondNumber, float y) {
        canvas.drawText(
                firstNumber,
                model.getCenterX() - model.getFaceCenterToNumberCenter(),
                y,
                textPaint);
        canvas.drawText(
                secondNumber,
                model.getCenterX() + model.getFaceCenterToNumberCenter(),
                y,
                textPaint);
    }
}
