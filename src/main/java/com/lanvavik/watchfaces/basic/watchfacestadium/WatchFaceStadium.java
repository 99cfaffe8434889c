/*
 * Wires the stadium model to its renderers, with a single low-bit renderer instance covering the
 * low-bit, burn-in and combined modes. It also declares the system UI style and a one-second
 * interactive update rate.
 */
package com.lanvavik.watchfaces.basic.watchfacestadium;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.lanvavik.watchfaces.common.wearable.legacy.LegacyWatchFace;
import com.lanvavik.watchfaces.common.wearable.legacy.UpdateRate;

public class WatchFaceStadium extends LegacyWatchFace {

	public WatchFaceStadium() {

		setWatchFaceModel(new StadiumWatchFaceModel());
		setInteractiveRenderer(new StadiumInteractiveRenderer());
		setAmbientRenderer(new StadiumAmbientRenderer());
		// One instance can serve all three modes because the low-bit renderer keeps no state of
		// its own.
		StadiumLowBitRenderer lowBitAndScreenBurnRenderer = new StadiumLowBitRenderer();
		setLowBitRenderer(lowBitAndScreenBurnRenderer);
		setScreenBurnRenderer(lowBitAndScreenBurnRenderer);
		setLowBitAndScreenBurnRenderer(lowBitAndScreenBurnRenderer);
	}

	@Override
	protected WatchFaceStyle getWatchFaceStyle() {

		// Cards peek at variable height and opaque, and they are hidden in ambient. The system
		// clock is not drawn. The status bar and hotword indicator sit centered at the top, with
		// protection behind them.
		return new WatchFaceStyle.Builder(this).setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
				.setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
				.setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
				.setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
				.setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
				.setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
				.setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setShowSystemUiTime(false).build();
	}

	@Override
	protected long getInteractiveModeUpdateRate() {
		// The SECOND rate makes the base renderer redraw the minute hand bitmap on every tick.
		return UpdateRate.SECOND.millis;
	}
}
