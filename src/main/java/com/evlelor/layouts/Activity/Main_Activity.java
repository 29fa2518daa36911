/*
 * Shows a vertical list of items read from stored JSON, and tries to show a full-screen ad before
 * opening TownHall_Activity for a tapped item. onCreate reads comma-separated network codes from
 * the default SharedPreferences into two priority arrays and then starts two chains.
 * loadInterstitial walks adNetworkTypes using adIndex, and loadBanner walks bannerTypes using
 * bannerIndex; each chain moves to the next code only when a network reports a failure. A
 * successful interstitial load records its code in lastLoadedAd and dismisses the progress dialog,
 * and onItemClick later switches on that code to show the matching ad. Ad close callbacks, and
 * clicks that find no ready ad, navigate to TownHall_Activity.
 */
package com.evlelor.layouts.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.coincalc.spincoinlink.AdFailure;
import com.coincalc.spincoinlink.OfferwallListener;
import com.coincalc.spincoinlink.BannerListener;
import com.coincalc.spincoinlink.ColonyAds;
import com.coincalc.spincoinlink.BannerSize;
import androidx.appcompat.app.AlertDialog;
import com.coincalc.spincoinlink.MainAdapter;
import com.coincalc.spincoinlink.LayoutActionListener;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAdListener;
import com.coincalc.spincoinlink.InterstitialListener;
import com.coincalc.spincoinlink.MainItem;
import com.coincalc.spincoinlink.AppnextError;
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
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import daily.free.coc.maps.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Passes itself to MainAdapter as the LayoutActionListener, and also acts as the activity that
 * every ad SDK call receives as its context.
 */
public class Main_Activity extends AppCompatActivity implements LayoutActionListener
{
    public final String logTag = "Main_Activity";
    public RecyclerView mainRecycler;

    /**
     * Built once in onCreate from the deserialised item list.
     */
    public MainAdapter mainAdapter;
    public Gson gson;
    /**
     * Default shared preferences. These hold the priority strings, their lengths, the network ids
     * and the serialised item list that onCreate reads.
     */
    public SharedPreferences preferences;
    /**
     * A single editor is kept open for the activity's lifetime and is used by onItemClick to store
     * the chosen category name.
     */
    public SharedPreferences.Editor editor;
    /**
     * Item list decoded by Gson from the "main_arraylist" preference and handed to the adapter.
     */
    public ArrayList<MainItem> item;
    /**
     * Shown during startup until an interstitial loads, the chain runs out of networks, or ten
     * seconds pass, whichever comes first.
     */
    public ProgressDialog pDialog;

    /**
     * Set only by the ColonyAds onRequestFilled callback. onItemClick reads it only when
     * lastLoadedAd is 6, which that same callback sets.
     */
    public ColonyAd mColonyAd;

    //FB Interstitial
    public InterstitialAd interstitialAd;

    //Admob Interstitial
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public String adInter,adm_inter,adnetwork;
    public String placementformat;

    //Appnext
    public Interstitial appnextInterstitial;

    //Native
    public LinearLayout nativeAdContainer;
    public LinearLayout fbNativeAdLayout;

    /**
     * Raw comma-separated priority strings for interstitials and for banners. They are split into
     * adNetworkTypes and bannerTypes in onCreate.
     */
    public String adnetwork_priority_main,adnetwork_priority_main2;

    //network of the last loaded interstitial, 7 when none has loaded
    public int lastLoadedAd = 7;

    /**
     * Network ids and keys loaded from preferences in onCreate, each defaulting to an empty string
     * when absent.
     */
    public String inter_admob,app_key,inter_fb,inter_appnext,first_adnetwork,native_admob,native_fbad,
            unityId,inter_colony,zoneid,placement_unityid,dataString;
    public int dlength = 0;

    public InterstitialListener callback;

    public OfferwallListener offerwallListener;

    /**
     * Static accessor that returns the given activity's progress dialog field.
     */
    public static ProgressDialog getPdialog(Main_Activity mainActivity) {
        return mainActivity.pDialog;
    }

