/*
 * Shared drawing for every Waves renderer: a grid of square tiles whose corners fold inward along
 * a wave that sweeps diagonally across the face, plus a cached bitmap that holds the time text.
 * drawTiles turns a time value into a peak diagonal and shapes each tile by its distance from that
 * peak. generateTimeBitmap redraws the text on minute and hour updates, and the drawing methods
 * then draw that bitmap over the tiles. Subclasses supply updateColors, which runs whenever the
 * ambient mode changes.
 */
package com.lanvavik.watchfaces.basic.watchfacewaves;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceRenderer;
import com.lanvavik.watchfaces.common.wearable.legacy.WatchTime;
import com.lanvavik.watchfaces.common.wearable.util.DisplayUtil;
import com.lanvavik.watchfaces.common.wearable.util.TextUtil;

public class WavesBaseRenderer extends WatchFaceRenderer {

    /**
     * Scratch objects reused for every tile in every frame, so drawing allocates nothing.
     */
    protected PointF mUpperLeft = new PointF();
    protected Path mTilePath = new Path();

    protected float mOffset, mCurrentPeakIndex, mCurrentTimeStamp;
    protected int mCurrentWaveIndex, mCurrentDiagonalIndex;

    protected void drawTiles(Canvas canvas, WavesWatchFaceModel wavesWatchFaceModel, float currentTime) {
        mCurrentTimeStamp = currentTime;
        mCurrentWaveIndex = (int) (mCurrentTimeStamp / WavesWatchFaceModel.WAVE_TIME);
        // Within each six-unit wave the peak moves linearly: even waves run from getDiagonalMax()
        // down to 0 and odd waves run from 0 back up, so the wave bounces back and forth. Example
        // on a 12-tile face (max 22, about 3.67 per second) at t = 7.5: wave 1 is odd, 1.5 has
        // elapsed, so the peak is 5.5.
        mCurrentPeakIndex = mCurrentWaveIndex % 2 == 0 ? wavesWatchFaceModel.getDiagonalMax() - ( (mCurrentTimeStamp - (mCurrentWaveIndex * WavesWatchFaceModel.WAVE_TIME) ) * wavesWatchFaceModel.getDiagonalsPerSecond() ) : ( (mCurrentTimeStamp - (mCurrentWaveIndex * WavesWatchFaceModel.WAVE_TIME) ) * wavesWatchFaceModel.getDiagonalsPerSecond() );
        for (int row = 0; row < wavesWatchFaceModel.getTilesPerRow(); row++) {
            for (int col = 0; col < wavesWatchFaceModel.getTilesPerRow(); col++) {
                // The diagonal index runs from getDiagonalMax() at the top-left tile down to 0 at
                // the bottom-right tile.
                mCurrentDiagonalIndex = (wavesWatchFaceModel.getDiagonalMax() - (row + col));
                // Both branches give the maximum offset minus the distance between peak and
                // diagonal times the fraction, so the offset falls from half a tile at the peak to
                // 0 at the farthest diagonal. With 30 px tiles at a distance of 5.5 this is 15 −
                // 5.5 × 15/22 = 11.25.
                if (mCurrentDiagonalIndex < mCurrentPeakIndex) {
                    mOffset = calculateOffset(wavesWatchFaceModel, mCurrentPeakIndex, mCurrentDiagonalIndex);
                } else if (mCurrentDiagonalIndex > mCurrentPeakIndex) {
                    mOffset = calculateOffset(wavesWatchFaceModel, mCurrentDiagonalIndex, mCurrentPeakIndex);
                } else {
                    mOffset = wavesWatchFaceModel.getTileMaxAnimValue();
                }

                // The upper-left and lower-right corners move inward by the offset while the other
                // two corners stay fixed. At an offset of half a tile both moving corners meet at
                // the tile centre and the shape has no area.
                mUpperLeft.set((mOffset + (wavesWatchFaceModel.getTileSize() * col)), (mOffset + (wavesWatchFaceModel.getTileSize() * row)));
                mTilePath.reset();
                mTilePath.moveTo(mUpperLeft.x, mUpperLeft.y);
                mTilePath.lineTo(wavesWatchFaceModel.getTileSize() * (col + 1), wavesWatchFaceModel.getTileSize() * row);
                mTilePath.lineTo((wavesWatchFaceModel.getTileSize() * (col + 1)) - mOffset, ((wavesWatchFaceModel.getTileSize() * (row + 1)) - mOffset));
                mTilePath.lineTo(wavesWatchFaceModel.getTileSize() * col, wavesWatchFaceModel.getTileSize() * (row + 1));
                mTilePath.lineTo(mUpperLeft.x, mUpperLeft.y);
                mTilePath.close();
                canvas.drawPath(mTilePath, wavesWatchFaceModel.getTilePaint());
            }

        }
    }

    private float calculateOffset(WavesWatchFaceModel wavesWatchFaceModel, float currentPeakIndex, float currentDiagonalIndex) {
        return wavesWatchFaceModel.getTileMaxAnimValue() - ((currentPeakIndex - currentDiagonalIndex) * wavesWatchFaceModel.getTileAnimFraction());
    }

    protected void generateTimeBitmap(WavesWatchFaceModel wavesWatchFaceModel) {
        DisplayUtil.clearCanvas(wavesWatchFaceModel.getTimeBitmapCanvas());
        // Builds text such as 9:05 from the formatted hour and a two-digit minute, then measures
        // it so the baseline sits one text height below the top margin.
        String timeText = TextUtil.getFormattedHourText(wavesWatchFaceModel.getContext(), WatchTime.getCurrentTime().get24Hour());
        timeText += ":";
        timeText += TextUtil.getTwoDigitNumber((int) WatchTime.getCurrentTime().getMinute());
        wavesWatchFaceModel.getTimeTextPaint().getTextBounds(timeText, 0, timeText.length(), wavesWatchFaceModel.getTimeTextBounds());
        float adjustedTimeTextHeight = wavesWatchFaceModel.getTimeTextMarginTop() + (wavesWatchFaceModel.getTimeTextBounds().height());
        if (wavesWatchFaceModel.isRound()) {
            wavesWatchFaceModel.getTimeBitmapCanvas().drawText(timeText, wavesWatchFaceModel.getCenterX(), adjustedTimeTextHeight, wavesWatchFaceModel.getTimeTextPaint());
        } else {
            wavesWatchFaceModel.getTimeBitmapCanvas().drawText(timeText, wavesWatchFaceModel.getTimeTextMarginLeft(), adjustedTimeTextHeight, wavesWatchFaceModel.getTimeTextPaint());
        }
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    public void update(UpdateRate rate, WatchFaceModel watchFaceModel) {
        // Only hour and minute ticks rebuild the time text; every other rate leaves the bitmap as
        // it is.
        switch (rate) {
            case HOUR:
            case MINUTE:
                generateTimeBitmap((WavesWatchFaceModel) watchFaceModel);
                break;
        }
    }

}
