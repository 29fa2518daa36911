/*
 * Robolectric tests that run the real activities against a local data server, rewriting its config
 * for each test and then checking which ad the chain settled on and which screen a tap opens. Each
 * test serves a config through AppHost.serveConfig and runs the app from the splash screen.
 * AppHost.idle lets the main looper deliver network replies and ad results, and the tests then
 * read public fields such as loadedType and adIndex. When a tap shows an ad, no screen may start
 * until the looper runs the ad's close, and after that exactly one next screen is expected.
 */
package com.evlelor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlelor.layouts.Activity.App_Activity;
import com.evlelor.layouts.Activity.Layout_Category_Activity;
import com.evlelor.layouts.Activity.Layout_Detail_Activity;
import com.evlelor.layouts.Activity.Layout_List_Activity;
import com.evlelor.layouts.Activity.Main_Activity;
import com.evlelor.layouts.Activity.Play_Activity;
import com.evlelor.layouts.Activity.Start_Activity;
import com.evlelor.layouts.Activity.TownHall_Activity;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import daily.free.coc.maps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The interstitial waterfall tries the networks in the stored order and shows the
 * first that fills on the next tap; the banner waterfall fills its holder, a failed banner moving
 * on. Which networks fill is decided by the ids in the served config.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    /**
     * Serves the stub data and creates Picasso's provider before every test; serveConfig later
     * replaces that server with one whose config is changed.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.boot();
    }

    /**
     * The splash runs first so that its config request to the currently served data has finished
     * before the screen itself starts.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        AppHost.splash();
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void theFirstNetworkToFillInTheStoredOrderStopsTheChainAndIsShownOnTheTap() throws Exception {
        // Facebook has no id and fails; the AdManager interstitial fills before Appnext is tried.
        AppHost.serveConfig("adnetwork_start", "[1, 2, 5]");
        // openStart returns once the main data is stored; idle then delivers the pending ad
        // results, and the chain is expected to have stopped at index 1 with type 2 loaded and the
        // loading dialog closed.
        Start_Activity start = AppHost.openStart();
        AppHost.idle();
        assertEquals(2, start.loadedType);
        assertEquals(1, start.adIndex);
        assertFalse(start.loadingDialog.isShowing());

        start.findViewById(R.id.btnstart).performClick();
        // The tap only shows the ad; the next screen opens when idle runs its close.
        assertNull(AppHost.nextStarted());
        AppHost.idle();
        assertEquals(Play_Activity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // A filled Unity ad is shown on the tap, and Play_Activity opens when it finishes.
        AppHost.serveConfig("adnetwork_start", "[4]", "unity_id", "\"unity-game\"");
        // A fresh Start_Activity reads the new order in place of the old one.
        start = AppHost.openStart();
        AppHost.idle();
        assertEquals(4, start.loadedType);
        assertFalse(start.loadingDialog.isShowing());

        start.findViewById(R.id.btnstart).performClick();
        assertNull(AppHost.nextStarted());
        AppHost.idle();
        assertEquals(Play_Activity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNoNetworkFilledTheTapGoesStraightOn() throws Exception {
        AppHost.serveConfig("adnetwork_start", "[0, 1, 6]");
        Start_Activity start = AppHost.openStart();
        AppHost.idle();
        // All three entries fail, so adIndex ends one past the last entry at 3 and loadedType is
        // expected to be 7.
        assertEquals(7, start.loadedType);
        assertEquals(3, start.adIndex);

        start.findViewById(R.id.btnstart).performClick();
        // With nothing loaded, the screen opens on the tap itself, with no idle needed.
        assertEquals(Play_Activity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailingUnityMovesMainsChainOnToTheNextNetwork() throws Exception {
        AppHost.serveConfig("adnetwork_main", "[4, 5]");
        Main_Activity main = (Main_Activity) open(Main_Activity.class);
        AppHost.idle();
        // Entry 4 fails in this config, so the chain moves on and 5 is expected as lastLoadedAd.
        assertEquals(5, main.lastLoadedAd);
    }

    @Test
    public void eachNetworkCodeFillsAndItsAdLeadsOn() throws Exception {
        // Each pass serves ids for every network and a one-entry order for the category screen, so
        // each code from 0 to 6 is loaded alone.
        for (int code = 0; code <= 6; code++) {
            AppHost.serveConfig("inter_admob", "\"admob-interstitial\"", "inter_fbads", "\"fb-interstitial\"",
                    "unity_id", "\"unity-game\"", "zoneid_adcolony", "\"colony-zone\"",
                    "adnetwork_layout_category", "[" + code + "]");
            Layout_Category_Activity category = (Layout_Category_Activity) open(Layout_Category_Activity.class);
            // The tap records the ad type it tried and shows that ad; the next screen is expected
            // only after idle lets the ad close.
            AppHost.row(category, R.id.sub_category_recycler, 0).performClick();
            assertEquals(code, category.lastAdType);
            AppHost.idle();
            Intent next = AppHost.nextStarted();
            assertEquals("code " + code, Layout_List_Activity.class.getName(), next.getComponent().getClassName());
            // A null from the second nextStarted shows that the close opened exactly one screen.
            assertNull("code " + code, AppHost.nextStarted());
        }
    }

    /** Each screen with an interstitial waterfall: its order key, what is tapped and what it opens. */
    private static final Object[][] SCREENS = {
            {Start_Activity.class, "adnetwork_start", R.id.btnstart, Play_Activity.class},
            {Play_Activity.class, "adnetwork_play", R.id.btnplay, App_Activity.class},
            {Main_Activity.class, "adnetwork_main", R.id.main_recycler, TownHall_Activity.class},
            {TownHall_Activity.class, "adnetwork_townhall", R.id.townhall_recycler, Layout_Category_Activity.class},
            {Layout_Category_Activity.class, "adnetwork_layout_category", R.id.sub_category_recycler, Layout_List_Activity.class},
            {Layout_List_Activity.class, "adnetwork_layout_list", R.id.layout_list_recycler, Layout_Detail_Activity.class}};

    /**
     * Serves the order on every screen and opens each in turn, its first row storing what the
     * next one reads. On each, the tap shows the loaded ad and its close opens the next screen
     * once; with tapAgain, a second tap, its ad used up, opens it at once.
     */
    private static void eachScreenShowsItsAdThenOpensTheNext(String order, boolean tapAgain, String... config) throws Exception {
        // The extra pairs come first, followed by each screen's order key with the same order, for
        // example zoneid_adcolony and its id, then adnetwork_start and [6], then adnetwork_play
        // and [6], and so on.
        List<String> changes = new ArrayList<>(Arrays.asList(config));
        for (Object[] screen : SCREENS) {
            changes.add((String) screen[1]);
            changes.add(order);
        }
        AppHost.serveConfig(changes.toArray(new String[0]));
        // Splash and Start_Activity run once so that the main data is stored before the screens
        // are started directly, in the order of SCREENS.
        AppHost.openStart();
        for (Object[] screen : SCREENS) {
            Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]));
            String name = ((Class<?>) screen[0]).getSimpleName();
            AppHost.idle();
            tap(activity, (int) screen[2]);
            // The tap starts nothing; only after idle delivers the close is screen[3] expected,
            // and no second start after it.
            assertNull(name, AppHost.nextStarted());
            AppHost.idle();
            assertEquals(name, ((Class<?>) screen[3]).getName(), AppHost.nextStarted().getComponent().getClassName());
            assertNull(name, AppHost.nextStarted());
            if (tapAgain) {
                tap(activity, (int) screen[2]);
                assertEquals(name, ((Class<?>) screen[3]).getName(), AppHost.nextStarted().getComponent().getClassName());
            }
        }
    }

    private static void tap(Activity activity, int id) {
        // A RecyclerView is tapped on its first row, which waits for the list's data; any other
        // view is clicked directly.
        View view = activity.findViewById(id);
        (view instanceof RecyclerView ? AppHost.row(activity, id, 0) : view).performClick();
    }

    @Test
    public void aColonyAdOpensTheNextScreenOnceWhenClosedAndAUsedOneOpensItAtOnce() throws Exception {
        eachScreenShowsItsAdThenOpensTheNext("[6]", true, "zoneid_adcolony", "\"colony-zone\"");
    }

    @Test
    public void anUnavailableOfferwallMovesTheChainOnToTheNextNetwork() throws Exception {
        // The order [3, 5] is served on every screen together with the changed appkey; each chain
        // is expected to fall through to 5, whose ad then opens the next screen.
        eachScreenShowsItsAdThenOpensTheNext("[3, 5]", false, "appkey", "\"\"");
    }

    @Test
    public void eachBannerCodeFillsItsHolderAndAFailedBannerMovesOn() throws Exception {
        // Order [2] is expected to put an IronSourceBannerLayout first in bannerContainer, with a
        // first child that reads Ad.
        AppHost.serveConfig("banner_priority", "[2]");
        Activity play = open(Play_Activity.class);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) ((ViewGroup) play.findViewById(R.id.bannerContainer)).getChildAt(0);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        AppHost.serveConfig("banner_priority", "[1]");
        play = open(Play_Activity.class);
        ViewGroup container = play.findViewById(R.id.native_ad_container);
        assertEquals("Ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());

        // With [2, 0] and the changed appkey, the first banner is expected to fail and leave
        // bannerContainer empty, and the chain to fill nativeholder with an ad_headline that reads
        // Ad.
        AppHost.serveConfig("banner_priority", "[2, 0]", "appkey", "\"\"");
        play = open(Play_Activity.class);
        assertEquals(0, ((ViewGroup) play.findViewById(R.id.bannerContainer)).getChildCount());
        ViewGroup holder = play.findViewById(R.id.nativeholder);
        assertNotNull(holder.findViewById(R.id.ad_headline));
        assertEquals("Ad", ((TextView) holder.findViewById(R.id.ad_headline)).getText().toString());
    }
}
