/*
 * Ambient-mode colors for the Invert face: a black background, hour digits filled with a repeating
 * diagonal white-and-black stripe, and minute digits drawn as white outlines. The stripe gradient
 * is built once in init from the model's ambient stroke width. The same paint settings are
 * reapplied whenever ambient mode toggles.
 */
package com.lanvavik.watchfaces.basic.watchfaceinvert;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.lanvavik.watchfaces.common.wearable.legacy.WatchFaceModel;

public class InvertAmbientRenderer extends InvertBaseRenderer {

    protected LinearGradient mHourTextPattern;

    @Override
    public void init(WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        float diagGradientWidth = model.getAmbientTextLineStrokeWidth() * 2;
        float diagAmbientLineScaled = 1 / diagGradientWidth; // ratio of line stroke width (1) to interval size between lines (2)
        // Duplicated stop positions give hard edges. With stroke width 2 the tile spans 4 and the
        // split sits at 1/4, so white fills the first quarter of each repeat and black the rest.
        mHourTextPattern = new LinearGradient(0, 0, diagGradientWidth, diagGradientWidth, new int[] {Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK},
                new float[] {0, diagAmbientLineScaled, diagAmbientLineScaled, 1}, Shader.TileMode.REPEAT);

        updateColors(watchFaceModel);
    }

    @Override
    public void ambientModeChanged(WatchFaceModel watchFaceModel) {
        updateColors(watchFaceModel);
    }

    @Override
    protected void updateColors(WatchFaceModel watchFaceModel) {
        InvertWatchFaceModel model = (InvertWatchFaceModel) watchFaceModel;

        model.getFacePaint().setColor(Color.BLACK);

        // Uses the gradient built in init.
        model.getHourTextPaint().setShader(mHourTextPattern);

        model.getMinuteTextPaint().setStyle(Paint.Style.STROKE);
        model.getMinuteTextPaint().setStrokeWidth(model.getAmbientTextLineStrokeWidth());
        model.getMinuteTextPaint().setColor(Color.WHITE);
    }
}
