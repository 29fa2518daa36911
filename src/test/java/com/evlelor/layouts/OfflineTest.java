/*
 * Simulates having no network by setting the active network info on Robolectric's
 * ConnectivityManager shadow to null, once, before starting the splash, start and main screens in
 * turn. Each screen must show a dialog containing "No Internet Connection" whose positive button
 * reads Retry. Clicking it and idling must leave that activity finishing.
 */
package com.evlelor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.evlelor.layouts.Activity.Main_Activity;
import com.evlelor.layouts.Activity.SplashActivity;
import com.evlelor.layouts.Activity.Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a connected network the splash, start and main screens say so, and Retry closes
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Before
    public void setUp() throws Exception {
        AppHost.boot();
    }

    @Test
    public void splashStartAndMainShowNoInternetConnectionAndRetryClosesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Class<?>[] screens = {SplashActivity.class, Start_Activity.class, Main_Activity.class};
        for (Class<?> screen : screens) {
            Activity activity = AppHost.start(new Intent(app, screen));
            Button retry = AppHost.dialogSaying("No Internet Connection").getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Retry", retry.getText().toString());
            retry.performClick();
            AppHost.idle();
            // The screen's simple name is the failure message, naming whichever of the three did
            // not close.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
