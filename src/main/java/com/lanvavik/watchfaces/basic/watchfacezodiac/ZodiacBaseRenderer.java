/*
 * Holds the drawing steps shared by the zodiac renderers. drawBackground and drawTime paint the
 * model's time-stamp bitmap. updatePoints places the hour, minute and second dots, and the
 * secondary-zone dots, on their circles. drawCircles draws those dots with their hour numbers.
 * Subclasses call updatePoints before drawCircles because drawCircles reads the hour fields and
 * the dual-minute flag that updatePoints sets. An HOUR update invalidates the timezones in
 * ZodiacTimeZoneHelper.
 */
package com.lanvavik.watchfaces.basic.watchfacezodiac;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.Time;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.basic.common.zodiac.ZodiacTimeZoneHelper;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The base renderer for zodiac watch faces.
 */
public class ZodiacBaseRenderer extends WatchFaceRenderer {

    // The angle in degrees used by various calculations.
    private float mDegrees;

    // The calendar instance to use when updating the time of the model.
    private Calendar mCalendar;

    // The hour in the primary timezone.
    private int mPrimaryHour;

    // The hour in the secondary timezone.
    private float mSecondaryHour;

    // Whether or not we are rendering both minute circles.
    private boolean isRenderingDualMinutes = false;

    /**
     * Subclasses read this after updatePoints to choose between one and two minute dots in their
     * paths.
     */
    protected boolean isRenderingDualMinutes() {
        return isRenderingDualMinutes;
    }

    private void setRenderingDualMinutes(boolean isRenderingDualMinutes) {
        this.isRenderingDualMinutes = isRenderingDualMinutes;
    }

    // Minute difference above which a separate minute circle is drawn for the secondary timezone.
    private static final int ALTERNATIVE_TIMEZONE_RENDER_MINUTE_THRESHOLD = 2;

    public ZodiacBaseRenderer() {
        super();
        // A single Calendar is reused for every frame, and its zone is switched on each call.
        mCalendar = Calendar.getInstance();
    }

    @Override
    public void ambientModeChanged(WatchFaceModel model) {
        // Subclass colours are applied to the model's paints again each time the ambient mode
        // changes.
        updateColors(model);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel model) {
        switch (updateRate) {
            case HOUR:
                // Only HOUR updates do work here; every other rate falls through.
                ZodiacTimeZoneHelper.invalidateTimeZones();
                break;
            default:
                break;
        }
    }

    // Draws the background and majority background circles.
    protected void drawBackground(ZodiacWatchFaceModel model, boolean usePrimaryColors) {
        // The bitmap is reused each frame, so it is cleared and filled black before anything is
        // drawn on it.
        DisplayUtil.clearCanvas(model.getTimeStampBitmapCanvas());
        model.getTimeStampBitmapCanvas().drawColor(Color.BLACK);

        // With false, only black remains and no track circles are drawn.
        if ( usePrimaryColors ) {
            // Draw the hour and minute track circles.
            model.getTimeStampBitmapCanvas().drawCircle(model.getCenterX(), model.getCenterY(), model.getHourRadius(), model.getTrackPaint());
            model.getTimeStampBitmapCanvas().drawCircle(model.getCenterX(), model.getCenterY(), model.getMinuteRadius(), model.getTrackPaint());
        }
    }