    /**
     * Static forwarder that starts the banner chain on the given activity from its current
     * bannerIndex.
     */
    public static void show_Banner(Main_Activity mainActivity) {
        mainActivity.loadBanner();
    }

    /**
     * Static forwarder that runs one step of the interstitial chain for the current adIndex.
     */
    public static void loadNextInterstitial(Main_Activity mainActivity) {
        mainActivity.loadInterstitial();
    }

    //native Ad admob Start
    public UnifiedNativeAd adMobNativeAd;

    /**
     * Used by the AdMob native callback to find, and destroy, the previously loaded ad before it
     * is replaced.
     */
    public static UnifiedNativeAd getAdMobNativeAd(Main_Activity mainActivity) {
        return mainActivity.adMobNativeAd;
    }

    /**
     * Stores the new native ad on the activity and returns that same ad.
     */
    public static UnifiedNativeAd setAdMobNativeAd(Main_Activity mainActivity, UnifiedNativeAd adMobNativeAd) {
        mainActivity.adMobNativeAd = adMobNativeAd;
        return adMobNativeAd;
    }

    /**
     * Forwards to populateAdMobNativeAd so the anonymous loader callback can reach the private
     * method.
     */
    public static void bindAdMobNativeAd(Main_Activity mainActivity, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        mainActivity.populateAdMobNativeAd(unifiedNativeAd, adView);
    }
    //native ad admob end

    public NativeAd fbNativeAd;

    /**
     * Read in the Facebook native onAdLoaded callback to compare against the ad that reported
     * loading.
     */
    public static NativeAd getFbNativeAd(Main_Activity mainActivity) {
        return mainActivity.fbNativeAd;
    }

    /**
     * Forwards to the private populateFbNativeAd for the loader callback.
     */
    public static void bindFbNativeAd(Main_Activity mainActivity, NativeAd fbNativeAd) {
        mainActivity.populateFbNativeAd(fbNativeAd);
    }
    //native ad facebook end

    private void populateFbNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered to before, so it can be registered
        // again on the newly inflated layout.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The layout is inflated with the container as parent for layout params but attachToRoot
        // set to false, so it is attached explicitly by the next addView.
        LayoutInflater inflater = LayoutInflater.from(this);

