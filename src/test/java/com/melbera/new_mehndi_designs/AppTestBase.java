/*
 * Shared setup for the Robolectric tests: each test class gets one stub photo host, which every
 * app url reaches through the JVM's HTTP proxy settings. Helpers drive the main looper while
 * background loads finish. launchMain and browse walk the app's real start path, while savePref
 * lets a test skip it by writing the prefs the screens read.
 */
package com.melbera.new_mehndi_designs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.PhotoHost;

/**
 * Starts the photo host from stubs/ on stubs/designs and points the JVM's proxy at it.
 */
public abstract class AppTestBase {
    static HttpServer photoHost;

    @BeforeClass
    public static void startPhotoHost() throws IOException {
        // Port 0 lets the system pick a free port, which is then read back for the proxy.
        photoHost = PhotoHost.start(new File("stubs/designs"), 0);
        useProxyPort(photoHost.getAddress().getPort());
    }

    /** The start screen's animation loops forever: frames come only as a test moves the clock. */
    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    @AfterClass
    public static void stopPhotoHost() {
        photoHost.stop(0);
    }

    static void useProxyPort(int port) {
        // HttpURLConnection honours these properties, so a url on any host, such as
        // photo-host.example, reaches the stub host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    /** Runs the main looper, a frame at a time, until condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Background threads run in real time, so each round sleeps 10 ms before running 16 ms of
        // the main looper; at most 1000 rounds make about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** Advances the clock frame by frame until condition holds. */
    protected static void idleFramesUntil(BooleanSupplier condition) {
        // Only the simulated clock moves here, up to 200 frames of 16 ms or 3.2 s, for work that
        // stays on the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the app and waits until its loads have opened the next screen or failed. */
    static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either the browse screen was started or onLoadFailed finished the activity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || main.isFinishing());
        return main;
    }

    /** The browse screen that the app opens after its loads, once it is drawn. */
    static SecondLayout browse() {
        MainActivity main = launchMain();
        SecondLayout second = Robolectric.buildActivity(SecondLayout.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleFramesUntil(() -> second.drawerLayout.getWidth() > 0);
        return second;
    }

    /** Saves value as JSON under key in the app's prefs, as its loads do. */
    protected static void savePref(String key, Object value) {
        // The same prefs file and JSON form the app uses, so a screen opened afterwards reads this
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mehndi_designs_pref", Context.MODE_PRIVATE)
                .edit().putString(key, new Gson().toJson(value)).commit();
    }

    static PhotoLayoutFragment shownFragment(SecondLayout second) {
        // Null until the fragment transaction has run.
        return (PhotoLayoutFragment) second.getFragmentManager().findFragmentById(R.id.content_frame);
    }
}
