/*
 * Static helpers that every screen uses to move on and to check the connection, with no state of
 * their own. navigate starts the next screen and then finishes the current one, so the back stack
 * never holds the screen that was left.
 */
package com.coincalc.spincoinlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Screen changes and the connection check shared by every activity.
 */
public class ActivityNavigator {

    /**
     * Starts the intent and finishes the given activity. Every screen's Back opens its previous
     * screen by hand, so no screen is kept on the stack.
     */
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // before isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
