/*
 * Stand-in for the wearable support library's WatchFaceService, which no package registry serves.
 * It keeps the callbacks and constants that this project calls; the watch (here Robolectric) drives
 * the engine through them.
 */
package android.support.wearable.watchface;

import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class WatchFaceService extends WallpaperService {

    public static final int TAP_TYPE_TAP = 2;

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TapType {
    }

    public abstract class Engine extends WallpaperService.Engine {

        private boolean mInAmbientMode;
        private WatchFaceStyle mWatchFaceStyle;

        public void onAmbientModeChanged(boolean inAmbientMode) {
            // The state follows only overrides that call super here; the library tracks it itself.
            mInAmbientMode = inAmbientMode;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(@TapType int tapType, int x, int y, long eventTime) {
        }

        public void onPeekCardPositionUpdate(Rect rect) {
        }

        public boolean isInAmbientMode() {
            return mInAmbientMode;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            mWatchFaceStyle = watchFaceStyle;
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return mWatchFaceStyle;
        }
    }
}
