package com.example.tuanpc.pro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.model.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        backend = new MusicBackend(Paths.get(MusicBackend.DATA_FILE), 0);
        Constants.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.destroyInstance();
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

    /** Runs the main looper for a second, so that the replies that come meanwhile are handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The row at position, laid out the way the screen would lay it out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Grants or refuses the write-settings permission that Settings.System.canWrite reads. */
    protected static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Lets the stand-in ad loads, which take AdRequest.LOAD_MILLIS, complete. */
    protected static void loadAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
