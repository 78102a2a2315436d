package com.example.tuanpc.pro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.tuanpc.pro.model.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.MusicBackend;

/** Runs each test against a fresh stand-in backend that Constants.BASE_URL points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MusicBackend backend;

    @Before
    public void startBackend() throws Exception {
        AppDatabase.destroyInstance();
        backend = new MusicBackend(Paths.get(MusicBackend.DATA_FILE), 0);
        Constants.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the stand-in ad loads, which take AdRequest.LOAD_MILLIS, complete. */
    protected static void loadAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
