package com.lanvavik.watchfaces.basic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.WatchFaceService;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.lanvavik.clockwise.common.WatchMode;
import com.lanvavik.clockwise.wearable.WatchFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the watch. It binds the face named by -Dface as the watch binds it
 * (service, engine, surface, insets), on a round and on a square 320 px screen whose canvas is a
 * Bitmap, sets the watch's clock, takes the face through the five watch modes and an optional tap,
 * and writes each frame to target/frames/FACE-SHAPE-MODE.png. Tests drive faces the same way.
 *
 * mvn test -Dtest=WatchStart -Dface=WatchFaceAir [-Dtime=2026-12-12T10:08:37] [-Dzone=UTC] [-Dtap=160,160]
 * mvn test -Dtest=WatchStart -Dactivity=HudConfigActivity (a face's settings screen, on the round watch)
 */
@RunWith(RobolectricTestRunner.class)
public class WatchStart {

    /**
     * The bitmap is square for both shapes; only the insets passed in bind make a watch round.
     */
    public static final int SIZE = 320;
    /**
     * The tests' pixel positions come from this time. The second hand is at 37 × 6 = 222 degrees,
     * the minute hand at 8.617 × 6 = 51.7 and the hour hand at 10.144 × 30 = 304.3.
     */
    public static final String TIME = "2026-12-12T10:08:37";

    public WatchFace face;
    public WatchFaceService.Engine engine;
    /**
     * Every canvas the face locks draws into this one bitmap, so pixel and save read the last
     * frame drawn. ARGB_8888 keeps the exact colors the tests compare.
     */
    public final Bitmap screen = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    /**
     * Counts the frames the face has posted.
     */
    public int postedFrames;

    @Test
    public void round() throws Exception {
        start("round");
    }

    @Test
    public void square() throws Exception {
        start("square");
    }

    private void start(String shape) throws Exception {
        // An empty value means no settings screen, so the run binds a face instead.
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            // A settings screen opens once, on the round watch.
            if (shape.equals("round")) {
                showActivity(activity);
            }
            return;
        }
        String faceName = System.getProperty("face", "WatchFaceAir");
        String name = faceName + "-" + shape + "-";
        // The clock is set before binding so the face's first frame shows this time.
        setClock(System.getProperty("zone", "UTC"), System.getProperty("time", TIME));
        // The face class is looked up in the package named by its lowercased name, for example
        // watchfaceair.WatchFaceAir.
        WatchStart watch = bind(Class.forName("com.lanvavik.watchfaces.basic." + faceName.toLowerCase() + "."
                + faceName).asSubclass(WatchFace.class), shape.equals("round"));
        // A face is interactive right after bind, so this first frame is the interactive one.
        watch.save(name + "interactive");
        // INTERACTIVE is left out here because its frame is already saved.
        for (WatchMode mode : new WatchMode[]{WatchMode.AMBIENT, WatchMode.LOW_BIT, WatchMode.BURN_IN,
                WatchMode.LOW_BIT_BURN_IN}) {
            watch.setMode(mode);
            // LOW_BIT_BURN_IN becomes "low-bit-burn-in" in the file name.
            watch.save(name + mode.name().toLowerCase().replace('_', '-'));
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            // The mode loop leaves the watch in low-bit burn-in ambient, so the tap is taken in
            // interactive mode.
            watch.setMode(WatchMode.INTERACTIVE);
            // The value must be "x,y" as two integers. Without a comma or with spaces the parsing
            // throws.
            String[] point = tap.split(",");
            watch.tap(Integer.parseInt(point[0]), Integer.parseInt(point[1]));
            // "tap" is the frame 300 ms after the tap and "tap-after" the frame 1.8 s after it.
            watch.advance(300);
            watch.save(name + "tap");
            watch.advance(1500);
            watch.save(name + "tap-after");
        }
    }

    /**
     * Opens the face settings activity of that simple name, as the watch opens it, and writes its
     * screen to target/frames/ACTIVITY.png.
     */
    private void showActivity(String simpleName) throws Exception {
        // The qualifiers are set before the activity is built, so its resources resolve for a
        // round 320 dp screen.
        RuntimeEnvironment.setQualifiers("+w320dp-h320dp-round");
        Context context = RuntimeEnvironment.getApplication();
        String found = null;
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // The last activity that matches wins. With no match, found stays null and the class
            // lookup below fails.
            if (info.name.endsWith(".config." + simpleName)) {
                found = info.name;
            }
        }
        Activity activity = Robolectric.buildActivity(Class.forName(found).asSubclass(Activity.class)).setup().get();
        // Runs the posted layout and drawing work before the screen is copied.
        idle();
        // Drawn as the watch draws it, each view on its own hardware canvas.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        // The copy lands in screen. Its result is ignored, and the idle below delivers it.
        PixelCopy.request(activity.getWindow(), screen, result -> { }, new Handler(Looper.getMainLooper()));
        idle();
        save(simpleName);
    }

    /**
     * Sets the watch's time zone and its clock to the local time given as 2026-12-12T10:08:37.
     */
    public static void setClock(String zone, String localTime) {
        // The default zone changes along with the clock, so the face's local time matches.
        // Etc/GMT+10 with 10:08:37 gives 20:08:37 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        SystemClock.setCurrentTimeMillis(
                LocalDateTime.parse(localTime).atZone(ZoneId.of(zone)).toInstant().toEpochMilli());
    }

    /**
     * Insets are applied before the surface size, so the shape is known when the size arrives.
     * Becoming visible and idling draw the first frame.
     */
    public static WatchStart bind(Class<? extends WatchFace> faceClass, boolean round) {
        // Each bind gets a fresh watch with its own screen. Only the clock and the default zone
        // are shared.
        WatchStart watch = new WatchStart();
        watch.face = Robolectric.setupService(faceClass);
        watch.engine = (WatchFaceService.Engine) watch.face.onCreateEngine();
        SurfaceHolder holder = watch.new ScreenHolder();
        watch.engine.onCreate(holder);
        watch.engine.onSurfaceCreated(holder);
        watch.engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        watch.engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        watch.engine.onVisibilityChanged(true);
        watch.idle();
        return watch;
    }

    public void setMode(WatchMode mode) {
        Bundle properties = new Bundle();
        // LOW_BIT_BURN_IN sets both properties.
        properties.putBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT,
                mode == WatchMode.LOW_BIT || mode == WatchMode.LOW_BIT_BURN_IN);
        properties.putBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION,
                mode == WatchMode.BURN_IN || mode == WatchMode.LOW_BIT_BURN_IN);
        // Properties go in before the ambient change, so the face has the flags when it enters
        // ambient.
        engine.onPropertiesChanged(properties);
        engine.onAmbientModeChanged(mode != WatchMode.INTERACTIVE);
        idle();
    }

    /**
     * A tap reaches the face only if its style accepts tap events, as on the watch.
     */
    public void tap(int x, int y) {
        // When the style does not accept taps, the tap is dropped and only the idle runs.
        if (engine.getWatchFaceStyle().getAcceptsTapEvents()) {
            engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
        }
        idle();
    }

    public void peekCard(Rect position) {
        engine.onPeekCardPositionUpdate(position);
        idle();
    }

    /**
     * Lets the watch's clock run: interactive frames follow at the face's rate; in ambient mode the
     * watch ticks each minute.
     */
    public void advance(long millis) {
        // The minute is counted from the epoch. However many minutes pass, at most one tick is
        // sent, so advancing 20 minutes gives one tick.
        long minute = ShadowSystem.currentTimeMillis() / 60000;
        // Runs the tasks that fall due within the span and moves the main looper's clock forward
        // by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (engine.isInAmbientMode() && ShadowSystem.currentTimeMillis() / 60000 != minute) {
            engine.onTimeTick();
        }
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public int pixel(float x, float y) {
        // Coordinates are truncated, so (93.9, 234.2) reads (93, 234). Points off the bitmap
        // throw.
        return screen.getPixel((int) x, (int) y);
    }

    public void save(String name) throws IOException {
        // -Dframes changes the output directory.
        File dir = new File(System.getProperty("frames", "target/frames"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The watch's screen: a surface whose canvas draws into the screen bitmap.
     */
    private class ScreenHolder implements SurfaceHolder {

        @Override
        public Canvas lockCanvas() {
            // Each lock gets a new canvas over the same bitmap. The dirty rectangle is ignored,
            // and pixels persist from the previous frame.
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Nothing is copied, because the bitmap already holds the frame.
            postedFrames++;
        }

        @Override
        public Rect getSurfaceFrame() {
            // Matches the size given to onSurfaceChanged in bind.
            return new Rect(0, 0, SIZE, SIZE);
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        /**
         * Callbacks are dropped. bind calls the engine's surface methods directly instead.
         */
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
