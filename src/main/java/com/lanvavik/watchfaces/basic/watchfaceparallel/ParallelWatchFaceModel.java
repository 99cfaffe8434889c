/*
 * Holds the images, canvases and geometry behind the rotating-dial face. For each dial,
 * updateAssets decodes a drawable for the current mode and screen shape and scales it to a square
 * size. It keeps that as the unrotated source plus a mutable copy bound to a canvas. The renderers
 * redraw the copy rotated and then blit it at an offset. sizeChanged must run before any drawing:
 * it stores the face, loads the interactive set and derives the offsets and the ambient disc
 * radius.
 */
package com.lanvavik.watchfaces.basic.watchfaceparallel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanvavik.clockwise.wearable.WatchFace;
import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.paint.WatchFaceFillPaint;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;

public class ParallelWatchFaceModel extends WatchFaceModel {

    /**
     * These constants are the mode values passed to updateAssets by the three renderers and by
     * sizeChanged.
     */
    protected static final int MODE_INTERACTIVE = 0;
    protected static final int MODE_AMBIENT = 1;
    protected static final int MODE_LOWBIT = 2;

    /**
     * Each canvas stays bound to its dial's mutable bitmap. updateAssets rebinds it whenever that
     * bitmap is replaced.
     */
    private Canvas mHourCanvas = new Canvas();
    private Canvas mMinuteCanvas = new Canvas();
    private Canvas mSecondCanvas = new Canvas();


    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAmbientCenterPaint = new WatchFaceFillPaint();
    /**
     * The radius equals the second dial's half width, copied once in sizeChanged.
     */
    private float mAmbientCenterRadius;

    private Bitmap mHourBitmap;
    /**
     * The source is the scaled, unrotated dial image and is never drawn on. The plain bitmap is
     * the mutable copy that the renderers repaint rotated.
     */
    private Bitmap mHourBitmapSource;
    private float mHourBitmapCenter;
    /**
     * The offset is the top-left position used for both x and y when the dial is drawn on the
     * face.
     */
    private float mHourBitmapOffset;

    private Bitmap mMinuteBitmap;
    private Bitmap mMinuteBitmapSource;
    private float mMinuteBitmapCenter;
    private float mMinuteBitmapOffset;

    private Bitmap mSecondBitmap;
    private Bitmap mSecondBitmapSource;
    private float mSecondBitmapCenter;
    private float mSecondBitmapOffset;

    private WatchFace mWatchFace;

    protected Bitmap getHourBitmapSource() {
        return mHourBitmapSource;
    }

    protected Bitmap getMinuteBitmapSource() {
        return mMinuteBitmapSource;
    }

    protected Bitmap getSecondBitmapSource() {
        return mSecondBitmapSource;
    }

    protected Bitmap getHourBitmap() {
        return mHourBitmap;
    }

    protected Bitmap getMinuteBitmap() {
        return mMinuteBitmap;
    }

    protected Bitmap getSecondBitmap() {
        return mSecondBitmap;
    }

    protected Canvas getHourCanvas() {
        return mHourCanvas;
    }

    protected Canvas getMinuteCanvas() {
        return mMinuteCanvas;
    }

    protected Canvas getSecondCanvas() {
        return mSecondCanvas;
    }

    protected Paint getBitmapPaint() {
        return mBitmapPaint;
    }

    protected float getHourBitmapCenter() {
        return mHourBitmapCenter;
    }

    protected float getMinuteBitmapCenter() {
        return mMinuteBitmapCenter;
    }

    protected float getSecondBitmapCenter() {
        return mSecondBitmapCenter;
    }

    protected float getHourBitmapOffset() {
        return mHourBitmapOffset;
    }

    protected float getMinuteBitmapOffset() {
        return mMinuteBitmapOffset;
    }

    protected float getSecondBitmapOffset() {
        return mSecondBitmapOffset;
    }

    protected float getAmbientCenterRadius() {
        return mAmbientCenterRadius;
    }

    protected Paint getAmbientCenterPaint() {
        return mAmbientCenterPaint;
    }

    @Override
    public void init(WatchFace watchFace) {
        // Filtering and dithering smooth the bitmaps while they are rotated and redrawn each tick.
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);

