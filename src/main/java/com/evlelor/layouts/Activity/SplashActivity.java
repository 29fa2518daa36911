/*
 * Shows a full-screen splash screen that downloads a JSON ad configuration with Volley, stores it
 * in the default SharedPreferences and shows one native ad chosen from a priority list.
 * fetchAdConfig fills the ad unit IDs, the priority string and the new-app flag. Two delayed tasks
 * on the main thread read those fields. At 5 seconds the priority string is parsed and advanceAd
 * tries AdMob or Facebook in order, moving to the next code each time a load fails. At 10 seconds
 * the screen leaves for Start_Activity or shows the new-app dialog, so a response arriving after
 * either deadline has no effect on that step.
 */
package com.evlelor.layouts.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import androidx.appcompat.app.AlertDialog;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.PushNotifications;
import com.coincalc.spincoinlink.NewAppDialog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import daily.free.coc.maps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Ad unit IDs copied from the last element of the config array; they stay null until a
     * response is parsed, and the loaders read them only after the 5-second parse.
     */
    public String admobNativeId, facebookNativeId;
    public RequestQueue requestQueue;
    /**
     * Loop counter shared by every array loop in fetchAdConfig; it holds the last array's length
     * after a parse and carries no other meaning.
     */
    public int index;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * The AdMob native ad currently shown; it is destroyed when a newer one replaces it and again
     * in onDestroy.
     */
    public UnifiedNativeAd admobBanner;
    /**
     * The Facebook native ad being loaded; onAdLoaded compares against it to ignore callbacks from
     * any other ad object.
     */
    public NativeAd facebookBanner;
    public LinearLayout nativeBannerAdView;
    public LinearLayout nativeAdContainer;
    public StringBuilder priorityStringBuilder;
    /**
     * Comma-joined banner priority codes with a trailing comma, for example "1,0,"; it stays null
     * until the config response is parsed, which makes the 5-second task skip ads.
     */
    public String strPriority;
    /**
     * Number of codes in strPriority, used as the loop bound when tokenizing and as the end of the
     * fallback chain in advanceAd.
     */
    public int priorityCount;
    /**
     * Raw "newappflag" string from the config; only the exact value "1" selects the new-app
     * dialog.
     */
    public String newAppFlag;
    public String newApplink;
    public final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Holds up to ten parsed priority codes; a priorityCount above ten would overrun it in the
     * parse loop.
     */
    public int[] priorityArray = new int[10];
    /**
     * Position in priorityArray of the ad network being tried; each load failure increments it
     * before calling advanceAd again.
     */
    public int priorityIndex = 0;

    @Override
    public void onCreate(Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog does not block: the rest of onCreate still runs, so the config request and
        // both delayed tasks are scheduled either way.
        if (!ActivityNavigator.isNetworkAvailable(this.getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            // Not cancelable, so only the button dismisses it, and that button finishes the
            // activity.
            builder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        }
        PushNotifications.with(this)
                .setDisplayOption(PushNotifications.DisplayOption.Notification)

                .setEnabled(true)
                .init();

        // The preferences and editor are assigned again for each config element in fetchAdConfig,
        // so these are only the initial instances.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        requestQueue = Volley.newRequestQueue(this);
        // Returns at once; the response arrives later on the main thread and races the two delayed
        // tasks below.
        fetchAdConfig();


        // Handler created here uses the main thread's looper, so both tasks run on the UI thread
        // alongside the Volley callbacks.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Config not loaded yet, nothing to show
                if (strPriority == null) {
                    return;
                }
                // StringTokenizer skips the empty piece after the trailing comma; for "1,0," with
                // priorityCount 2 it yields 1 then 0, giving priorityArray [1, 0, ...].
                StringTokenizer tokenizer = new StringTokenizer(strPriority, ",");
                for (int i = 0; i < priorityCount; i++) {
                    priorityArray[i] = Integer.parseInt(tokenizer.nextToken());
                }
                // With [1, 0] this loads Facebook first; if that fails priorityIndex becomes 1 and
                // AdMob is tried, and if that fails too index 2 equals priorityCount and nothing
                // loads.
                advanceAd();
            }
        }, 5000);


        // After 10 seconds, leaves the splash screen whatever the ad state. If newappflag is
        // exactly "1", it shows the new-app dialog instead of opening Start_Activity. A null flag
        // takes the Start_Activity branch. A splash screen the user already left does neither.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The user may already have left, or the Retry button may have finished the
                // activity; without this check a dialog or navigation would start from a dead
                // screen.
                if (isFinishing()) {
                    return;
                }
                if ("1".equals(newAppFlag)) {
                    Dialog newAppDialog = new NewAppDialog(SplashActivity.this);
                    newAppDialog.setCancelable(false);
                    newAppDialog.show();
                } else {
                    Intent intent = new Intent(SplashActivity.this, Start_Activity.class);
                    ActivityNavigator.navigate(SplashActivity.this, intent);
                }

            }
        }, 10000);
    }

    @Override
    public void onDestroy() {
        // Null when no AdMob ad has loaded yet, for example when Facebook came first or every load
        // failed.
        if (admobBanner != null) {
            admobBanner.destroy();
        }

        super.onDestroy();
    }

    /**
     * Code 0 at the current priorityIndex loads AdMob and code 1 loads Facebook. Any other code, or
     * a priorityIndex at or past priorityCount, loads nothing. A failed load moves on to the next
     * priorityIndex.
     */
    private void advanceAd() {
        // The bound check comes before the array read, so once every code is used up, advanceAd
        // returns without loading.
        if (priorityIndex < priorityCount && priorityArray[priorityIndex] == 0) {
            loadAdmobAd();
        } else if (priorityIndex < priorityCount && priorityArray[priorityIndex] == 1) {
            loadFacebookAd();
        }
    }

    private void loadFacebookAd() {
        // Built with facebookNativeId, which the config response must have set before the 5-second
        // task calls this.
        facebookBanner = new NativeAd(this, facebookNativeId);
        facebookBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Failure moves down the priority list, which may switch to AdMob or end the
                // chain.
                priorityIndex++;
                advanceAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the most recently created
                // facebookBanner.
                if (facebookBanner == null || facebookBanner != ad) {
                    return;
                }

                populateFacebookAd(facebookBanner);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        facebookBanner.loadAd();
    }

    private void loadAdmobAd() {
        // Built with admobNativeId, so the config must have arrived before this is called.
        AdLoader.Builder builder = new AdLoader.Builder(this, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A new ad replaces the previous one, which is destroyed first so its resources
                // are released.
                if (admobBanner != null) {
                    admobBanner.destroy();
                }

                admobBanner = unifiedNativeAd;
                // The holder is emptied before the new view is added, so only one AdMob ad is
                // shown at a time.
                FrameLayout frameLayout = findViewById(R.id.nativeholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view, null);
                populateAdmobView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Same fallback as the Facebook path: advance the index and try the next code.
                priorityIndex++;
                advanceAd();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    public void fetchAdConfig() {
        // Volley delivers both listeners on the main thread, so the fields set here are read
        // without extra synchronization by the delayed tasks.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://config.example/admin/coc/adscocmap.json",
                null,
                new Response.Listener<JSONObject>() {
                    @Override

                    public void onResponse(JSONObject response) {

                        try {
                            // Each element of "coc_free" overwrites the same fields and keys, so
                            // the last element's values win.
                            JSONArray appArray = response.getJSONArray("coc_free");
                            for (int i1 = 0; i1 < appArray.length(); i1++) {
                                JSONObject appObj = appArray.getJSONObject(i1);
                                admobNativeId = appObj.getString("native_admob");
                                // A getString or getJSONArray on a missing key throws
                                // JSONException. That ends parsing with fields already set keeping
                                // their values, and nothing from that element is committed.
                                String interstitialAdmob = appObj.getString("inter_admob");
                                facebookNativeId = appObj.getString("native_fbads");
                                String interstitialFacebook = appObj.getString("inter_fbads");
                                String interstitialAppNext = appObj.getString("inter_appnext");
                                String interstitialAdcolony = appObj.getString("inter_adcolony");
                                String zoneIdAdcolony = appObj.getString("zoneid_adcolony");
                                String datavalue = appObj.getString("datavalue");
                                String privacy = appObj.getString("privacy");
                                String appkey = appObj.getString("appkey");

                                String unityId = appObj.getString("unity_id");
                                String placementIdUnity = appObj.getString("placementidunity");

                                preferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                                editor = preferences.edit();
                                JSONArray startArray = appObj.getJSONArray("adnetwork_start");
                                StringBuilder idStringBuilderStart = new StringBuilder();
                                // Each int array is stored as comma-joined text plus its length;
                                // for example [0, 1, 2] becomes "0,1,2," with length 3 saved under
                                // the matching len_ key.
                                for (index = 0; index < startArray.length(); index++) {
                                    idStringBuilderStart.append(startArray.getInt(index));
                                    idStringBuilderStart.append(",");
                                }

                                JSONArray playArray = appObj.getJSONArray("adnetwork_play");
                                StringBuilder idStringBuilderPlay = new StringBuilder();
                                for (index = 0; index < playArray.length(); index++) {
                                    idStringBuilderPlay.append(playArray.getInt(index));
                                    idStringBuilderPlay.append(",");
                                }

                                JSONArray mainArray = appObj.getJSONArray("adnetwork_main");
                                StringBuilder idStringBuilderMain = new StringBuilder();
                                for (index = 0; index < mainArray.length(); index++) {
                                    idStringBuilderMain.append(mainArray.getInt(index));
                                    idStringBuilderMain.append(",");
                                }

                                JSONArray townhallArray = appObj.getJSONArray("adnetwork_townhall");
                                StringBuilder idStringBuilderTownHall = new StringBuilder();
                                for (index = 0; index < townhallArray.length(); index++) {
                                    idStringBuilderTownHall.append(townhallArray.getInt(index));
                                    idStringBuilderTownHall.append(",");
                                }

                                JSONArray layoutCategoryArray = appObj.getJSONArray("adnetwork_layout_category");
                                StringBuilder idStringBuilderLayoutCategory = new StringBuilder();
                                for (index = 0; index < layoutCategoryArray.length(); index++) {
                                    idStringBuilderLayoutCategory.append(layoutCategoryArray.getInt(index));
                                    idStringBuilderLayoutCategory.append(",");
                                }

                                JSONArray layoutListArray = appObj.getJSONArray("adnetwork_layout_list");
                                StringBuilder idStringBuilderLayoutList = new StringBuilder();
                                for (index = 0; index < layoutListArray.length(); index++) {
                                    idStringBuilderLayoutList.append(layoutListArray.getInt(index));
                                    idStringBuilderLayoutList.append(",");
                                }

                                // This local JSONArray hides the int[] field of the same name; the
                                // field is filled later by the 5-second task from strPriority.
                                JSONArray priorityArray = appObj.getJSONArray("banner_priority");
                                priorityStringBuilder = new StringBuilder();
                                for (index = 0; index < priorityArray.length(); index++) {
                                    priorityStringBuilder.append(priorityArray.getInt(index)).append(",");
                                }
                                // Setting strPriority and priorityCount here is what lets the
                                // 5-second task start the ad chain; a response after 5 seconds
                                // leaves them unused for this screen.
                                strPriority = priorityStringBuilder.toString();
                                priorityCount = priorityArray.length();

                                // Read when the 10-second task runs; if the response has not
                                // arrived by then the flag is still null and Start_Activity opens.
                                newAppFlag = appObj.getString("newappflag");
                                newApplink = appObj.getString("newapplink");
                                editor.putString("str_banner_priority", priorityStringBuilder.toString());
                                editor.putInt("len_banner_priority", priorityArray.length());

                                editor.putString("str_adnetwork_start", idStringBuilderStart.toString());
                                editor.putInt("len_adnetwork_start", startArray.length());

                                editor.putString("str_adnetwork_play", idStringBuilderPlay.toString());
                                editor.putInt("len_adnetwork_play", playArray.length());


                                editor.putString("str_adnetwork_main", idStringBuilderMain.toString());
                                editor.putInt("len_adnetwork_main", mainArray.length());

                                editor.putString("str_adnetwork_townhall", idStringBuilderTownHall.toString());
                                editor.putInt("len_adnetwork_townhall", townhallArray.length());


                                editor.putString("str_adnetwork_layout_category", idStringBuilderLayoutCategory.toString());
                                editor.putInt("len_adnetwork_layout_category", layoutCategoryArray.length());

                                editor.putString("str_adnetwork_layout_list", idStringBuilderLayoutList.toString());
                                editor.putInt("len_adnetwork_layout_list", layoutListArray.length());

                                editor.putString("interappnext", interstitialAppNext);
                                editor.putString("interadcolony", interstitialAdcolony);
                                editor.putString("zoneidadcolony", zoneIdAdcolony);

                                editor.putString("unityid", unityId);
                                editor.putString("placementunityid", placementIdUnity);

                                editor.putString("interAdmob", interstitialAdmob);
                                editor.putString("native_admob", admobNativeId);
                                editor.putString("native_fbads", facebookNativeId);
                                editor.putString("interFbads", interstitialFacebook);
                                editor.putString("datavalue", datavalue);
                                editor.putString("privacy", privacy);
                                editor.putString("appkey", appkey);

                                // commit writes synchronously on the main thread, so the saved
                                // keys are readable by any screen opened afterwards.
                                editor.commit();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing is set, so no ad loads and the 10-second task
                // opens Start_Activity.
                error.printStackTrace();

            }

        });


        requestQueue.add(request);

    }


    private void populateFacebookAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
        // Inflate the Ad view.
        nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_fb_small, nativeAdContainer, false);
        // Inflated without attaching so it takes the container's layout params, then added
        // explicitly.
        nativeAdContainer.addView(nativeBannerAdView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
        // Inserted at index 0 so the AdChoices control comes first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeBannerAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeBannerAdView.findViewById(R.id.native_ad_media);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());


        // Register the title to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title is registered as clickable; the media and icon views are passed
        // separately for rendering.
        clickableViews.add(nativeAdTitle);
        nativeAd.registerViewForInteraction(
                nativeBannerAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }

    /**
     * Wires each asset view into the UnifiedNativeAdView; of these, only the headline and icon get
     * content here.
     */
    private void populateAdmobView(UnifiedNativeAd unifiedNativeAd,
                                   UnifiedNativeAdView adView) {

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());


        // The icon may be missing, so check before trying to display it.
        if (unifiedNativeAd.getIcon() == null) {
            // GONE rather than INVISIBLE, so a missing icon takes no space in the layout.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after the asset views are set so the SDK binds the ad to the views registered
        // above.
        adView.setNativeAd(unifiedNativeAd);
    }
}
