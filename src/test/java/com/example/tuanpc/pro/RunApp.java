/*
 * Drives the app from launch under Robolectric with native graphics on a 400x720 dp screen. It
 * starts SplashActivity, follows the Intent the splash fires into MainActivity, and waits until
 * the category list and the ringtone list have rows. It then prints the text of every row and
 * draws the window's decor view into a PNG. The helpers waitFor, loadAds and row are inherited
 * from AppTestBase; list, text and print only read views.
 */
package com.example.tuanpc.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.ui.MainActivity;
import com.example.tuanpc.pro.ui.SplashActivity;
import com.ringtone2017.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): launches the app from SplashActivity against the stand-in
 * backend, prints what the first screens show and saves the main screen as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("Backend stand-in at " + Constants.BASE_URL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains the main looper's queued tasks so that work the splash posts after setup() has
        // run before its started Intent is read. With no Intent started, next is null and the
        // following getComponent call throws.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity opened " + next.getComponent().getClassName());

        // Building MainActivity from the splash's Intent passes along whatever extras the splash
        // put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.recyclerCategory);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        // The ringtone list sits in the second fragment held by the fragment manager, hence tab
        // index 1. Each list is waited on until its adapter reports at least one item.
        RecyclerView ringtones = list(main, 1, R.id.recycler_music);
        waitFor(() -> ringtones.getAdapter().getItemCount() > 0);
        loadAds();
        System.out.println("Top categories: " + text(main.findViewById(R.id.tv_1)) + " | "
                + text(main.findViewById(R.id.tv_2)) + " | " + text(main.findViewById(R.id.tv_3)));
        print("Categories tab", categories, R.id.tvName);
        print("Ringtones tab", ringtones, R.id.tvRingtoneName);

        View screen = main.getWindow().getDecorView();
        // the rows above were laid out one list at a time: lay the whole screen out again
        categories.requestLayout();
        ringtones.requestLayout();
        // Measuring with EXACTLY at the window's current size, then laying out from the origin,
        // keeps the screen its size while its children, both lists included, are placed again
        // before drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        // The bitmap matches the decor view's size so the whole window fits. Real pixels come out
        // only because the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a folder named target must already
        // exist there, or FileOutputStream throws.
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved as " + png.getAbsolutePath());
    }

    /**
     * Picks a fragment by its position in the fragment manager's list and finds the view with the
     * given id inside it. requireView throws if that fragment has no view yet.
     */
    private static RecyclerView list(MainActivity main, int tab, int id) {
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(tab);
        return fragment.requireView().findViewById(id);
    }

    /**
     * Casts without a check: a view that is not a TextView throws ClassCastException, and a null
     * view throws NullPointerException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Prints a heading, then one line per adapter item. A row that holds an ad_headline view is
     * printed as an ad with its headline; any other row is printed as the text of textId.
     */
    private static void print(String title, RecyclerView list, int textId) {
        System.out.println(title + ":");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            View ad = row.findViewById(R.id.ad_headline);
            System.out.println("  " + (ad != null ? "[ad] " + text(ad) : text(row.findViewById(textId))));
        }
    }
}
