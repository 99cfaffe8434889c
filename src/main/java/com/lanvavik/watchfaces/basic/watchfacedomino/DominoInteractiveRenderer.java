/*
 * Draws the domino face for interactive mode, with seconds as the counted value. Each frame clears
 * to black, draws a translucent face rectangle and the tick grid, then copies the cached time
 * bitmap. The current second's tick turns during the last 300 milliseconds of each second.
 * updateColors picks a palette pair per minute: passed ticks and the text share one color, and the
 * remaining ticks take the next.
 */
package com.lanvavik.watchfaces.basic.watchfacedomino;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class DominoInteractiveRenderer extends DominoBaseRenderer {

    private static final String TAG = "DominoInteractiveRenderer";

    /**
     * Six colors, matching the minute % 6 index in updateColors.
     */
    private int [] mInteractiveColors = {
            Color.argb(255, 253, 90, 152),
            Color.argb(255, 210, 130, 252),
            Color.argb(255, 38, 193, 255),
            Color.argb(255, 86, 255, 217),
            Color.argb(255, 229, 239, 103),
            Color.argb(255, 255, 128, 0)
    };

    private int mCurrentInteractiveColor = Color.BLACK;
    private int mNextInteractiveColor = Color.BLACK;

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        DominoWatchFaceModel dominoWatchFaceModel = (DominoWatchFaceModel) watchFaceModel;

        // Clear the canvas
        canvas.drawColor(Color.BLACK);
        // The translucent face is drawn over solid black, not over the previous frame.
        canvas.drawRect(dominoWatchFaceModel.getFaceRect(), dominoWatchFaceModel.getFacePaint());

        // The slant direction flips every minute.
        int tickDirection = (int) WatchTime.getCurrentTime().getMinute() % 2;
        float currentValue = WatchTime.getCurrentTime().getSecond();
        float ms = WatchTime.getCurrentTime().getMillisecond();

        // Set animation start ms (placement of animate within 1 second)
        float animateStartMilliseconds = 700;

        // Animate Tick Logic
        float animateDegrees;
        if (ms < animateStartMilliseconds) {
            animateDegrees = 0;
        } else {
            // From 700 to 1000 ms the fraction runs from 0 to 1. At 850 ms it is 150/300 = 0.5,
            // giving 45 degrees.
            float animateValue = (ms - animateStartMilliseconds) /
                    TICK_ANIMATION_TIME_MS;
            // animateDegrees = (value * 90)
            animateDegrees = animateValue * 90;
        }

        super.drawTickGrid(
                canvas,
                dominoWatchFaceModel,
                tickDirection,
                currentValue,
                animateDegrees);

        canvas.drawBitmap(dominoWatchFaceModel.getTimeBitmap(), 0, 0, null);

    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {

        DominoWatchFaceModel dominoWatchFaceModel = (DominoWatchFaceModel) watchFaceModel;
        // Example: minute 17 gives index 5, whose next index wraps to 0.
        int currentInteractiveIdx = (int) WatchTime.getCurrentTime().getMinute() % 6;

        int nextInteractiveIdx =
                (currentInteractiveIdx >= mInteractiveColors.length - 1)
                        ? 0 : currentInteractiveIdx + 1;

        mCurrentInteractiveColor = mInteractiveColors[currentInteractiveIdx];
        mNextInteractiveColor = mInteractiveColors[nextInteractiveIdx];

        int faceColor = mInteractiveColors[currentInteractiveIdx];
        // An opacity of 0.20 gives alpha 51, keeping the RGB of the current color.
        int transparentFaceColor = Color.argb(
                (int) (255 * dominoWatchFaceModel.getFaceColorInteractiveOpacity()),
                Color.red(faceColor),
                Color.green(faceColor),
                Color.blue(faceColor)
        );

        dominoWatchFaceModel.getFacePaint().setColor(transparentFaceColor);
        dominoWatchFaceModel.getTimeTextPaint().setColor(mCurrentInteractiveColor);
        dominoWatchFaceModel.getPastTickPaint().setColor(mCurrentInteractiveColor);
        // Future ticks already show the next minute's color, which becomes the past color once the
        // minute changes.
        dominoWatchFaceModel.getFutureTickPaint().setColor(mNextInteractiveColor);
    }
}
