/*
 * Does the host's work for the Robolectric tests: it runs one local TLS data server with an
 * optionally rewritten config, creates Picasso's provider, and starts the activities that others
 * launch. The static fields server and served track the single running server, so each serve
 * replaces the previous one. boot must run before the first activity. Replies arrive on the main
 * looper, so after any step that sends a request the tests call idle, advance or waitUntil, and
 * waitUntil fails after 15 seconds.
 */
package com.evlelor.layouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evlelor.layouts.Activity.SplashActivity;
import com.evlelor.layouts.Activity.Start_Activity;
import com.evlelor.layouts.server.DataServer;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Does the host's part for the tests and the start, as Android would: runs the data server of
 * stubs/, creates Picasso's provider, starts each activity that another one launches and lets the
 * main looper run while the network answers.
 */
public final class AppHost {
    public static final File DATA = new File("stubs/data");
    /**
     * The running server and the root it serves; serve compares against served so it does not
     * restart for the same root.
     */
    private static DataServer server;
    private static File served;

    /** Serves the files under root on 127.0.0.1:443, where config.example points. */
    public static void serve(File root) throws Exception {
        // File.equals compares paths, so serving DATA again does nothing, while each new temp
        // directory from serveConfig restarts the server.
        if (root.equals(served)) {
            return;
        }
        // The old server stops first so that the new one can take the same port.
        if (server != null) {
            server.stop();
        }
        server = new DataServer(root, new File("target/test-tls/server.p12"), "changeit", 443);
        served = root;
    }

    /**
     * Serves a copy of stubs/data whose config entry is changed by key and JSON value pairs; a
     * null value drops the key.
     */
    public static void serveConfig(String... changes) throws Exception {
        // Each call copies the whole tree into a new temp directory, so a change never touches
        // stubs/data or carries over into a later call.
        final Path root = Files.createTempDirectory("data");
        final Path data = DATA.toPath();
        try (Stream<Path> files = Files.walk(data)) {
            // Files.walk visits data itself first, which maps onto root, and visits each directory
            // before its contents, so directories exist before files are copied into them.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = root.resolve(data.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        Path configFile = root.resolve("admin/coc/adscocmap.json");
        JSONObject config = new JSONObject(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8));
        // Only the first object of coc_free is changed; the rest of the file is written back as it
        // was parsed.
        JSONObject entry = config.getJSONArray("coc_free").getJSONObject(0);
        // changes must hold key and value pairs; JSONTokener parses a value such as [4] into a
        // JSONArray and a quoted value into a string.
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) {
                entry.remove(changes[i]);
            } else {
                entry.put(changes[i], new JSONTokener(changes[i + 1]).nextValue());
            }
        }
        Files.write(configFile, config.toString().getBytes(StandardCharsets.UTF_8));
        serve(root.toFile());
    }

    /** What Android does before the first activity: the data is served and the providers exist. */
    public static void boot() throws Exception {
        serve(DATA);
        // Picasso.get takes its context from PicassoProvider, so the provider is set up under the
        // app's authority before any adapter loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "daily.free.coc.maps.com.squareup.picasso");
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the splash screen until its config request has been answered, one way or the other. */
    public static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // A one-element array lets the listener's inner class set a flag that the lambda below can
        // read.
        final boolean[] finished = new boolean[1];
        splash.requestQueue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // REQUEST_FINISHED fires after success and failure alike, so the wait ends either
                // way.
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    finished[0] = true;
                }
            }
        });
        waitUntil(() -> finished[0]);
        return splash;
    }

    /** Runs the app from its splash screen to Start_Activity, which then loads the main data. */
    public static Start_Activity openStart() throws Exception {
        splash();
        // Moving the clock forward runs the splash's timers; the launch they record is the one
        // that start then builds.
        advance(10000);
        Start_Activity start = (Start_Activity) start(nextStarted());
        // The main data comes over the network, so the wait ends once main_arraylist appears in
        // the default preferences.
        waitUntil(() -> prefs().contains("main_arraylist"));
        return start;
    }

    /** The shown alert dialog whose message holds the text. */
    public static AlertDialog dialogSaying(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // The first dialog in shown order that is an AlertDialog, is still showing and has a
            // message containing the text is returned.
            if (dialog instanceof AlertDialog && dialog.isShowing() && message != null && message.getText().toString().contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog says " + text);
    }

    /** Lets the main looper run until done holds; network answers arrive on it. */
    public static void waitUntil(BooleanSupplier done) {
        // The deadline uses wall-clock time because replies come from the server's own thread;
        // each round idles the looper and then sleeps 10 ms so they can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was posted as the condition became true.
        idle();
    }

    /** Runs what is due on the main looper, such as posted ad results and dialog clicks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the clock, running the timers that fall due. */
    public static void advance(long millis) {
        // Unlike idle, idleFor moves the looper's clock forward, so delayed tasks due within
        // millis also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at position once the list has its data, laid out as on a screen. */
    public static View row(Activity activity, int listId, final int position) {
        final RecyclerView list = activity.findViewById(listId);
        // The adapter can arrive only after data loads, so the wait lasts until it has more rows
        // than position.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView creates view holders only when laid out; a 1080 by 1920 layout makes the
        // first rows exist for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity that the app launched, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each launch is seen once, and
        // null comes back when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as Android does for a launched activity. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name its component; the class is loaded by name and run through setup,
        // which creates, starts and resumes it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
