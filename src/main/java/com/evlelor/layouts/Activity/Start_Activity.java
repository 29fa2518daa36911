/*
 * Shows the app's start screen. While it is up, it runs a waterfall of interstitial ad networks
 * and a second waterfall of banner sources, each ordered by a comma-separated code list that
 * onCreate reads from the default SharedPreferences. loadInterstitial starts the network at
 * adNetworkOrder[adIndex]. Each failure callback advances adIndex and calls it again, and each
 * success callback stores that network's code in loadedType and closes the loading dialog. The
 * start button reads loadedType to show the ready ad, and every ad-close path opens Play_Activity.
 * loadBanner walks bannerOrder the same way through bannerIndex, and loadMainData fetches list
 * data over Volley and caches it in the same preferences.
 */
package com.evlelor.layouts.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.coincalc.spincoinlink.AdFailure;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.ActivityNavigator;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.Request;
import com.coincalc.spincoinlink.AppnextError;
import com.coincalc.spincoinlink.BannerListener;
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.ColonyAdListener;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAds;
import com.coincalc.spincoinlink.ConsentDialog;
import com.android.volley.DefaultRetryPolicy;
import com.coincalc.spincoinlink.ExitDialog;
import com.coincalc.spincoinlink.InterstitialListener;
import com.coincalc.spincoinlink.MainItem;
import com.coincalc.spincoinlink.OfferwallListener;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import daily.free.coc.maps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All waterfall state lives in instance fields that the ad callbacks read and change, so the
 * indexes and loadedType are shared by every network's listener.
 */
public class Start_Activity extends AppCompatActivity {

    public final String logTag = "Start_Activity";


    // values from shared preferences
    public String adnetworkFirst,colonyInterstitialId,colonyZoneId,appnextId,adMobInterstitialId;
    public String adMobNativeId, privacyPolicy,unityGameId,unityPlacementId;
    /**
     * dataValue is used as the URL of the GET request in loadMainData. appKey is passed to every
     * AdManager.init call: interstitial code 2, offerwall code 3 and banner code 2.
     */
    public String fbInterstitialId,appKey,fbNativeId,dataValue,adNetworkList,bannerPriorityList;
    /**
     * Holds the interstitial network codes parsed from str_adnetwork_start. Only the first
     * adNetworkCount slots are filled, so a stored count above 10 throws
     * ArrayIndexOutOfBoundsException while onCreate parses the list.
     */
    public int adNetworkOrder[] = new int[10];
    /**
     * Holds the banner source codes parsed from str_banner_priority, filled up to bannerCount with
     * the same 10-slot limit as adNetworkOrder.
     */
    public int bannerOrder[] = new int[10];

    /**
     * adIndex is the current position in adNetworkOrder. It only grows, and once it equals
     * adNetworkCount, loadInterstitial treats the waterfall as finished.
     */
    public int adNetworkCount,adIndex =0 ;
    /**
     * loadedType starts at 7, the start-button case that opens Play_Activity directly. It is
     * overwritten with the code of whichever network reports a ready ad. bannerIndex plays the
     * same role for bannerOrder that adIndex plays for adNetworkOrder.
     */
    public int bannerCount,loadedType=7,bannerIndex=0;

    public SharedPreferences prefs;
    /**
     * The editor is created once in onCreate and kept, so loadMainData's puts and its commit go
     * through the same editor instance.
     */
    public SharedPreferences.Editor prefsEditor;

    // ad network objects
    public ProgressDialog loadingDialog;
    /**
     * The interstitial objects are kept in fields so the start button can check readiness and call
     * show on the same instance that loadInterstitial created.
     */
    public InterstitialAd fbInterstitial;
    public Interstitial appnextInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Assigned only in onRequestFilled, the same callback that sets loadedType to 6, so the start
     * button reaches case 6 only after this field is set.
     */
    public ColonyAd colonyAd;
    //for loading main screen data
    public Gson gson;
    /**
     * Rebuilt from scratch on each successful response in loadMainData and serialized into the
     * main_arraylist preference.
     */
    public ArrayList<MainItem> mainItems;

    public Button startButton,shareButton,rateButton;

