/*
 * Opens Start_Activity through AppHost.openStart and checks what it stores, shows and launches.
 * The main data is kept both as the raw response and as a Gson-encoded MainItem list, which is
 * decoded back here. The consent dialog must name the privacy link and close Start when cancelled.
 * Share and rate launch at once, while Start waits for the interstitial's callbacks. Rate falls
 * back to the web page, and Back asks for confirmation.
 */
package com.evlelor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.coincalc.spincoinlink.MainItem;
import com.evlelor.layouts.Activity.Play_Activity;
import com.evlelor.layouts.Activity.Start_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import daily.free.coc.maps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start screen loads the main data, asks for consent, and its buttons and
 * Back do what they say.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.boot();
    }

    @Test
    public void loadsTheMainDataIntoPreferencesAndClosesTheLoadingDialog() throws Exception {
        Start_Activity start = AppHost.openStart();
        // The full served JSON is stored as text, so looking for "main_data" with its quotes
        // checks the raw JSON, not a decoded value.
        assertTrue(AppHost.prefs().getString("response", "").contains("\"main_data\""));
        // The anonymous TypeToken subclass carries the List<MainItem> element type that erasure
        // would otherwise lose; without it Gson would fill the list with maps and the getters
        // below would fail.
        List<MainItem> items = new Gson().fromJson(AppHost.prefs().getString("main_arraylist", ""),
                new TypeToken<List<MainItem>>() { }.getType());
        assertEquals(2, items.size());
        assertEquals("Builder Hall Bases", items.get(1).getName());
        assertEquals("https://config.example/images/main.png", items.get(1).getImage());
        assertEquals("builderhall_bases", items.get(1).getCategoryArray());
        // loadingDialog is read straight from the activity, so that field has to stay accessible
        // from this package.
        assertFalse(start.loadingDialog.isShowing());
    }

    @Test
    public void showsTheConsentMessagesWithThePrivacyLinkAndCancellingClosesStart() throws Exception {
        Start_Activity start = AppHost.openStart();
        AlertDialog consent = AppHost.dialogSaying("unique user identifier for advertising purposes");
        // android.R.id.message is the AlertDialog's framework message view; the explicit type
        // argument picks TextView for the generic findViewById.
        String text = consent.<android.widget.TextView>findViewById(android.R.id.message).getText().toString();
        assertTrue(text.contains("Fabric.io company"));
        assertTrue(text.contains("must collect the following information"));
        assertTrue(text.contains("All details about the use of data"));
        assertTrue(text.contains("https://config.example/privacy.html"));
        assertFalse(start.isFinishing());

        // Cancelling the dialog, as Back or a touch outside would, rather than pressing a button,
        // is what finishes Start once idle runs.
        consent.cancel();
        AppHost.idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void buttonsShareRateAndStartAfterTheLoadedInterstitial() throws Exception {
        Start_Activity start = AppHost.openStart();
        // Idles first so the interstitial's posted load result has arrived before any button is
        // pressed.
        AppHost.idle();

        start.findViewById(R.id.btnshare).performClick();
        Intent share = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app"));

        start.findViewById(R.id.btnrate).performClick();
        // By default Robolectric does not check that an intent resolves, so the market link is
        // launched as is; the next test turns that check on.
        assertEquals("market://details?id=daily.free.coc.maps", AppHost.nextStarted().getDataString());

        start.findViewById(R.id.btnstart).performClick();
        // As on the other screens, Start waits for the ad: nothing is launched until idle runs its
        // posted callbacks.
        assertNull(AppHost.nextStarted());
        AppHost.idle();
        assertEquals(Play_Activity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheWebPageWhenNoAppTakesTheMarketLink() throws Exception {
        Start_Activity start = AppHost.openStart();
        Application app = RuntimeEnvironment.getApplication();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=daily.free.coc.maps"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only the http link resolves, to a made-up browser activity, and checkActivities(true)
        // makes starting an unresolvable intent throw ActivityNotFoundException, as on a device;
        // the rate button has to fall back to the web page for the test to pass.
        shadowOf(app).checkActivities(true);

        start.findViewById(R.id.btnrate).performClick();
        assertEquals(web.getDataString(), AppHost.nextStarted().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Start_Activity start = AppHost.openStart();
        start.onBackPressed();
        // The negative button keeps Start open; the positive one below finishes it, each checked
        // after idle.
        AppHost.dialogSaying("exit").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(start.isFinishing());

        start.onBackPressed();
        AppHost.dialogSaying("exit").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(start.isFinishing());
    }
}
