/*
 * Checks the navigation chain of the browsing screens under Robolectric. Most tests reach their
 * screen through walkTo, which opens the start screen, starts Main_Activity, and then taps the
 * rows listed in TAPS one after another until the wanted activity is shown. Every tap is followed
 * by idle, so the ad callbacks posted to the main looper run before the launched intent is read.
 * Each test then checks a row's text, the value the tap stored in preferences, and the screen Back
 * opens.
 */
package com.evlelor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelor.layouts.Activity.App_Activity;
import com.evlelor.layouts.Activity.Layout_Category_Activity;
import com.evlelor.layouts.Activity.Layout_Detail_Activity;
import com.evlelor.layouts.Activity.Layout_List_Activity;
import com.evlelor.layouts.Activity.Main_Activity;
import com.evlelor.layouts.Activity.Play_Activity;
import com.evlelor.layouts.Activity.Start_Activity;
import com.evlelor.layouts.Activity.TownHall_Activity;

import daily.free.coc.maps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each screen's button or row opens the next screen with its value stored, after the
 * loaded interstitial closes, and Back opens the screen before.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        AppHost.boot();
    }

    /** The rows tapped on the way: the town hall bases, TH 10, War, the second War layout. */
    private static final int[][] TAPS = {{R.id.main_recycler, 0}, {R.id.townhall_recycler, 1},
            {R.id.sub_category_recycler, 0}, {R.id.layout_list_recycler, 1}};

    /** Walks from the start screen through Main_Activity's list to the given screen, tapping rows. */
    private static Activity walkTo(Class<? extends Activity> screen) throws Exception {
        AppHost.openStart();
        Activity shown = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class));
        // Each pair is (list id, row position). The walk stops as soon as the shown activity is an
        // instance of screen, so asking for Main_Activity taps nothing, while asking for
        // Layout_Detail_Activity uses all four taps. If the target is never reached, the activity
        // after the last tap is returned.
        for (int[] tap : TAPS) {
            if (screen.isInstance(shown)) {
                break;
            }
            shown = AppHost.start(tapRow(shown, tap[0], tap[1]));
        }
        return shown;
    }

    /** Taps a row once the screen's waterfall has settled; returns what it opened once any ad closed. */
    private static Intent tapRow(Activity activity, int listId, int position) {
        // The click alone starts nothing: as the Play test shows, no intent appears until idle
        // runs the interstitial's posted opened and closed callbacks, so idle must come before
        // nextStarted.
        AppHost.row(activity, listId, position).performClick();
        AppHost.idle();
        return AppHost.nextStarted();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // Compares fully qualified class names; when nothing was launched the intent is null and
        // getComponent throws NullPointerException, which fails the test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void playOpensAppAfterItsInterstitialAndBackOpensStart() throws Exception {
        AppHost.splash();
        Play_Activity play = (Play_Activity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Play_Activity.class));
        play.findViewById(R.id.btnplay).performClick();
        // Null right after the click, because the ad's callbacks are still waiting on the main
        // looper; the App_Activity intent only appears after idle.
        assertNull(AppHost.nextStarted());
        AppHost.idle();
        assertOpens(App_Activity.class, AppHost.nextStarted());

        // onBackPressed is called directly, so this checks the activity's own override: it must
        // start Start_Activity rather than only finishing.
        play.onBackPressed();
        assertOpens(Start_Activity.class, AppHost.nextStarted());
    }

    @Test
    public void appButtonOpensMain() throws Exception {
        Activity app = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), App_Activity.class));
        app.findViewById(R.id.btnmain).performClick();
        // Read without idling, so this button opens Main_Activity at once, with no ad wait, and
        // finishes App_Activity in the same step.
        assertOpens(Main_Activity.class, AppHost.nextStarted());
        assertTrue(app.isFinishing());
    }

    @Test
    public void mainListsTheStoredItemsAndATapStoresTheCategory() throws Exception {
        Activity main = walkTo(Main_Activity.class);
        // Row 1 is the second served main item, the same "Builder Hall Bases" entry that
        // StartActivityTest decodes from main_arraylist.
        assertEquals("Builder Hall Bases", ((TextView) AppHost.row(main, R.id.main_recycler, 1).findViewById(R.id.main_name)).getText());
        assertOpens(TownHall_Activity.class, tapRow(main, R.id.main_recycler, 0));
        // Tapping row 0 stores that item's category key, the same kind of value as the
        // "builderhall_bases" that row 1 carries.
        assertEquals("townhall_bases", AppHost.prefs().getString("Category_name", null));

        main.onBackPressed();
        assertOpens(App_Activity.class, AppHost.nextStarted());
    }

    @Test
    public void townHallShowsTheChosenCategoryTwoToARowAndATapStoresTheLevel() throws Exception {
        Activity townHall = walkTo(TownHall_Activity.class);
        RecyclerView list = townHall.findViewById(R.id.townhall_recycler);
        assertEquals("TH 11", ((TextView) AppHost.row(townHall, R.id.townhall_recycler, 2).findViewById(R.id.townhall_name)).getText());
        // Three levels are served for the chosen category and shown two per row; row 2 reads TH
        // 11, so row 1, tapped next, stores TH 10.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertOpens(Layout_Category_Activity.class, tapRow(townHall, R.id.townhall_recycler, 1));
        assertEquals("TH 10", AppHost.prefs().getString("TownHall_Level", null));

        townHall.onBackPressed();
        assertOpens(Main_Activity.class, AppHost.nextStarted());
    }

    @Test
    public void layoutCategoryListsTheCategoriesAndATapStoresOne() throws Exception {
        AppHost.splash();
        // Opened straight after the splash, without walking the earlier screens, so no category or
        // level was stored first; the rows and Back are still checked.
        Activity category = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Layout_Category_Activity.class));
        assertEquals("Trophy", ((TextView) AppHost.row(category, R.id.sub_category_recycler, 2).findViewById(R.id.category_name)).getText());
        assertOpens(Layout_List_Activity.class, tapRow(category, R.id.sub_category_recycler, 1));
        assertEquals("Farming", AppHost.prefs().getString("Layout_Category", null));

        category.onBackPressed();
        assertOpens(TownHall_Activity.class, AppHost.nextStarted());
    }

    @Test
    public void layoutListShowsOnlyTheExactLevelAndCategoryAndATapStoresTheLayout() throws Exception {
        Activity layouts = walkTo(Layout_List_Activity.class);
        RecyclerView list = layouts.findViewById(R.id.layout_list_recycler);
        AppHost.row(layouts, R.id.layout_list_recycler, 0);
        // TH 10 and War: not "war", Farming or TH 9
        assertEquals(2, list.getAdapter().getItemCount());
        assertOpens(Layout_Detail_Activity.class, tapRow(layouts, R.id.layout_list_recycler, 1));
        // The layout's id and its image URL are stored under separate keys; the id is what Copy
        // later puts into the game link.
        assertEquals("TH10-WAR-2", AppHost.prefs().getString("Layout_Link", null));
        assertEquals("https://config.example/images/layout.png", AppHost.prefs().getString("Layout_Image", null));

        layouts.onBackPressed();
        assertOpens(Layout_Category_Activity.class, AppHost.nextStarted());
    }

    @Test
    public void layoutDetailShowsTheImageAndCopyOpensTheLayoutInTheGame() throws Exception {
        Activity detail = walkTo(Layout_Detail_Activity.class);
        final ImageView image = detail.findViewById(R.id.layout_image);
        // The image arrives asynchronously, so the test waits for the ImageView to hold a drawable
        // before pressing Copy.
        AppHost.waitUntil(() -> image.getDrawable() != null);

        detail.findViewById(R.id.copy_btn).performClick();
        Intent game = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        // The stored Layout_Link value, TH10-WAR-2, becomes the id parameter of the game's URI.
        assertEquals("clashofclans://action=OpenLayout&id=TH10-WAR-2", game.getDataString());
        // The flag is tested with a bit mask, since other flags may be set as well.
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        detail.onBackPressed();
        assertOpens(Layout_List_Activity.class, AppHost.nextStarted());
    }
}
