/*
 * Draws the Slide face in interactive mode and adds a smooth second hand and a tap ripple. update
 * moves the hour, minute or second endpoints depending on the tick rate, and CONTINUOUS ticks move
 * only the second hand. drawCurrentState layers the cached minute and hour bitmap, a second-hand
 * bitmap rotated and centred on the face, the hand lines and the center dot. drawWatchFace uses
 * that layering on the screen and adds the ripple on top. prepareForThemeChange uses the same
 * layering to fill the animation bitmap.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;

public class SlideInteractiveRenderer extends SlideBaseRenderer {

    /**
     * A single matrix is reused for every frame and reset before each use, so no state from the
     * previous frame carries over.
     */
    private Matrix mSecondHandBitmapMatrix = new Matrix();

    @Override
    public void prepareForThemeChange(WatchFaceModel watchFaceModel) {
        super.prepareForThemeChange(watchFaceModel);

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        // Holding the animation's bitmap lock keeps other code that synchronizes on the same lock
        // from touching the bitmap while it is cleared and redrawn.
        synchronized (slideWatchFaceModel.getWatchFaceAnimation().ANIMATION_BITMAP_LOCK) {
            if (slideWatchFaceModel.isReadyToAnimate() && slideWatchFaceModel.getWatchFaceAnimation().isAnimationBitmapInvalid()) {

                Canvas canvas = slideWatchFaceModel.getWatchFaceAnimation().getAnimationBitmapCanvas();
                // PorterDuff CLEAR ignores the color passed in and zeroes every pixel, which
                // leaves the bitmap fully transparent before the redraw.
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

                drawCurrentState(canvas, slideWatchFaceModel);

                // Marking the bitmap valid makes later calls skip the redraw until something flags
                // it invalid again.
                slideWatchFaceModel.getWatchFaceAnimation().setIsAnimationBitmapInvalid(false);
            }
        }
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        // All four paints take the HAND_COLORS entry at the current background index, so that
        // index must fall within HAND_COLORS.
        slideWatchFaceModel.getHourHandPaint().setColor(SlideWatchFaceModel.HAND_COLORS[slideWatchFaceModel.getBackgroundColorIndex()]);
        slideWatchFaceModel.getMinuteHandPaint().setColor(SlideWatchFaceModel.HAND_COLORS[slideWatchFaceModel.getBackgroundColorIndex()]);
        slideWatchFaceModel.getSecondHandPaint().setColor(SlideWatchFaceModel.HAND_COLORS[slideWatchFaceModel.getBackgroundColorIndex()]);
        slideWatchFaceModel.getCenterPointPaint().setColor(SlideWatchFaceModel.HAND_COLORS[slideWatchFaceModel.getBackgroundColorIndex()]);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        switch (updateRate) {

            case HOUR:
                updateHour(slideWatchFaceModel, WatchMode.INTERACTIVE);
                break;

            case MINUTE:
                updateHour(slideWatchFaceModel, WatchMode.INTERACTIVE);
                updateMinute(slideWatchFaceModel);
                break;

            case SECOND:
                updateMinute(slideWatchFaceModel);
                break;

            // Continuous ticks only move the second hand's tip. The hour and minute hands wait for
            // their own coarser ticks.
            case CONTINUOUS:
                updateContinuous(slideWatchFaceModel);
                break;

            default:
                // Do nothing.
                break;
        }
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        super.ambientModeChanged(watchFaceModel);

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;
        // After the base class recolors, the hour bitmap is rebuilt in the interactive style.
        slideWatchFaceModel.updateHourBitmap(WatchMode.INTERACTIVE);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {

        SlideWatchFaceModel slideWatchFaceModel = (SlideWatchFaceModel) watchFaceModel;

        drawCurrentState(canvas, slideWatchFaceModel);

        // The ripple is drawn after the face so it appears on top, centred on the face and
        // spreading from the last tap location.
        WatchFaceTapRippleAnimation watchFaceAnimation = slideWatchFaceModel.getWatchFaceAnimation();
        watchFaceAnimation.drawRipple(
                canvas,
                slideWatchFaceModel.getFaceRadius(),
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                watchFaceAnimation.getLastTapLocation().x,
                watchFaceAnimation.getLastTapLocation().y
        );
    }

    private void drawCurrentState(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        Paint assetPaint = slideWatchFaceModel.getAssetPaint();

        Bitmap secondHandBitmap = slideWatchFaceModel.getSecondBitmap();

        canvas.drawBitmap(
                slideWatchFaceModel.getMinuteHourBackgroundBitmap(),
                0,
                0,
                assetPaint
        );

        // compute bitmap translation and rotation matrix
        mSecondHandBitmapMatrix.reset();

        // Rotating about the bitmap's own center first keeps that center fixed, so the translation
        // below only has to move it.
        mSecondHandBitmapMatrix.postRotate(
                WatchTime.getCurrentTime().getSecondDegreesContinuous(),
                secondHandBitmap.getWidth() * 0.5f,
                secondHandBitmap.getHeight() * 0.5f
        );

        // The translation places the bitmap's center on the face center. For example, a face 320
        // wide and a bitmap 100 wide give x = 160 - 50 = 110. The (int) cast truncates the face
        // size before it is halved.
        mSecondHandBitmapMatrix.postTranslate(
                (int) slideWatchFaceModel.getFaceWidth() * 0.5f - (secondHandBitmap.getWidth() * 0.5f),
                (int) slideWatchFaceModel.getFaceHeight() * 0.5f - (secondHandBitmap.getHeight() * 0.5f)
        );

        canvas.drawBitmap(secondHandBitmap, mSecondHandBitmapMatrix, assetPaint);

        // The hands are drawn after the bitmaps so they sit above them, and the center dot is
        // drawn last so it covers where the lines meet.
        drawHourHand(canvas, slideWatchFaceModel);
        drawMinuteHand(canvas, slideWatchFaceModel);
        drawSecondHand(canvas, slideWatchFaceModel);
        drawCenterPoint(canvas, slideWatchFaceModel);
    }

    /**
     * Only the tip point is updated here. The rotation of the second-hand bitmap is computed again
     * at draw time from the current time.
     */
    private void updateContinuous(SlideWatchFaceModel slideWatchFaceModel) {
        float secondHandDegrees = WatchTime.getCurrentTime().getSecondDegreesContinuous();

        // Update second hand position
        GeometryUtil.updatePointOnCircle(
                slideWatchFaceModel.getSecondHandEnd(),
                slideWatchFaceModel.getSecondHandCircleRadius(),
                secondHandDegrees,
                slideWatchFaceModel.getCenter()
        );
    }

    private void drawSecondHand(Canvas canvas, SlideWatchFaceModel slideWatchFaceModel) {
        canvas.drawLine(
                slideWatchFaceModel.getCenterX(),
                slideWatchFaceModel.getCenterY(),
                slideWatchFaceModel.getSecondHandEnd().x,
                slideWatchFaceModel.getSecondHandEnd().y,
                slideWatchFaceModel.getSecondHandPaint()
        );
    }
}
