/*
 * Describes one horizontal band of the face by its top and bottom y and holds, per hand, the
 * rectangle that hand covers within the band. Renderers set these during update and read them
 * while drawing; null, as after construction, means the hand misses or does not fit this row.
 */
package com.lanvavik.watchfaces.basic.watchfaceblinds;

import android.graphics.RectF;

public class BlindsRow {

    public final float top;
    public final float bottom;

    private RectF mRenderRectHour;
    private RectF mRenderRectMinute;
    private RectF mRenderRectSecond;

    public BlindsRow(float pTop, float pBottom) {
        this.top = pTop;
        this.bottom = pBottom;
        mRenderRectHour = null;
        mRenderRectMinute = null;
        mRenderRectSecond = null;
    }

    public RectF getRenderRectHour() {
        return mRenderRectHour;
    }

    public void setRenderRectHour(RectF renderRectHour) {
        this.mRenderRectHour = renderRectHour;
    }

    public RectF getRenderRectMinute() {
        return mRenderRectMinute;
    }

    public void setRenderRectMinute(RectF renderRectMinute) {
        this.mRenderRectMinute = renderRectMinute;
    }

    public RectF getRenderRectSecond() {
        return mRenderRectSecond;
    }

    public void setRenderRectSecond(RectF renderRectSecond) {
        this.mRenderRectSecond = renderRectSecond;
    }
}
