/*
 * Stand-in for the wearable support library's CanvasWatchFaceService, which no package registry
 * serves. Its engine draws into the SurfaceHolder that the watch handed over: invalidate() posts a
 * frame that locks the holder's canvas, calls onDraw and posts the canvas.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WatchFaceService.Engine {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private SurfaceHolder mHolder;
        private boolean mDrawRequested;

        private final Runnable mDrawRunnable = new Runnable() {
            @Override
            public void run() {
                mDrawRequested = false;
                draw();
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mHolder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mHolder = holder;
            invalidate();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            mHolder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mDrawRunnable);
            super.onDestroy();
        }

        /**
         * A draw is posted to a main-looper Handler, whereas the library waits for the next
         * Choreographer frame. Under Robolectric it runs when the main looper runs its posted
         * tasks.
         */
        public void invalidate() {
            if (!mDrawRequested) {
                mDrawRequested = true;
                mHandler.post(mDrawRunnable);
            }
        }

        public void postInvalidate() {
            invalidate();
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void draw() {
            if (mHolder == null) {
                return;
            }
            Canvas canvas = mHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, mHolder.getSurfaceFrame());
            } finally {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
