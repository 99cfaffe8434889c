/*
 * A drawing view that paints a filled, anti-aliased circle in the assigned SlideColor's color over
 * whatever the ImageView base draws. Assigning a color triggers a redraw, and while no color is
 * set only the base image appears.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide.config;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvavik.watchfaces.basic.watchfaceslide.SlideColor;

public class SlideColorView extends ImageView {

	private Paint mPaint;

	private SlideColor mSlideColor;

	public SlideColorView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setSlideColor(final SlideColor slideColor) {

		mSlideColor = slideColor;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (mSlideColor != null) {

			int width = canvas.getWidth();
			int height = canvas.getHeight();
			mPaint.setColor(mSlideColor.color);
			// The radius is half the shorter side, so the circle always fits. For example, a
			// 100x60 canvas gives center (50, 30) and radius 30, using integer division before the
			// float conversion.
			canvas.drawCircle(width/2, height/2, Math.min(width, height)/2, mPaint);
		}
	}
}