        // native_fb_med supplies the icon, title and media views that are looked up below.
        fbNativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_fb_med, nativeAdContainer, false);
        nativeAdContainer.addView(fbNativeAdLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(this, nativeAd, true);
        // Index 0 places the AdChoices view ahead of any existing children of that container. The
        // container is found through the activity, so the search covers the layout that was just
        // added.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = fbNativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdLayout.findViewById(R.id.native_ad_title);

        com.facebook.ads.MediaView nativeAdMedia = fbNativeAdLayout.findViewById(R.id.native_ad_media);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title is listed as clickable, so among the views built here it is the one
        // passed to the SDK for click handling.
        clickableViews.add(nativeAdTitle);

        // Register the ad views for interaction.
        nativeAd.registerViewForInteraction(fbNativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Back does not return to a previous screen in the stack. It starts App_Activity and finishes
     * this activity, so this screen is removed from the stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(getApplicationContext(), App_Activity.class);
        startActivity(i);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are read before setContentView because the priority arrays and ids must be
        // ready before loadInterstitial and loadBanner run at the end of this method.
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        editor = preferences.edit();

        adnetwork_priority_main = preferences.getString("str_adnetwork_main","");
        adnetwork_priority_main2 = preferences.getString("str_banner_priority","");

        // The stored lengths decide how many tokens are parsed. For example, str_adnetwork_main
        // "1,0,5" with len_adnetwork_main 3 fills adNetworkTypes with 1, 0 and 5 at indices 0 to
        // 2.
        adNetworkCount = preferences.getInt("len_adnetwork_main",0);
        bannerCount = preferences.getInt("len_banner_priority",0);
        // Each token must be an integer, and the string must hold at least adNetworkCount tokens;
        // otherwise nextToken or parseInt throws inside onCreate. The arrays have ten slots.
        StringTokenizer st = new StringTokenizer(adnetwork_priority_main,",");
        for(int i=0;i < adNetworkCount;i++){

            adNetworkTypes[i] =  Integer.parseInt(st.nextToken());

        }

        // The banner string is parsed the same way into bannerTypes. Only the codes 0, 1 and 2
        // have a branch in loadBanner.
        StringTokenizer st2 = new StringTokenizer(adnetwork_priority_main2,",");
        for(int i=0;i < bannerCount;i++){

            bannerTypes[i] =  Integer.parseInt(st2.nextToken());

        }

        //get ids
        inter_colony = preferences.getString("interadcolony","");
        zoneid = preferences.getString("zoneidadcolony","");
        inter_appnext = preferences.getString("interappnext","");
        inter_admob = preferences.getString("interAdmob","");
        inter_fb = preferences.getString("interFbads","");
        app_key = preferences.getString("appkey","");

        first_adnetwork = preferences.getString("adnetwork_first","");

        //banner ad types

        native_admob = preferences.getString("native_admob","");
        native_fbad = preferences.getString("native_fbads","");

        unityId = preferences.getString("unityid","");
        placement_unityid = preferences.getString("placementunityid","");

        // Views are looked up only after this call. The ad loaders started below also look up
        // native_ad_container, nativeholder and bannerContainer in this layout.
        setContentView(R.layout.activity_main);

        //check internet
        // The dialog's only button closes the activity. Setup below still runs while it is shown,
        // so the ad requests start anyway.
        if (!ActivityNavigator.isNetworkAvailable(getApplicationContext())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    Main_Activity.this);

            alertDialogBuilder.setMessage("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    Main_Activity.this.finish();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        // get the references from layout file
        mainRecycler = findViewById(R.id.main_recycler);
        // get the data from json or array to bind adapter class
        gson = new Gson();
        // The list is passed straight to the adapter; no check is made on what fromJson returns.
        String json = preferences.getString("main_arraylist","");
        Type type = new TypeToken<ArrayList<MainItem>>(){}.getType();
        item = gson.fromJson(json, type);

        // set the adapter object to the Recyclerview
        mainAdapter = new MainAdapter(this,item,this);
        // Vertical, non-reversed linear list.
        mainRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mainRecycler.setAdapter(mainAdapter);

        // Non-cancelable, so the user cannot dismiss it while an interstitial is being found.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Communicating...");
        pDialog.setCancelable(false);
        pDialog.show();

        Handler handler = new Handler();
        // A timeout of 10000 ms dismisses the dialog if no network has answered by then. Clicks
        // still work afterwards; with nothing loaded, lastLoadedAd stays 7 and a click navigates
        // at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }


            }
        }, 10000);

        //Appnext obj
        Appnext.init(this);

        // Runs after Appnext.init because the first step of the chain may create an Appnext
        // Interstitial, when code 5 is first in the priority list.
        loadInterstitial();
        loadBanner();
    }

    //Unity ads callbacks
    public class UnityAdsListener implements IUnityAdsListener {

        /**
         * Unity readiness counts as a loaded interstitial for code 4. onItemClick then checks
         * isReady for placement_unityid before showing.
         */
        @Override
        public void onUnityAdsReady(String s) {
            pDialog.dismiss();
            lastLoadedAd=4;
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Navigation happens whatever the finish state, whether the ad was completed or
            // skipped.
            Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
            ActivityNavigator.navigate(Main_Activity.this, intent);

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // The dialog is dismissed before the chain moves on; a later successful network calls
            // dismiss again.
            pDialog.dismiss();

            // Failure handling is shared by every network: while adIndex is below adNetworkCount
            // it is advanced and the next code is tried. Once adIndex equals the count,
            // loadInterstitial falls to its else branch.
            if(adIndex < adNetworkCount){
                adIndex++;
                loadInterstitial();
            }

        }
    }

    @Override
    public void onListAction() {

    }

    /**
     * Interstitial network codes in priority order: 0 AdMob, 1 Facebook, 2 AdManager interstitial,
     * 3 AdManager offerwall, 4 Unity, 5 Appnext, 6 ColonyAds. Only the first adNetworkCount slots
     * are filled.
     */
    public int[] adNetworkTypes = new int[10];

    /**
     * Banner codes in priority order: 0 AdMob native, 1 Facebook native, 2 AdManager banner. Only
     * the first bannerCount slots are filled.
     */
    public int[] bannerTypes = new int[10];

    /**
     * Number of parsed interstitial codes. It bounds adIndex, and when it is zero the chain
     * dismisses the dialog at once.
     */
    public int adNetworkCount;

    /**
     * Number of parsed banner codes. It bounds bannerIndex, and when it is zero loadBanner does
     * nothing.
     */
    public int bannerCount;

    // Tries the interstitial networks in priority order, moving on to the next one when a load fails.
    private void loadInterstitial(){

        // Worked trace for codes 1, 0, 5 with count 3. Index 0 loads Facebook; on error index 1
        // loads AdMob; on failure index 2 loads Appnext; on error index 3 fails this check and the
        // else branch dismisses the dialog, leaving lastLoadedAd at 7.
        if(adIndex < adNetworkCount){
            if(adNetworkTypes[adIndex] == 0){
                // A new AdMob interstitial object is created on each attempt, replacing any
                // earlier one held in this field.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Main_Activity.this);
                adMobInterstitial.setAdUnitId(inter_admob);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Recording 0 here is what lets onItemClick pick the AdMob branch.
                        // Navigation then waits for onAdClosed.
                        pDialog.dismiss();
                        lastLoadedAd=0;
                    }

                    @Override
                    public void onAdOpened() {
                        //when ad open
                    }

                    @Override
                    public void onAdClicked() {
                        //when ad clicked
                    }

                    @Override
                    public void onAdLeftApplication() {
                        //left application
                    }

                    @Override
                    public void onAdClosed() {
                        //when ad close or skip
                        Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, intent);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }

                    }
                });
            }

            else if(adNetworkTypes[adIndex] == 1){
                // The placement id comes from the interFbads preference.
                interstitialAd = new InterstitialAd(Main_Activity.this, inter_fb);
                interstitialAd.loadAd();

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        //when ad opened
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        //when ad close or skip
                        Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, intent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        pDialog.dismiss();
                        lastLoadedAd=1;

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        //when ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }

            else if(adNetworkTypes[adIndex] == 2){
                // The field listener is set first and then replaced by the anonymous listener
                // below, so the anonymous one receives the ready, closed and failure events.
                AdManager.setInterstitialListener(callback);
                // The same app_key initialises AdManager for the interstitial here, the offerwall
                // under code 3 and the banner under banner code 2.
                AdManager.init(this, app_key, AdManager.AdType.INTERSTITIAL);
                AdManager.loadInterstitial();

                AdManager.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        pDialog.dismiss();
                        lastLoadedAd=2;

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent ins = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, ins);

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(AdFailure adFailure) {
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(AdFailure adFailure) {
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                        // The selection that showed it is not repeated, so it is followed here.
                        Intent ins = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, ins);
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }
                });


            }

            else if(adNetworkTypes[adIndex] == 3){
                // As under code 2, the field listener is replaced right after init by the
                // anonymous listener that handles availability.
                AdManager.setOfferwallListener(offerwallListener);
                AdManager.init(this, app_key, AdManager.AdType.OFFERWALL);

                AdManager.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallAvailable(boolean isAvailable) {
                        // Availability is reported as a flag, not as separate success and failure
                        // callbacks. False advances the chain, just as a load error does for the
                        // other networks.
                        if (isAvailable) {
                            pDialog.dismiss();
                            lastLoadedAd = 3;
                        } else if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallShowFailed(AdFailure adFailure) {
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    // A failure to fetch credits also moves the chain to the next network.
                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure adFailure) {
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent ins = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, ins);

                    }

                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean creditsFlag) {
                        // Returning true from the credit callback is its only action; no credit is
                        // stored by this activity.
                        return true;
                    }
                });
            }

            else if(adNetworkTypes[adIndex] == 4){
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                // Unity has no separate load call here. Initialising with the listener leads to
                // onUnityAdsReady or onUnityAdsError, which handle the chain as the other networks
                // do.
                UnityAds.initialize(Main_Activity.this, unityId, unityAdsListener, true);
            }

            else if(adNetworkTypes[adIndex] == 5){
                //Create Ad
                appnextInterstitial = new Interstitial(Main_Activity.this, inter_appnext);
                // loadAd is called before the callbacks are attached below.
                appnextInterstitial.loadAd();

                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                        pDialog.dismiss();
                        lastLoadedAd=5;
                    }
                });

                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                        //when open
                    }
                });

                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                        //when ad clicked
                    }
                });

                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        //when ad close or skip
                        Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, intent);
                    }
                });


                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {

                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }
                    }
                });
            }

            else if(adNetworkTypes[adIndex] == 6){
                // ColonyAds is configured with the app id and zone before the request is made. The
                // same zoneid is then used for requestInterstitial.
                ColonyAds.configure(Main_Activity.this,inter_colony,zoneid);
                ColonyAdListener listener = new ColonyAdListener(){
                    @Override
                    public void onRequestNotFilled(AppnextError error) {
                        super.onRequestNotFilled(error);
                        if(adIndex < adNetworkCount){
                            adIndex++;
                            loadInterstitial();
                        }



                    }

                    @Override
                    public void onClosed(ColonyAd ad) {
                        super.onClosed(ad);
                        Intent ins = new Intent(Main_Activity.this,TownHall_Activity.class);
                        ActivityNavigator.navigate(Main_Activity.this, ins);

                    }

                    @Override
                    public void onRequestFilled(ColonyAd ad) {
                        // Kept so onItemClick can show this ad later.
                        mColonyAd = ad;

                        // lastLoadedAd is set after mColonyAd, so the show branch in onItemClick
                        // has an ad object by the time it can be selected.
                        pDialog.dismiss();
                        lastLoadedAd=6;
                    }
                };

                ColonyAds.requestInterstitial(zoneid, listener);
            }
        }
        else{
            // No code left to try, whether because the list was empty or every network failed. The
            // dialog is closed so the list can be used.
            pDialog.dismiss();
        }

    }

    /**
     * Position in adNetworkTypes. It only increases, one step per reported failure, and is never
     * reset while the activity lives.
     */
    public int adIndex=0;
    /**
     * Position in bannerTypes, advanced in the same way by banner and native failures.
     */
    public int bannerIndex=0;

    // Tries the banner networks in priority order.
    private void loadBanner(){
        // There is no else branch: when the codes run out, or a code is not 0, 1 or 2, the banner
        // area is simply left as it is.
        if(bannerIndex < bannerCount){
            if(bannerTypes[bannerIndex] == 0){
                loadAdMobNativeAd();
            }
            else if(bannerTypes[bannerIndex] == 1){
                loadFbNativeAd();
            }
            else if(bannerTypes[bannerIndex] == 2){
                // For code 2 the banner is created, added to bannerContainer at full width, and
                // then loaded once its listener is set.
                AdManager.init(this, app_key,AdManager.AdType.BANNER);
                FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
                IronSourceBannerLayout banner = AdManager.createBanner(this, BannerSize.BANNER);
                bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(AdFailure adFailure) {
                        // The removal and the retry are posted to the UI thread because they
                        // change views and may inflate the next native ad.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner is removed before the next code is tried, so
                                // it does not stay in bannerContainer.
                                bannerContainer.removeAllViews();
                                if(bannerIndex < bannerCount){
                                    bannerIndex++;
                                    loadBanner();
                                }

                            }
                        });

                    }
                });
                AdManager.loadBanner(banner);
            }
        }
    }

    private void loadFbNativeAd() {

        // The field is replaced on every attempt. onAdLoaded compares against it, so only the most
        // recent NativeAd object is bound.
        fbNativeAd =  new NativeAd(this, native_fbad);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                if(bannerIndex < bannerCount){
                    bannerIndex++;
                    loadBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores a load report from an ad object that is no longer
                // held in fbNativeAd.
                if (getFbNativeAd(Main_Activity.this) != null && getFbNativeAd(Main_Activity.this) == ad) {
                    // Inflate Native Ad into Container
                    bindFbNativeAd(Main_Activity.this, getFbNativeAd(Main_Activity.this));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        fbNativeAd.loadAd();
    }

    /**
     * AdMob native ads are used as the banner for code 0 and placed in the nativeholder
     * FrameLayout.
     */
    private void loadAdMobNativeAd() {
        // Instantiate an AdLoader.Builder object.
        AdLoader.Builder builder = new AdLoader.Builder(this, native_admob);

        // Inflate the layout containing a UnifiedNativeAdView to show the content of the ad.
        builder.forUnifiedNativeAd(

                // Assign an OnUnifiedNativeAdLoadedListener to the AdLoader.Builder object.
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The earlier native ad is destroyed before the new one is stored, so at
                        // most one is held at a time.
                        if (getAdMobNativeAd(Main_Activity.this) != null) {
                            getAdMobNativeAd(Main_Activity.this).destroy();
                        }
                        setAdMobNativeAd(Main_Activity.this, unifiedNativeAd);

                        FrameLayout frameLayout = findViewById(R.id.nativeholder);
                        // Inflated without a parent and added below, after removeAllViews has
                        // cleared any earlier ad view.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_view, null);
                        bindAdMobNativeAd(Main_Activity.this, unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if(bannerIndex < bannerCount){
                            bannerIndex++;
                            loadBanner();
                        }
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onItemClick(String name, String key)
    {
        // commit writes synchronously, so Category_name is stored before an ad is shown or
        // navigation starts.
        editor.putString("Category_name",name);
        editor.commit();

        // The code of the last network that loaded decides which show call is used. Each branch
        // checks readiness again and navigates directly when the ad is not ready, so a click
        // always leads to a show attempt or to TownHall_Activity.
        if (lastLoadedAd == 0) {
            // When the ad shows, navigation is deferred to the AdMob onAdClosed callback set in
            // loadInterstitial.
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            } else {
                Intent intent = new Intent(Main_Activity.this, TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }
        }
        else if (lastLoadedAd == 1) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent = new Intent(Main_Activity.this, TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }
        }
        else if (lastLoadedAd == 2) {
            if (AdManager.isInterstitialReady()) {
                // "Home_Screen" is the placement name passed to both AdManager show calls.
                AdManager.showInterstitial("Home_Screen");
            } else {
                Intent intent = new Intent(Main_Activity.this, TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }
        }
        else if (lastLoadedAd == 3) {
            if (AdManager.isOfferwallAvailable()) {
                AdManager.showOfferwall("Home_Screen");
            } else {
                Intent intent = new Intent(Main_Activity.this, TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }

        }
        else if (lastLoadedAd == 4) {
            // The readiness check uses placement_unityid, while initialisation used unityId.
            if(UnityAds.isReady(placement_unityid)) {
                UnityAds.show(Main_Activity.this, placement_unityid);
            }
            else {
                Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }


        }
        else if (lastLoadedAd == 5) {
            //Show
            if(appnextInterstitial.isAdLoaded()){
                appnextInterstitial.showAd();
            }
            else {
                Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }

        }
        else if (lastLoadedAd == 6) {

            // As in the other branches, a shown ad's close callback navigates; an ad that can no
            // longer be shown navigates here directly.
            if (!mColonyAd.show()) {
                Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
                ActivityNavigator.navigate(Main_Activity.this, intent);
            }
        }
        else if (lastLoadedAd == 7) {
            // 7 is the starting value, meaning that no interstitial has loaded, so the click
            // navigates at once.
            Intent intent = new Intent(Main_Activity.this,TownHall_Activity.class);
            ActivityNavigator.navigate(Main_Activity.this, intent);
        }

    }
    /**
     * Registers each asset view with the UnifiedNativeAdView, then fills the headline and the
     * icon. setNativeAd comes last, after the views are registered.
     */
    private void populateAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // With no icon the view is set to GONE, so the layout closes the gap; otherwise the
        // drawable is set and the view is made visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }
}
