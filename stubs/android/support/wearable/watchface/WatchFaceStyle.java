/*
 * Stand-in for the wearable support library's WatchFaceStyle, which no package registry serves:
 * the settings a face hands to the watch for its system UI, with the builder and constants that
 * this project calls.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

public class WatchFaceStyle {

    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int AMBIENT_PEEK_MODE_HIDDEN = 1;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PROGRESS_MODE_NONE = 0;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    private final ComponentName mComponent;
    private final int mCardPeekMode;
    private final int mAmbientPeekMode;
    private final int mPeekOpacityMode;
    private final int mCardProgressMode;
    private final int mBackgroundVisibility;
    private final int mViewProtectionMode;
    private final int mHotwordIndicatorGravity;
    private final int mStatusBarGravity;
    private final boolean mShowSystemUiTime;
    private final boolean mAcceptsTapEvents;

    private WatchFaceStyle(Builder builder) {
        mComponent = builder.mComponent;
        mCardPeekMode = builder.mCardPeekMode;
        mAmbientPeekMode = builder.mAmbientPeekMode;
        mPeekOpacityMode = builder.mPeekOpacityMode;
        mCardProgressMode = builder.mCardProgressMode;
        mBackgroundVisibility = builder.mBackgroundVisibility;
        mViewProtectionMode = builder.mViewProtectionMode;
        mHotwordIndicatorGravity = builder.mHotwordIndicatorGravity;
        mStatusBarGravity = builder.mStatusBarGravity;
        mShowSystemUiTime = builder.mShowSystemUiTime;
        mAcceptsTapEvents = builder.mAcceptsTapEvents;
    }

    /**
     * Only the tap setting can be read back here, whereas the library's style has getters for its
     * other fields too and is Parcelable so it can be sent to the watch.
     */
    public boolean getAcceptsTapEvents() {
        return mAcceptsTapEvents;
    }

    public static class Builder {

        private final ComponentName mComponent;
        private int mCardPeekMode = PEEK_MODE_VARIABLE;
        private int mAmbientPeekMode;
        private int mPeekOpacityMode = PEEK_OPACITY_MODE_OPAQUE;
        private int mCardProgressMode = PROGRESS_MODE_NONE;
        private int mBackgroundVisibility = BACKGROUND_VISIBILITY_INTERRUPTIVE;
        private int mViewProtectionMode;
        private int mHotwordIndicatorGravity;
        private int mStatusBarGravity;
        private boolean mShowSystemUiTime;
        private boolean mAcceptsTapEvents;

        public Builder(Service service) {
            mComponent = new ComponentName(service, service.getClass());
        }

        public Builder setCardPeekMode(int peekMode) {
            mCardPeekMode = peekMode;
            return this;
        }

        public Builder setAmbientPeekMode(int ambientPeekMode) {
            mAmbientPeekMode = ambientPeekMode;
            return this;
        }

        public Builder setPeekOpacityMode(int peekOpacityMode) {
            mPeekOpacityMode = peekOpacityMode;
            return this;
        }

        public Builder setCardProgressMode(int progressMode) {
            mCardProgressMode = progressMode;
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            mBackgroundVisibility = backgroundVisibility;
            return this;
        }

        public Builder setViewProtection(int viewProtection) {
            mViewProtectionMode = viewProtection;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int hotwordIndicatorGravity) {
            mHotwordIndicatorGravity = hotwordIndicatorGravity;
            return this;
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            mStatusBarGravity = statusBarGravity;
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            mShowSystemUiTime = showSystemUiTime;
            return this;
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            mAcceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
