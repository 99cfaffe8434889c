/*
 * Interactive rendering for the Invert face. It draws the base layout in the theme's two colors,
 * then overlays a face-sized mask bitmap holding the same layout in swapped colors, from which a
 * polygon following the continuous second hand is erased. The colors trade places at every minute
 * change. Half-second ticks and ambient changes refresh the ripple snapshot, the colors and then
 * the mask, all under the animation's bitmap lock. init must run first because it creates the mask
 * bitmap.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

import com.lanvavik.clockwise.common.util.GeometryUtil;
import com.lanvavik.watchfaces.common.wearable.animation.WatchFaceTapRippleAnimation;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceTextPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class InvertInteractiveRenderer extends InvertBaseRenderer {

    private static final String TAG = InvertInteractiveRenderer.class.getSimpleName();

    private Paint mClearPaint;
    private Paint mMaskFacePaint;
    private Paint mMaskHourTextPaint;
    private Paint mMaskMinuteTextPaint;

    private int mColor1;
    private int mColor2;

    /**
     * Radius × √2 is the distance from the center to a corner of a square with side 2 × radius; a
     * radius of 160 gives about 226.3.
     */
    private float mHypotenuse;

    private PointF mHypotenusePoint;

    private Bitmap mMaskTimeBitmap;
    private Path mMaskPath;
    private Canvas mMaskTimeBitmapCanvas;

    /**
     * Stays false until updateMaskPath has filled the mask once, so the ripple snapshot is not
     * drawn from an unfilled mask.
     */
    private boolean mIsReadyToAnimate;

    public InvertInteractiveRenderer() {
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskFacePaint = new WatchFaceFillPaint();

        mMaskHourTextPaint = new WatchFaceTextPaint("sans-serif-condensed", Typeface.BOLD, Paint.Align.CENTER);
        mMaskMinuteTextPaint = new WatchFaceTextPaint("sans-serif-condensed", Typeface.BOLD, Paint.Align.CENTER);

        mHypotenusePoint = new PointF();
        mMaskPath = new Path();
        mMaskTimeBitmapCanvas = new Canvas();
        mIsReadyToAnimate = false;
    }

    @Override
    public void init(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);

        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        mMaskHourTextPaint.setTextSize(model.getTimeTextSize());
        mMaskMinuteTextPaint.setTextSize(model.getTimeTextSize());
        mHypotenuse = watchFaceModel.getFaceRadius() * (float) Math.sqrt(2);

        // ARGB_8888 keeps an alpha channel, so regions erased by mClearPaint become transparent
        // and let the base layer show through.
        mMaskTimeBitmap = Bitmap.createBitmap((int) watchFaceModel.getFaceWidth(), (int) watchFaceModel.getFaceHeight(), Bitmap.Config.ARGB_8888);
        mMaskTimeBitmapCanvas.setBitmap(mMaskTimeBitmap);

        // CLEAR mode makes anything drawn with this paint erase pixels instead of painting them.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateRenderState(watchFaceModel);
    }

    @Override
    public void update(UpdateRate updateRate, WatchFaceModel watchFaceModel) {
        // Other update rates are ignored, so colors and mask change only on half-second ticks and
        // on ambient changes.
        if (updateRate == UpdateRate.HALF_SECOND) {
            updateRenderState(watchFaceModel);
        }
    }

    private void updateRenderState(WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;
        // Holding this lock keeps the snapshot, color and mask updates from interleaving with
        // other code that takes the same lock.
        synchronized (model.getWatchFaceAnimation().ANIMATION_BITMAP_LOCK) {
            updateColors(watchFaceModel);
        }
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        InvertTheme currentTheme = model.getTheme();

        // The snapshot is redrawn before the theme and mask updates below, so it shows the
        // previous tick's colors and mask. The flag is cleared first so that one invalidation
        // causes one redraw.
        if (mIsReadyToAnimate && model.getWatchFaceAnimation().isAnimationBitmapInvalid()) {
            model.getWatchFaceAnimation().setIsAnimationBitmapInvalid(false);
            model.getWatchFaceAnimation().getAnimationBitmapCanvas().drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            drawCurrentModel(model.getWatchFaceAnimation().getAnimationBitmapCanvas(), model);
        }

        updateThemeProperties(currentTheme, model);
        updateMaskPath(watchFaceModel);
    }

    private void updateThemeProperties(InvertTheme theme, InvertWatchFaceModel model) {
        // swap primary and secondary colors every minute
        if (WatchTime.getCurrentTime().getMinute() % 2 == 0) {
            mColor1 = theme.primaryColor;
            mColor2 = theme.secondaryColor;
        } else {
            mColor1 = theme.secondaryColor;
            mColor2 = theme.primaryColor;
        }

        model.getFacePaint().setColor(mColor1);
        model.getMinuteTextPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        model.getMinuteTextPaint().setColor(mColor2);
        // The model's paints are shared with the ambient renderer, which sets a stripe shader and
        // an outline style. Both are reset here so interactive digits draw solid.
        model.getHourTextPaint().setShader(null);
        model.getHourTextPaint().setColor(mColor2);

        // The mask uses the opposite pairing, so its layer is the same layout with the face and
        // digit colors swapped.
        mMaskFacePaint.setColor(mColor2);

        mMaskHourTextPaint.setColor(mColor1);
        mMaskMinuteTextPaint.setColor(mColor1);
    }

    @Override
    public void drawWatchFace(Canvas canvas, WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        drawCurrentModel(canvas, model);

        WatchFaceTapRippleAnimation animation = model.getWatchFaceAnimation();

        // The ripple is drawn last so it lies over both layers, centered on the last tap.
        animation.drawRipple(
                canvas,
                model.getFaceRadius(),
                model.getCenterX(),
                model.getCenterY(),
                animation.getLastTapLocation().x,
                animation.getLastTapLocation().y);
    }

    /**
     * Public so the same two-layer image can also be drawn into the animation's snapshot canvas,
     * as updateColors does.
     */
    public void drawCurrentModel(Canvas canvas, WatchFaceModel model) {
        super.drawWatchFace(canvas, model); // draw base background
        canvas.drawBitmap(mMaskTimeBitmap, 0, 0, null); // draw the inverted time masked by the sweep
    }

    private void updateMaskPath(WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        float degrees = WatchTime.getCurrentTime().getSecondDegreesContinuous();

        // the path covers the area not yet swept by the seconds hand, which gets cleared from the mask
        mMaskPath.reset();
        mMaskPath.moveTo(model.getCenterX(), 0);
        mMaskPath.lineTo(model.getCenterX(), model.getCenterY());

        GeometryUtil.updatePointOnCircle(mHypotenusePoint, mHypotenuse, degrees, model.getCenter());
        mMaskPath.lineTo(mHypotenusePoint.x, mHypotenusePoint.y);

        // The thresholds are 90 degrees apart, one per face corner, and each further band prepends
        // one more corner. That way every outline passes the top-right corner last before closing
        // at the top center. Example: 100 degrees falls in the third band and adds the
        // bottom-right and then the top-right corner.
        if (degrees <= -45) {
            // no corners to add
        } else if (degrees <= 45) {
            // corner 1
            mMaskPath.lineTo(model.getFaceWidth(), 0);
        } else if (degrees <= 135) {
            // corner 1 and 2
            mMaskPath.lineTo(model.getFaceWidth(), model.getFaceHeight());
            mMaskPath.lineTo(model.getFaceWidth(), 0);
        } else if (degrees <= 225) {
            // corner 1, 2, and 3
            mMaskPath.lineTo(0, model.getFaceHeight());
            mMaskPath.lineTo(model.getFaceWidth(), model.getFaceHeight());
            mMaskPath.lineTo(model.getFaceWidth(), 0);
        } else {
            // corner 1, 2, 3, and 4
            mMaskPath.lineTo(0, 0);
            mMaskPath.lineTo(0, model.getFaceHeight());
            mMaskPath.lineTo(model.getFaceWidth(), model.getFaceHeight());
            mMaskPath.lineTo(model.getFaceWidth(), 0);
        }

        mMaskPath.lineTo(model.getCenterX(), 0);

        // Order matters here: the mask is wiped, the swapped-color layout is redrawn, and only
        // then is the path erased. Erasing first would be painted over.
        DisplayUtil.clearCanvas(mMaskTimeBitmapCanvas);
        drawTimeOnCanvas(mMaskTimeBitmapCanvas, watchFaceModel, mMaskFacePaint, mMaskHourTextPaint, mMaskMinuteTextPaint);
        mMaskTimeBitmapCanvas.drawPath(mMaskPath, mClearPaint);

        mIsReadyToAnimate = true;
    }
}
