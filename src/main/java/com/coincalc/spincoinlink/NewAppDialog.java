/*
 * Dialog tied to a SplashActivity whose only button starts an ACTION_VIEW intent for that
 * activity's newApplink. The link is read when the button is tapped, not when the dialog is built,
 * so the activity only has to hold the link by the time of the tap.
 */
package com.coincalc.spincoinlink;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.evlelor.layouts.Activity.SplashActivity;

/**
 * Shown by the splash screen instead of Start_Activity when the config announces a new app. Its
 * button opens the splash screen's newApplink.
 */
public class NewAppDialog extends AlertDialog {

    public NewAppDialog(final SplashActivity activity) {
        super(activity);
        setMessage("A new version of this app is available.");
        setButton(BUTTON_POSITIVE, "Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.newApplink)));
            }
        });
    }
}