    // Draws the time.
    protected void drawTime(ZodiacWatchFaceModel model) {
        StringBuilder stringBuilder = new StringBuilder();
        // The text size is set on each call because the paint belongs to the model.
        model.getTimeStampPaint().setTextSize(model.getTimeStampTextSize());
        String hourText = TextUtil.getFormattedHourText(model.getContext(), WatchTime.getCurrentTime().get24Hour());
        // A one-character hour gets a leading zero, so "7" becomes "07".
        if ( hourText.length() == 1 ) {
            stringBuilder.append(0);
        }
        // When a card is visible in interactive mode, the time fits on one line, such as "07:05",
        // at the card Y position. Otherwise the hour and minute are drawn on separate lines.
        if ( model.isCardVisibleAndInteractive() ) {
            stringBuilder.append(hourText);
            stringBuilder.append(":");
            stringBuilder.append(TextUtil.getTwoDigitNumber((int)WatchTime.getCurrentTime().getMinute()));

            model.getTimeStampBitmapCanvas().drawText(stringBuilder.toString(), model.getCenterX(), model.getTimeStampYPosInCardMode(), model.getTimeStampPaint());
        } else {
            stringBuilder.append(hourText);
            model.getTimeStampBitmapCanvas().drawText(stringBuilder.toString(), model.getCenterX(), model.getTimeStampHourY(), model.getTimeStampPaint());

            // The builder is emptied so it can be reused for the minute line.
            stringBuilder.setLength(0);
            stringBuilder.append(TextUtil.getTwoDigitNumber((int) WatchTime.getCurrentTime().getMinute()));
            model.getTimeStampBitmapCanvas().drawText(stringBuilder.toString(), model.getCenterX(), model.getTimeStampMinuteY(), model.getTimeStampPaint());
        }
    }

    // Updates the location of the entities necessary to draw.
    protected void updatePoints(ZodiacWatchFaceModel model) {

        // Update primary dot positions
        mDegrees = WatchTime.getCurrentTime().getHourDegreesContinuous();
        // Continuous degrees let the hour dot move between whole hours rather than jump.
        GeometryUtil.updatePointOnCircle(model.getHourPoint(), model.getHourRadius(), mDegrees, model.getCenter());

        mDegrees = WatchTime.getCurrentTime().getMinuteDegreesContinuous();
        GeometryUtil.updatePointOnCircle(model.getMinutePoint(), model.getMinuteRadius(), mDegrees, model.getCenter());

        mDegrees = WatchTime.getCurrentTime().getSecondDegreesContinuous();
        GeometryUtil.updatePointOnCircle(model.getSecondPoint(), model.getSecondRadius(), mDegrees, model.getCenter());

        Time primaryTime = WatchTime.getCurrentTime().getTime();

        // Update the hour circle using the primary time zone.
        mCalendar.setTimeZone(TimeZone.getTimeZone(primaryTime.timezone));
        // The calendar is set to the primary wall-clock fields in the primary zone, so that it
        // holds the current instant.
        mCalendar.set(primaryTime.year, primaryTime.month, primaryTime.monthDay, primaryTime.hour, primaryTime.minute, primaryTime.second);
        mPrimaryHour = getFormattedHour(mCalendar.get(Calendar.HOUR_OF_DAY));

        // Do we want to render another time zone?
        if ( model.getSecondaryTimeZone() != null ) {
            // Changing the zone keeps that instant and recomputes the fields. For example, 14:30
            // in UTC read in a UTC+5:30 zone gives HOUR_OF_DAY 20, which shows as 8 in 12-hour
            // format.
            mCalendar.setTimeZone(TimeZone.getTimeZone(model.getSecondaryTimeZone().getTimezoneId()));
            mSecondaryHour = getFormattedHour(mCalendar.get(Calendar.HOUR_OF_DAY));

            // This will ensure that the minutes do not overlap.
            int alternativeMinute = mCalendar.get(Calendar.MINUTE);
            // With whole-hour offsets both minutes match, the difference is 0 and one minute dot
            // is used. At 14:10 against 19:40 the difference is 30, so a second minute dot is
            // placed, using the primary seconds.
            if ( Math.abs(primaryTime.minute - alternativeMinute) > ALTERNATIVE_TIMEZONE_RENDER_MINUTE_THRESHOLD ) {
                setRenderingDualMinutes(true);
                float alternativeMinuteDegrees = WatchTime.getDegreesFromMinute(alternativeMinute, primaryTime.second);
                GeometryUtil.updatePointOnCircle(model.getAltMinutePoint(), model.getMinuteRadius(), alternativeMinuteDegrees, model.getCenter());
            } else {
                setRenderingDualMinutes(false);
            }
        }

        // This runs outside the null check, so it uses whatever mSecondaryHour last held, cast to
        // int, together with the primary minute.
        mDegrees = WatchTime.getDegreesFromHour((int)mSecondaryHour, (int)WatchTime.getCurrentTime().getMinute());
        GeometryUtil.updatePointOnCircle(model.getAltHourPoint(), model.getHourRadius(), mDegrees, model.getCenter());
    }