    // FAN Native Ad
    public NativeAd fbNativeAd;
    // FAN Native Ad layout
    public LinearLayout fbNativeLayout;
    // FAN native ad container and AdMob native ad
    public LinearLayout nativeAdContainer;
    /**
     * Holds the current AdMob native ad so the next load can destroy it before replacing it.
     */
    public UnifiedNativeAd adMobNativeAd;

    /**
     * Registered with AdManager before init in the code 2 branch, then replaced in that same
     * branch by an anonymous listener.
     */
    public InterstitialListener interstitialListener;
    public OfferwallListener offerwallListener;




    /**
     * Starts loading the network whose code is at adNetworkOrder[adIndex] and returns at once;
     * results arrive through callbacks. Each failure callback checks adIndex < adNetworkCount,
     * increments it and calls this method again. For the list "2,0" with count 2, an AdManager
     * failure moves on to AdMob. If AdMob then fails, adIndex becomes 2 and this method only
     * closes the loading dialog. A code with no branch here, such as 8, starts nothing, so the
     * chain stops and the dialog waits for the timer in onCreate.
     */
    private void loadInterstitial() {

        if (adIndex < adNetworkCount) {

            // Code 0 is an AdMob interstitial. A loaded ad sets loadedType to 0, and closing it
            // after the start button shows it opens Play_Activity.
            if (adNetworkOrder[adIndex] == 0){
                adMobInterstitial =new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() { // Code to be executed when an ad finishes loading.
                        loadingDialog.dismiss();
                        loadedType = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) { // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(loadAdError);
                        // The increment can make adIndex equal adNetworkCount. The recursive call
                        // then takes the end-of-list branch and only closes the loading dialog.
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdOpened() { // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClicked() { // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() { // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() { // Code to be executed when the interstitial ad is closed.
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                });

            }

            else if (adNetworkOrder[adIndex] == 1){
                // Code 1 is a FAN interstitial. It follows the same pattern: load, record
                // loadedType 1 on success, move on on error, and open Play_Activity on dismissal.
                fbInterstitial = new InterstitialAd(Start_Activity.this, fbInterstitialId);

                fbInterstitial.loadAd();
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadingDialog.dismiss();
                        loadedType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                }

            else if (adNetworkOrder[adIndex] == 2){

                // Code 2 uses AdManager's interstitial type. The anonymous listener set after
                // loadInterstitial replaces the one registered before init, so its callbacks are
                // the ones that drive this waterfall.
                AdManager.setInterstitialListener(interstitialListener);
                AdManager.init(Start_Activity.this, appKey, AdManager.AdType.INTERSTITIAL);
                AdManager.loadInterstitial();
                AdManager.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        loadingDialog.dismiss();
                        loadedType = 2;
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(AdFailure errorCode) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(AdFailure i) {
                        // A failure to show the ad also moves on to the next network, not only a
                        // failure to load it, and the tapped Play_Activity opens as on a close.
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                        Intent play = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, play);
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }


                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
            }

            else if (adNetworkOrder[adIndex]==3){

                // Code 3 makes no load call. The offerwall reports its state through
                // onOfferwallAvailable, so init alone starts this step.
                AdManager.setOfferwallListener(offerwallListener);
                AdManager.init(Start_Activity.this, appKey, AdManager.AdType.OFFERWALL);
                AdManager.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                        return true;
                    }

                    @Override
                    public void onOfferwallAvailable(boolean b) {
                        // Only an available offerwall counts as loaded. A false report advances
                        // the waterfall in the same way a load failure does for the other
                        // networks.
                        if (b) {
                            loadingDialog.dismiss();
                            loadedType = 3;
                        } else if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallShowFailed(AdFailure i) {
                        // The offerwall counts as loaded only when it is reported available. Its
                        // absence, or a failure to show or to fetch credits, moves on to the next
                        // network.
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure i) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }

                });
            }

            else if (adNetworkOrder[adIndex]==4){

                // Code 4 initializes Unity Ads with test mode on. Readiness and errors come back
                // through UnityAdsListenerClass, which sets loadedType 4 or advances adIndex.
                IUnityAdsListener unityAdsListener = new UnityAdsListenerClass();
                UnityAds.initialize(this, unityGameId,unityAdsListener, true);
            }

            else if (adNetworkOrder[adIndex]==5){

                // Code 5 is an Appnext interstitial. Its callbacks are attached to the same object
                // after loadAd, and an error callback moves the waterfall to the next code.
                appnextInterstitial = new Interstitial(this, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        loadingDialog.dismiss();
                        loadedType = 5;

                    }
                });

                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {

                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {

                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }
                });
            }
            else if (adNetworkOrder[adIndex] == 6){

            // Code 6 configures ColonyAds with both ids before requesting the zone. A filled
            // request stores the ad, and a request that is not filled advances adIndex.
            ColonyAds.configure(this, colonyInterstitialId, colonyZoneId);
            ColonyAdListener colonyAdListener = new ColonyAdListener() {
                @Override
                public void onRequestFilled(ColonyAd ad) {
                    colonyAd = ad;
                    loadingDialog.dismiss();
                    loadedType = 6;
                }

                @Override
                public void onRequestNotFilled(AppnextError appnextError) {
                    super.onRequestNotFilled(appnextError);
                    if (adIndex < adNetworkCount) {
                        adIndex = adIndex + 1;
                        loadInterstitial();
                    }
                }
                @Override
                public void onClosed(ColonyAd colonyAd) {
                    super.onClosed(colonyAd);
                    Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                    ActivityNavigator.navigate(Start_Activity.this, i);
                }
            };

            // The ad is kept in colonyAd when the request is filled, and the start button shows
            // it from there.
            ColonyAds.requestInterstitial(colonyZoneId, colonyAdListener);

        }

        } else if (loadingDialog != null) loadingDialog.dismiss();

    }


    /**
     * Starts the banner source at bannerOrder[bannerIndex]. Codes 0 and 1 hand off to the native
     * loaders. Code 2 places a smart banner. A source that fails moves on to the next one.
     */
    private void loadBanner() {
        // There is no else branch. Once bannerIndex reaches bannerCount, or the code is not 0, 1
        // or 2, no banner is attempted and the waterfall simply ends.
        if (bannerIndex < bannerCount) {

            if (bannerOrder[bannerIndex] == 0) {
                loadAdMobNativeAd();
            }
            else if (bannerOrder[bannerIndex] == 1) {

                loadFbNativeAd();

            }
            else if (bannerOrder[bannerIndex]==2){

                // The smart banner is added at index 0 of bannerContainer, with full width and
                // wrapped height, before its listener is set and it is loaded.
                AdManager.init(Start_Activity.this, appKey, AdManager.AdType.BANNER);
                final FrameLayout adContainer = findViewById(R.id.bannerContainer);
                IronSourceBannerLayout banner = AdManager.createBanner(Start_Activity.this, BannerSize.SMART);
                adContainer.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLeftApplication() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(AdFailure i) {
                        // runOnUiThread runs the view change and the next attempt on the main
                        // thread, where Android requires view changes. Removing the failed banner
                        // empties the container before the next source adds its views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.removeAllViews();
                                if (bannerIndex < bannerCount) {
                                    bannerIndex = bannerIndex+1;
                                    loadBanner();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdClicked() {

                    }
                });

                AdManager.loadBanner(banner);

            }
        }

    }

    /**
     * Loads an AdMob native ad for banner code 0. On success it is rendered into nativeholder. On
     * failure bannerIndex advances and loadBanner tries the next source.
     */
    private void loadAdMobNativeAd() {

        // Instantiate an AdLoader.Builder object and pass it a context and your Native ad ID.
        AdLoader.Builder builder = new AdLoader.Builder(this, adMobNativeId);

        // OnUnifiedNativeAdLoadedListener implementation
        // The listener is called when a Native ad loads.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Only one AdMob native ad is kept. The earlier one is destroyed so its resources
                // are released before the field points at the new ad.
                if (adMobNativeAd != null) {
                    adMobNativeAd.destroy();
                }

                adMobNativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.nativeholder);

                // A fresh ad_view is inflated for each loaded ad and filled by populateAdMobView
                // before it is attached.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view, null);

                populateAdMobView(unifiedNativeAd, adView);

                // Clearing the holder first means a reload replaces the old ad view instead of
                // stacking a second one beside it.
                frameLayout.removeAllViews();

                frameLayout.addView(adView);

            }
        });
        // Set ad options
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Build the options and pass them to the builder
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // The options make video assets in the native ad start muted.
        builder.withNativeAdOptions(adOptions);

        // Create an ad listener to decide what to do if the ad fails to load.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (bannerIndex < bannerCount) {
                    bannerIndex = bannerIndex + 1;
                    loadBanner();
                }
            }
        };

        // Call the AdLoader.Builder`s withAdListener callback.
        builder.withAdListener(adListener);

        // Create the AdRequest and loadAd
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Loads a FAN native ad for banner code 1. A failure advances bannerIndex and calls
     * loadBanner, as the AdMob loader does.
     */
    private void loadFbNativeAd() {

        fbNativeAd = new NativeAd(Start_Activity.this, fbNativeId);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannerIndex < bannerCount) {
                    bannerIndex = bannerIndex + 1;
                    loadBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // A callback for any ad other than the one currently held in fbNativeAd is
                // ignored, so an ad replaced by a later call is never rendered.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                fillFbNativeAdView(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        fbNativeAd.loadAd();

    }

    /**
     * Sends a GET to the dataValue URL. On success it stores the raw body under "response", parses
     * the "main_data" array into MainItem objects and writes them as JSON under "main_arraylist".
     * Then it commits and closes the loading dialog.
     */
    public void loadMainData() {

        Request<String> mainItemRequest = new StringRequest(Request.Method.GET, dataValue, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {

                try {

                    // A body that is not a JSON object, or one without main_data, throws
                    // JSONException. Everything below is then skipped, including the commit and
                    // the dialog dismissal.
                    JSONObject mainObject = new JSONObject(response);

                    // Response String value
                    prefsEditor.putString("response", response);

                    // main item values
                    // storing response in json Objects
                    JSONArray mainItemsJsonArray = mainObject.getJSONArray("main_data");
                    // An empty main_data array leaves this list empty and writes nothing under
                    // main_arraylist, although the commit and dismissal still run.
                    mainItems = new ArrayList<MainItem>();

                    for (int i = 0; i < mainItemsJsonArray.length(); i++) {
                        JSONObject jsonObject = mainItemsJsonArray.getJSONObject(i);

                        com.coincalc.spincoinlink.MainItem mainItem = new com.coincalc.spincoinlink.MainItem();

                        // get the values from json arrays
                        String[] mainItemsNames = new String[]{
                                jsonObject.getString("main_name"),
                                jsonObject.getString("main_img"),
                                jsonObject.getString("category_array")
                        };

                        // setting the values of arrays to Objects
                        mainItem.setName(mainItemsNames[0]);

                        mainItem.setImage(mainItemsNames[1]);

                        mainItem.setCategoryArray(mainItemsNames[2]);

                        mainItems.add(mainItem);
                        // The whole list so far is serialized on every pass, so main_arraylist is
                        // overwritten each time and ends up holding every item. With three items
                        // it is written three times, and the last write holds all three.
                        String founditems = gson.toJson(mainItems);
                        prefsEditor.putString("main_arraylist", founditems);
                    }

                    // committing changes for saving in local by SharedPreferences
                    prefsEditor.commit();

                    // The dismissal comes after the commit, so the cached data is saved before the
                    // dialog closes.
                    loadingDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "error => " + error.toString();
                error.printStackTrace();

            }
        });

        // A new request queue is built on each call, and this request is the only one added to it.
        RequestQueue requestQueue = Volley.newRequestQueue(Start_Activity.this);

        // set the retry policy on the request
        mainItemRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));

        requestQueue.add(mainItemRequest);
    }

    @Override
    public void onBackPressed() {
        // The back key shows ExitDialog instead of the default behaviour of finishing the
        // activity.
        new ExitDialog(Start_Activity.this).show();
    }


    /**
     * Reads the ids and order lists, builds the screen and starts the data fetch and both
     * waterfalls. It then shows the consent dialog and the loading dialog and wires the three
     * buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init all the ad id and shared values
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Both lists default to empty strings and both counts to 0. With those defaults the
        // parsing loops run zero times and neither waterfall has anything to try.
        adNetworkList = prefs.getString("str_adnetwork_start","");
        bannerPriorityList = prefs.getString("str_banner_priority","");

        adNetworkCount = prefs.getInt("len_adnetwork_start",0);
        bannerCount = prefs.getInt("len_banner_priority",0);

        //Ad Network Order Values
        StringTokenizer st = new StringTokenizer(adNetworkList,",");
        // Exactly count tokens are parsed. Fewer tokens than the count throws
        // NoSuchElementException, extra tokens are ignored and a non-numeric token throws
        // NumberFormatException. For example, "1,0,5" with count 3 fills the array with 1, 0, 5.
        for (int i=0;i<adNetworkCount;i++){
            adNetworkOrder[i] = Integer.parseInt(st.nextToken());
        }

        //Banner Order Values
        StringTokenizer st2 = new StringTokenizer(bannerPriorityList,",");
        for (int i=0;i<bannerCount;i++){
            bannerOrder[i] = Integer.parseInt(st2.nextToken());
        }


        //start activity particular fields
        colonyInterstitialId = prefs.getString("interadcolony","");
        colonyZoneId = prefs.getString("zoneidadcolony","");
        appnextId = prefs.getString("interappnext","");
        adMobInterstitialId = prefs.getString("interAdmob","");
        fbInterstitialId = prefs.getString("interFbads","");
        appKey = prefs.getString("appkey","");
        adnetworkFirst = prefs.getString("adnetwork_first","");

        adMobNativeId = prefs.getString("native_admob","");
        fbNativeId = prefs.getString("native_fbads","");
        privacyPolicy = prefs.getString("privacy","");

        unityGameId = prefs.getString("unityid","");
        unityPlacementId = prefs.getString("placementunityid","");

        //for main data from api
        dataValue = prefs.getString("datavalue", "");
        privacyPolicy = prefs.getString("privacy", "");

        setContentView(R.layout.activity_start);

        gson = new Gson();
        // The alert does not stop the rest of onCreate, so loading still starts below. Its only
        // button finishes the activity.
        if (!ActivityNavigator.isNetworkAvailable(getApplicationContext())) { // checking internet connection.

            new AlertDialog.Builder(Start_Activity.this)
                    .setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface i, int x) {
                            finish();
                        }
                    })
                    .create().show();
        }

        // All three loads start here. loadInterstitial runs before loadingDialog exists, which is
        // why its end-of-list branch checks that field for null.
        loadMainData();
        loadInterstitial();

        loadBanner();


        // privacyPolicy is passed for both string arguments. Cancelling the dialog finishes the
        // activity, and the consent result itself is not acted on.
        ConsentDialog dialog = new ConsentDialog(this, privacyPolicy, privacyPolicy);

        dialog.addMessage("This application uses a unique user identifier for advertising purposes, it is shared with third-party companies.");
        dialog.addMessage("This application sends error reports, installation " +
                "and send it to a server of the Fabric.io company to analyze and process it.");
        dialog.addMessage("This application requires internet access and must collect the following information: Installed " +
                "applications and history of installed applications, ip address, unique installation id, token to send notifications," +
                " version of the application, time zone and information about the language of the device.");
        dialog.addMessage("All details about the use of data are available in our Privacy Policies, as well as all Terms of Service links below.");

        dialog.setListener(new ConsentDialog.ConsentListener() {
            @Override
            public void onConsentResult(boolean b) {

            }

            @Override
            public void onCancel() {
                finish();
            }
        });

        dialog.display();

        /*showing progress dialog until loading of data  */
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Communicating...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // If nothing has closed the dialog within 10000 ms, the timer does. This covers a failed
        // data request, or a waterfall stuck on an unknown code, which would otherwise leave the
        // screen blocked.
        int progressbarDelay = 10000;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }, progressbarDelay);


        Appnext.init(this);

        startButton = findViewById(R.id.btnstart);
        shareButton =  findViewById(R.id.btnshare);
        rateButton = findViewById(R.id.btnrate);

        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        startButton.startAnimation(animFadein);
        shareButton.startAnimation(animFadein);
        rateButton.startAnimation(animFadein);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // loadedType selects the network that last reported a ready ad. Each case
                // re-checks readiness with that SDK before showing, and otherwise opens
                // Play_Activity directly. A shown ad opens Play_Activity from its close callback
                // instead.
                switch (loadedType) {

                    case 0: if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    } else {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                    break;
                    case 1: if (fbInterstitial.isAdLoaded()){
                        fbInterstitial.show();
                    } else {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                    break;
                    case 2: if (AdManager.isInterstitialReady()){
                        // The same "Home_Screen" placement name is passed when showing both the
                        // AdManager interstitial and the offerwall.
                        AdManager.showInterstitial("Home_Screen");
                    } else {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                    break;
                    case 3: if (AdManager.isOfferwallAvailable()){
                        AdManager.showOfferwall("Home_Screen");
                    } else {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                    break;
                    // Readiness is checked for unityPlacementId, the same placement that is shown.
                    // The ready callback does not filter by placement.
                    case 4: if (UnityAds.isReady(unityPlacementId)){
                        UnityAds.show(Start_Activity.this, unityPlacementId);
                    } else {
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                    }
                    break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                            ActivityNavigator.navigate(Start_Activity.this, i);
                        }

                        break;
                    case 6:
                        // A shown ad opens Play_Activity when it closes. An ad that can no longer
                        // be shown continues into case 7, which opens Play_Activity right away.
                        if (colonyAd.show()) {
                            break;
                        }
                    case 7:
                        Intent i = new Intent(Start_Activity.this, Play_Activity.class);
                        ActivityNavigator.navigate(Start_Activity.this, i);
                        break;


                }

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a plain-text share intent with a fixed message. The system resolves which
                // app receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.android.volley");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: scheme opens the store app directly. NO_HISTORY keeps the store out
                // of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                // task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {

                    // When no app handles market: URIs, startActivity throws
                    // ActivityNotFoundException and the same store page is opened as a web URL
                    // instead.
                    startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                            )
                    );
                }
            }


        });

    }

    /**
     * Inflates native_fb_small into native_ad_container, adds the AdChoices view, shows the
     * advertiser name as the title and registers the layout for clicks. The new layout is added
     * without removing existing children of the container.
     */
    private void fillFbNativeAdView(NativeAd ad) {

        // Unregister any views previously registered for the ad
        ad.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        fbNativeLayout = (LinearLayout) inflater.inflate(R.layout.native_fb_small, nativeAdContainer, false);
        nativeAdContainer.addView(fbNativeLayout);
        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Inserting at index 0 places the AdChoices view first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = fbNativeLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeLayout.findViewById(R.id.native_ad_media);
        // Setting the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title goes in the clickable list. The media and icon views are passed to
        // registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        // Register the title to listen for clicks.
        ad.registerViewForInteraction(
                fbNativeLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Maps the child views of ad_view onto the UnifiedNativeAdView, fills in only the headline and
     * icon, and then binds the ad. The body, price, stars, store and advertiser views are
     * registered, but their content is not set here.
     */
    private void populateAdMobView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // Set the icon view to be visible or hidden, depending on the existence of the asset.


        if (unifiedNativeAd.getIcon() == null) {
            // An ad without an icon hides the icon view entirely rather than leaving an empty
            // space. One with an icon sets its drawable and makes the view visible again.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Associate the Native ad view with the native ad object. This is required to make the ad clickable.
        adView.setNativeAd(unifiedNativeAd);

    }

    /**
     * Unity callbacks for this screen. Ready closes the dialog and marks Unity as the loaded ad,
     * an error moves to the next network, and finishing the ad opens Play_Activity.
     */
    public class UnityAdsListenerClass implements IUnityAdsListener {


        /**
         * Any ready placement closes the dialog and sets loadedType to 4. The start button then
         * checks unityPlacementId specifically before showing.
         */
        @Override
        public void onUnityAdsReady(String s) {
            loadingDialog.dismiss();
            loadedType = 4;
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        /**
         * The finish state is ignored, so a completed, skipped or errored ad all lead to
         * Play_Activity.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            Intent i = new Intent(Start_Activity.this, Play_Activity.class);
            ActivityNavigator.navigate(Start_Activity.this, i);

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            // Unlike the other networks' failure callbacks, the Unity error also closes the
            // loading dialog before it advances to the next network.
            loadingDialog.dismiss();

            if (adIndex < adNetworkCount) {
                adIndex = adIndex + 1;
                loadInterstitial();
            }
        }
    }

}
