/*
 * Watch face service for the Air design. The constructor connects one model to a renderer for each
 * display mode, and the overrides set the system UI style and the frame rate.
 */
package com.lanvavik.watchfaces.basic.watchfaceair;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceAir extends LegacyWatchFace {

	public WatchFaceAir() {
		setWatchFaceModel(new AirWatchFaceModel());
		setInteractiveRenderer(new AirInteractiveRenderer());
		setAmbientRenderer(new AirAmbientRenderer());
		// One low-bit renderer instance serves low-bit mode, burn-in protection and the two
		// combined.
		AirLowBitRenderer lowBitRenderer = new AirLowBitRenderer();
		setLowBitRenderer(lowBitRenderer);
		setScreenBurnRenderer(lowBitRenderer);
		setLowBitAndScreenBurnRenderer(lowBitRenderer);
	}

	@Override
	protected WatchFaceStyle getWatchFaceStyle() {
		// Notification cards peek at variable height, are opaque and are hidden in ambient mode.
		// The status bar and hotword indicator are centered and protected. The system time is
		// hidden because the face draws its own.
		return new WatchFaceStyle.Builder(this)
		    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
		    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
		    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
		    .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
		    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
		    .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR | WatchFaceStyle.PROTECT_STATUS_BAR)
		    .setHotwordIndicatorGravity(Gravity.CENTER)
		    .setStatusBarGravity(Gravity.CENTER)
		    .setShowSystemUiTime(false)
		    .build();
	}

	@Override
	protected long getInteractiveModeUpdateRate() {
		// Continuous updates give frequent redraws in interactive mode, so the continuously-angled
		// second hand can move smoothly.
		return UpdateRate.CONTINUOUS.millis;
	}
}