    /**
     * renderSeconds adds the second dot, and useOnlyPrimaryColor draws the secondary dots with the
     * primary paint. The interactive renderer passes true,false and the ambient and low-bit
     * renderers pass false,true. The secondary hour circle is drawn last, so it sits on top.
     */
    protected void drawCircles(ZodiacWatchFaceModel model, Canvas canvas, boolean renderSeconds, boolean useOnlyPrimaryColor) {

        // Surface drawing changes the alpha on these same paint objects, so it is reset here
        // before any circle is drawn.
        model.getPrimaryPaint().setAlpha(ZodiacWatchFaceModel.CIRCLE_ALPHA);
        model.getSecondaryPaint().setAlpha(ZodiacWatchFaceModel.CIRCLE_ALPHA);

        // Draw primary hour circle
        canvas.drawCircle(model.getHourPoint().x, model.getHourPoint().y, model.getCircleRadiusLarge(), model.getPrimaryPaint());
        canvas.drawText(String.valueOf(mPrimaryHour), model.getHourPoint().x, model.getHourPoint().y + model.getCircleTextVerticalOffset(), model.getPrimaryCircleTextPaint());

        // Draw primary minute circle
        canvas.drawCircle(model.getMinutePoint().x, model.getMinutePoint().y, model.getCircleRadiusSmall(), model.getPrimaryPaint());
        // The inner circle is drawn on top of the small circle with its own paint.
        canvas.drawCircle(model.getMinutePoint().x, model.getMinutePoint().y, model.getMinuteCircleInnerRadius(), model.getMinuteCircleInnerPaint());

        // If there is another time zone to draw, draw the additional minute circle.
        if ( isRenderingDualMinutes() ) {
            Paint paint = useOnlyPrimaryColor ? model.getPrimaryPaint() : model.getSecondaryPaint();
            canvas.drawCircle(model.getAltMinutePoint().x, model.getAltMinutePoint().y, model.getCircleRadiusSmall(), paint);
            canvas.drawCircle(model.getAltMinutePoint().x, model.getAltMinutePoint().y, model.getMinuteCircleInnerRadius(), model.getMinuteCircleInnerPaint());
        }

        // Draw seconds if applicable.
        if ( renderSeconds ) {
            canvas.drawCircle(model.getSecondPoint().x, model.getSecondPoint().y, model.getCircleRadiusSmall(), model.getPrimaryPaint());
        }

        Paint paint = useOnlyPrimaryColor ? model.getPrimaryPaint() : model.getSecondaryPaint();

        // Draw the secondary hour circle
        canvas.drawCircle(model.getAltHourPoint().x, model.getAltHourPoint().y, model.getCircleRadiusLarge(), paint);
        canvas.drawText("" + (int)mSecondaryHour, model.getAltHourPoint().x, model.getAltHourPoint().y + model.getCircleTextVerticalOffset(), model.getSecondaryCircleTextPaint());
    }

    private int getFormattedHour(int hour) {
        // In 12-hour format, 13 becomes 1, and both 0 and 12 become 12.
        if ( !WatchTime.getCurrentTime().is24HourFormat() ) {
            hour = hour % 12;
            hour = hour == 0 ? 12 : hour;
        }

        return hour;
    }
}
