/*
 * Drives SplashActivity through AppHost with a served config and checks what it does with it.
 * Every config key must be copied into SharedPreferences, and nothing may be stored when a key is
 * missing or the request fails. The native ad and the move to Start_Activity are timed by
 * AppHost.advance, in 5000 ms steps. The new-app dialog and the push-notification setup are
 * checked too.
 */
package com.evlelor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.coincalc.spincoinlink.NewAppDialog;
import com.coincalc.spincoinlink.PushNotifications;
import com.evlelor.layouts.Activity.SplashActivity;
import com.evlelor.layouts.Activity.Start_Activity;

import daily.free.coc.maps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen stores the served ad config, shows a native ad at 5 s and
 * leaves at 10 s, and sets up push notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.boot();
    }

    @Test
    public void storesEveryKeyOfTheServedConfig() {
        AppHost.splash();
        SharedPreferences prefs = AppHost.prefs();
        // Each ad-network list is stored twice: the raw string under str_ and its entry count
        // under len_. Every entry is one digit plus a comma, so the count is length / 2; "0,1,5,"
        // has 6 characters and 3 entries.
        String[][] lists = {{"adnetwork_start", "0,1,5,"}, {"adnetwork_play", "4,2,"}, {"adnetwork_main", "6,0,5,"},
                {"adnetwork_townhall", "1,3,"}, {"adnetwork_layout_category", "4,6,2,"},
                {"adnetwork_layout_list", "0,5,"}, {"banner_priority", "0,2,1,"}};
        for (String[] list : lists) {
            assertEquals(list[1], prefs.getString("str_" + list[0], null));
            assertEquals(list[1].length() / 2, prefs.getInt("len_" + list[0], -1));
        }
        String[][] ids = {{"native_admob", "admob-native-unit"}, {"interAdmob", ""}, {"native_fbads", "fb-native-placement"},
                {"interFbads", ""}, {"interappnext", "appnext-placement"}, {"interadcolony", "colony-app"},
                {"zoneidadcolony", ""}, {"unityid", ""}, {"placementunityid", "video"},
                {"appkey", "ironsource-app-key"}, {"privacy", "https://config.example/privacy.html"},
                {"datavalue", "https://config.example/admin/coc/cocdata.json"}};
        for (String[] id : ids) {
            // An expected empty string means the key was stored with no value, since a missing key
            // would give the null default; the key name is the failure message.
            assertEquals(id[0], id[1], prefs.getString(id[0], null));
        }
    }

    @Test
    public void aMissingKeyStopsItsEntryAndAFailedRequestStoresNothing() throws Exception {
        // With newapplink missing, not even the other keys get stored: the whole preferences file
        // stays empty.
        AppHost.serveConfig("newapplink", null);
        AppHost.splash();
        assertTrue(AppHost.prefs().getAll().isEmpty());

        // Pointing the served data at a file that does not exist makes the request fail, and again
        // nothing may be stored.
        AppHost.serve(new java.io.File("target/no-such-data"));
        AppHost.splash();
        assertTrue(AppHost.prefs().getAll().isEmpty());
    }

    @Test
    public void showsTheNativeAdAtFiveSecondsAndLeavesForStartAtTen() {
        SplashActivity splash = AppHost.splash();
        AppHost.advance(5000);
        FrameLayout holder = splash.findViewById(R.id.nativeholder);
        // At 5 s the native ad's headline inside nativeholder reads Ad, while no next screen has
        // been started yet.
        assertEquals("Ad", ((TextView) holder.findViewById(R.id.ad_headline)).getText().toString());
        assertNull(AppHost.nextStarted());

        // Another 5000 ms, 10 s in all, starts Start_Activity and finishes the splash.
        AppHost.advance(5000);
        Intent next = AppHost.nextStarted();
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Left with Back before the 10 s, the splash screen opens nothing.
        splash = AppHost.splash();
        splash.onBackPressed();
        AppHost.advance(10000);
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void aNewAppFlagShowsTheNewAppDialogWhoseButtonOpensTheLink() throws Exception {
        // The flag is served as the JSON string "1", in quotes, not as the number 1.
        AppHost.serveConfig("newappflag", "\"1\"");
        SplashActivity splash = AppHost.splash();
        AppHost.advance(10000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewAppDialog);
        // With the flag set, the dialog replaces the 10 s move to Start: the splash stays open.
        assertFalse(splash.isFinishing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The dialog's positive button, once idle has run, opens the served new-app page in a VIEW
        // intent.
        Intent open = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://config.example/newapp.html", open.getDataString());
    }

    @Test
    public void setsUpPushNotifications() {
        // The test reads this same object after the splash, so with must hand back a shared
        // instance. Resetting its three fields first means the assertions pass only if the splash
        // sets them again, not through values left by an earlier test.
        PushNotifications push = PushNotifications.with(org.robolectric.RuntimeEnvironment.getApplication());
        push.enabled = false;
        push.displayOption = null;
        push.initialized = false;
        AppHost.splash();
        assertTrue(push.enabled);
        assertEquals(PushNotifications.DisplayOption.Notification, push.displayOption);
        assertTrue(push.initialized);
    }
}
