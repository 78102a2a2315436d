/*
 * Robolectric checks of how the app starts and moves between screens. The splash leads to
 * MainActivity with a native ad in the category list, the bottom tabs switch fragments and open
 * search, and the back button shows a rating dialog. The waitFor, loadAds and row helpers are
 * inherited from AppTestBase.
 */
package com.example.tuanpc.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.search.SearchActivity;
import com.example.tuanpc.pro.ui.MainActivity;
import com.example.tuanpc.pro.ui.SplashActivity;
import com.ringtone2017.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class StartFlowTest extends AppTestBase {

    @Test
    public void splashOpensTheMainScreenWithCategoriesAndNativeAds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pending main-looper work is run so that the splash has started MainActivity and finished
        // itself before both are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.recyclerCategory);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        loadAds();
        // The row at position 3 must be an ad whose headline is the native unit string followed by
        // #1, the first ad loaded.
        TextView adHeadline = row(categories, 3).findViewById(R.id.ad_headline);
        assertEquals(main.getString(R.string.admob_native) + " #1", adHeadline.getText().toString());
    }

    @Test
    public void eachTabShowsItsFragmentAndSearchOpensTheSearchScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is read once. The four tab ids are in the same order as the fragments, so index
        // i of one matches index i of the other.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        int[] tabs = {R.id.tabCategories, R.id.tabRingtones, R.id.tabFavourites, R.id.tabMoreApps};
        // Tabs are clicked from last to first so each click leaves a different tab. After each
        // click, only the clicked tab's fragment is visible and only its button is selected.
        for (int tab = tabs.length - 1; tab >= 0; tab--) {
            main.findViewById(tabs[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == tab, fragments.get(i).isVisible());
                assertEquals(i == tab, main.findViewById(tabs[i]).isSelected());
            }
        }

        main.findViewById(R.id.tabSearch).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search tab must pass ACTION_CODE_ONE under POSITION_CATEGORY_KEY; a missing extra
        // would read as the default 0.
        assertEquals(Constants.ACTION_CODE_ONE, search.getIntExtra(Constants.POSITION_CATEGORY_KEY, 0));
    }

    /**
     * Presses back, runs posted work so the dialog appears, and returns the newest dialog
     * Robolectric has tracked.
     */
    private Dialog backToRateDialog(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksForARatingUntilRated() {
        // Each round uses a new activity, but the preferences carry over. Not now closes the
        // activity and leaves the rated flag off, Not good sets the flag, and once rated, back
        // finishes straight away without the dialog step.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backToRateDialog(main).findViewById(R.id.btnNotNow).performClick();
        assertFalse(SharedPrefUtils.getInstance().isRatedNew());
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backToRateDialog(main).findViewById(R.id.btnNotGood).performClick();
        assertTrue(SharedPrefUtils.getInstance().isRatedNew());
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
