/*
 * Runs the app under Robolectric with native graphics and reports the first screen a user would be
 * left on. It follows the chain of launched intents through AppHost, starting and idling each one
 * until none is queued. It then waits two more seconds of wall-clock time. Finally it walks the
 * last activity's view tree and every showing dialog, printing their texts and drawing them
 * together into one PNG.
 */
package com.evlelor.layouts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelor.layouts.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (mvn -B -ntp -Pstart test): runs the app from its splash screen, past the splash
 * timers, starting each activity that the shown one launches, then prints the screen that shows
 * and draws it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.boot();
        Activity shown = AppHost.splash();
        AppHost.advance(10000);
        // Idling after each start lets the new activity queue its own launch, so the loop follows
        // the whole chain; it stops at the first null, leaving shown as the last activity started,
        // or the splash when nothing was launched.
        for (Intent next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
            shown = AppHost.start(next);
            AppHost.idle();
        }
        // Lets the shown screen's own requests answer.
        long end = System.currentTimeMillis() + 2000;
        // The condition looks only at the clock, so this always waits the full two seconds; end is
        // computed outside the lambda because the lambda needs an effectively final value.
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);

        List<String> texts = new ArrayList<>();
        View screen = shown.getWindow().getDecorView();
        collectTexts(screen, texts);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Dialogs live in their own windows, outside the decor view's tree, so their texts and
        // pixels have to be collected and drawn separately, on top of the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                collectTexts(window, texts);
                canvas.save();
                // Centres each dialog over the screen: a 900-wide dialog on a 1080-wide screen
                // shifts right by (1080 - 900) / 2 = 90 pixels; save and restore keep that shift
                // from carrying over to the next dialog.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName()
                + (shown instanceof SplashActivity ? "" : " (config stored: " + AppHost.prefs().getString("datavalue", "none") + ")"));
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Depth-first in child order, so texts are listed from the top of the tree down. A view that
     * is not VISIBLE is skipped together with all its children, and empty TextViews add nothing.
     * Buttons are TextViews too, so their labels are collected. Line breaks become spaces so each
     * text prints on one line.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