        mAmbientCenterPaint.setColor(Color.BLACK);
    }

    @Override
    public void sizeChanged(WatchFace watchFace) {
        // The face must be stored before updateAssets, because the size lookups there read it.
        mWatchFace = watchFace;

        // The interactive set is loaded first so the second dial's centre exists before the radius
        // below copies it.
        updateAssets(MODE_INTERACTIVE);

        // Example: a centre x of 200 and a 360-pixel hour dial give a centre of 180, so the offset
        // is 20. The dial then spans 20 to 380, centred on 200.
        mHourBitmapOffset = (getCenterX() - mHourBitmapCenter);
        mMinuteBitmapOffset = (getCenterX() - mMinuteBitmapCenter);
        mSecondBitmapOffset = (getCenterX() - mSecondBitmapCenter);

        mAmbientCenterRadius = mSecondBitmapCenter;

        // init runs again after each resize, re-applying the paint settings.
        init(watchFace);
    }

    /**
     * Loads the hour and minute dials for the given mode and shape on every call. The second dial
     * is loaded only in interactive mode, and only the first time. Other modes leave the existing
     * second-dial fields untouched. After a reload, each plain bitmap holds the unrotated dial
     * until updateHour or updateMinute redraws it.
     */
    protected void updateAssets(int mode) {
        int hourResourceId;
        int minuteResourceId;
        // Minus one means "no second dial for this mode". The check further down relies on that
        // value.
        int secondResourceId = -1;

        switch (mode) {
            case MODE_AMBIENT:
                if (isRound()) {
                    hourResourceId = R.drawable.parallel_hour_dial_circle_ambient;
                    minuteResourceId = R.drawable.parallel_minute_dial_circle_ambient;
                } else {
                    hourResourceId = R.drawable.parallel_hour_dial_square_ambient;
                    minuteResourceId = R.drawable.parallel_minute_dial_square_ambient;
                }
                break;
            // MODE_LOWBIT shares its case with default, so any unrecognised mode value gets the
            // low-bit images.
            case MODE_LOWBIT:
            default:
                if (isRound()) {
                    hourResourceId = R.drawable.parallel_hour_dial_circle_lowbit;
                    minuteResourceId = R.drawable.parallel_minute_dial_circle_lowbit;
                } else {
                    hourResourceId = R.drawable.parallel_hour_dial_square_lowbit;
                    minuteResourceId = R.drawable.parallel_minute_dial_square_lowbit;
                }
                break;
            case MODE_INTERACTIVE:
                if (isRound()) {
                    hourResourceId = R.drawable.parallel_hour_dial_circle;
                    minuteResourceId = R.drawable.parallel_minute_dial_circle;
                    secondResourceId = R.drawable.parallel_second_dial_circle;
                } else {
                    hourResourceId = R.drawable.parallel_hour_dial_square;
                    minuteResourceId = R.drawable.parallel_minute_dial_square;
                    secondResourceId = R.drawable.parallel_second_dial_square;
                }
                break;
        }
        int hourBitmapSize;
        int minuteBitmapSize;
        int secondBitmapSize;
        // Target sizes come from dimension resources, with separate values for round and square
        // screens. Each dial is scaled to a square of that size.
        if (isRound()) {
            hourBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_hour_asset_size_round);
            minuteBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_minute_asset_size_round);
            secondBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_second_asset_size_round);
        } else {
            hourBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_hour_asset_size_square);
            minuteBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_minute_asset_size_square);
            secondBitmapSize = (int) DisplayUtil.getPixels(mWatchFace, R.dimen.parallel_second_asset_size_square);
        }

        mHourBitmapSource = BitmapFactory.decodeResource(getContext().getResources(), hourResourceId);
        mHourBitmapSource = Bitmap.createScaledBitmap(mHourBitmapSource, hourBitmapSize, hourBitmapSize, true);
        // Copying to ARGB_8888 with the mutable flag gives a bitmap the canvas can draw on, while
        // the source stays unchanged for later redraws.
        mHourBitmap = mHourBitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        mHourCanvas.setBitmap(mHourBitmap);
        // The division is integer division, so an odd width such as 301 gives a centre of 150.
        mHourBitmapCenter = mHourBitmapSource.getWidth() / 2;

        mMinuteBitmapSource = BitmapFactory.decodeResource(getContext().getResources(), minuteResourceId);
        mMinuteBitmapSource = Bitmap.createScaledBitmap(mMinuteBitmapSource, minuteBitmapSize, minuteBitmapSize, true);
        mMinuteBitmap = mMinuteBitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        mMinuteCanvas.setBitmap(mMinuteBitmap);
        mMinuteBitmapCenter = mMinuteBitmapSource.getWidth() / 2;

        if (-1 != secondResourceId) {
            // The null check means only the first interactive call decodes the second dial. Later
            // interactive calls, after ambient or low-bit modes, reuse the bitmaps already held.
            if (mSecondBitmapSource == null) {
                mSecondBitmapSource = BitmapFactory.decodeResource(getContext().getResources(), secondResourceId);
                mSecondBitmapSource = Bitmap.createScaledBitmap(mSecondBitmapSource, secondBitmapSize, secondBitmapSize, true);
                mSecondBitmap = mSecondBitmapSource.copy(Bitmap.Config.ARGB_8888, true);
                mSecondCanvas.setBitmap(mSecondBitmap);
                mSecondBitmapCenter = mSecondBitmapSource.getWidth() / 2;
            }
        }
    }
}
