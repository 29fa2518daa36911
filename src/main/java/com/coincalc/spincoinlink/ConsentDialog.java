/*
 * Builds and shows an alert dialog that lists the added messages and then the privacy and terms
 * links, and reports the user's choice through ConsentListener. Callers add messages and set the
 * listener before display, because display reads the messages when it builds the text and every
 * button calls the listener directly. Each call to display builds a new dialog from all messages
 * collected so far.
 */
package com.coincalc.spincoinlink;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Shows the added messages with links to the privacy policy and the terms of service. Accept and
 * Decline report true and false to the listener, and cancelling the dialog reports onCancel.
 */
public class ConsentDialog {

    public interface ConsentListener {
        void onConsentResult(boolean accepted);

        void onCancel();
    }

    private final Context context;
    private final String privacyUrl;
    private final String termsUrl;
    /**
     * Kept in the order they were added; each becomes its own paragraph ahead of the two links.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    private ConsentListener listener;

    public ConsentDialog(Context context, String privacyUrl, String termsUrl) {
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.termsUrl = termsUrl;
    }

    public void addMessage(String message) {
        messages.add(message);
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    public void display() {
        // For messages A and B the text reads A, a blank line, B, a blank line, then the privacy
        // line and the terms line; with no messages it begins at the privacy line.
        StringBuilder text = new StringBuilder();
        for (String message : messages) {
            text.append(message).append("\n\n");
        }
        text.append("Privacy Policy: ").append(privacyUrl).append("\n");
        text.append("Terms of Service: ").append(termsUrl);
        SpannableString linkedText = new SpannableString(text);
        // Linkify wraps each web address in a URLSpan; the message view can only make the links
        // tappable once these spans are in the text.
        Linkify.addLinks(linkedText, Linkify.WEB_URLS);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(linkedText)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onConsentResult(true);
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onConsentResult(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onCancel();
                    }
                })
                .create();
        // The message view is looked up after show because the dialog builds its views when it is
        // first shown.
        dialog.show();
        // Makes the two links open when tapped.
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
