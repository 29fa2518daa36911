/*
 * Puts an interstitial-style ad between a play button and App_Activity, and fills part of the
 * screen with one native or banner ad. onCreate reads comma-separated network codes and ad ids
 * from the default SharedPreferences and then starts two separate fallback chains.
 * loadInterstitialAd walks adNetworkOrder through adIndex, and loadBannerAd walks bannerOrder
 * through bannerIndex; each chain moves on only when the current network reports a failure or that
 * nothing is available. A successful interstitial load stores its code in loadedType, and the
 * button's click handler switches on it to either show that ad or navigate at once. A shown ad's
 * close callback does the navigation, and a ProgressDialog covers the screen until a load
 * succeeds, the chain runs out or ten seconds pass.
 */
package com.evlelor.layouts.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.coincalc.spincoinlink.AdFailure;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.AppnextError;
import com.coincalc.spincoinlink.BannerListener;
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAdListener;
import com.coincalc.spincoinlink.ColonyAds;
import com.coincalc.spincoinlink.InterstitialListener;
import com.coincalc.spincoinlink.OfferwallListener;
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
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import daily.free.coc.maps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Chain state lives in instance fields rather than parameters, because onCreate, the two chain
 * methods and the many anonymous listeners all read and write the same fields directly.
 */
public class Play_Activity extends AppCompatActivity {
    final private String tag = "Play_Activity";
    private Button playButton;
    private String colonyInterstitialId;
    private String colonyZoneId;
    private String appnextId;
    private String adMobInterstitialId;
    private String fbInterstitialId;
    private Interstitial appnextInterstitial;
    private ColonyAd colonyAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd fbInterstitial;
    private String appKey;
    private String adnetworkFirst;
    private com.facebook.ads.NativeAd fbNativeAd;
    private com.google.android.gms.ads.formats.UnifiedNativeAd adMobNativeAd;
    private String adMobNativeId;
    private String fbNativeId;
    private String unityGameId;
    private String unityPlacementId;
    private LinearLayout fbAdLayout;
    private LinearLayout nativeAdContainer;
    private String dataValue;
    private String privacyPolicy;
    /**
     * Interstitial network codes in try order, filled from str_adnetwork_play. Only the first
     * adCount slots are meaningful, so adCount and bannerCount must stay at or below the array
     * length of 10.
     */
    private int[] adNetworkOrder=new int[10];
    /**
     * Banner codes in try order, filled from str_banner_priority. Codes 0, 1 and 2 select
     * loadAdMobNativeAd, loadFbNativeAd and the AdManager banner.
     */
    private int[] bannerOrder=new int[10];
    private int adCount;
    private int bannerCount;
    /**
     * Position in adNetworkOrder of the network now being tried. It only grows, and reaching
     * adCount ends the chain.
     */
    private int adIndex=0;
    /**
     * Code of the interstitial that finished loading, using the adNetworkOrder codes 0 to 6. The
     * start value 7 means nothing has loaded, so a tap navigates straight away.
     */
    private int loadedType=7;
    /**
     * Position in bannerOrder of the banner loader now being tried. Like adIndex, it only grows.
     */
    private int bannerIndex=0;
    /**
     * Created in onCreate only after both chains have started, which is why the branches that run
     * when a chain is exhausted check it for null.
     */
    private ProgressDialog loadingDialog;
    private String adNetworkPlayList;
    private String bannerPriorityList;
    private SharedPreferences prefs;
    private InterstitialListener interstitialListener;
    private OfferwallListener offerwallListener;

    /**
     * Back always opens Start_Activity and finishes this activity, instead of returning to
     * whatever screen lay beneath it.
     */
    @Override
    public void onBackPressed() {
        Intent homeIntent=new Intent(getApplicationContext(),Start_Activity.class);
        startActivity(homeIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All ad configuration comes from the default preferences. Missing keys give empty strings
        // and zero counts, and a zero count makes the matching chain end at once.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adNetworkPlayList=prefs.getString("str_adnetwork_play","");
        bannerPriorityList=prefs.getString("str_banner_priority","");
        adCount=prefs.getInt("len_adnetwork_play",0);
        bannerCount=prefs.getInt("len_banner_priority",0);
        // Parsing relies on the counts: each list needs at least as many integer tokens as its
        // len_ key says, or nextToken or parseInt throws and onCreate fails. For example, "1,0,4"
        // with a count of 3 gives adNetworkOrder {1, 0, 4, 0, ...}.
        StringTokenizer adNetworkTokenizer=new StringTokenizer(adNetworkPlayList,",");
        for (int i=0;i < adCount;i++){
            adNetworkOrder[i]=Integer.parseInt(adNetworkTokenizer.nextToken());
        }
        StringTokenizer bannerTokenizer=new StringTokenizer(bannerPriorityList,",");
        for (int i=0;i<bannerCount;i++){
            bannerOrder[i]=Integer.parseInt(bannerTokenizer.nextToken());
        }
        // The ids are read before the chains start because the branches of loadInterstitialAd and
        // the native loaders use these fields directly.
        colonyInterstitialId=prefs.getString("interadcolony","");
        colonyZoneId=prefs.getString("zoneidadcolony", "");
        appnextId=prefs.getString("interappnext", "");
        adMobInterstitialId=prefs.getString("interAdmob","");
        fbInterstitialId=prefs.getString("interFbads","");
        appKey=prefs.getString("appkey", "");
        adnetworkFirst=prefs.getString("adnetwork_first", "");
        adMobNativeId=prefs.getString("native_admob", "");
        fbNativeId=prefs.getString("native_fbads", "");
        unityGameId=prefs.getString("unityid","");
        unityPlacementId=prefs.getString("placementunityid", "");
        dataValue=prefs.getString("datavalue", "");
        privacyPolicy=prefs.getString("privacy", "");

        // The layout must be set before the chains run, because the AdManager banner branch looks
        // up bannerContainer as soon as it is chosen.
        setContentView(R.layout.activity_play);

        // Both chains only start loading here. Their results come back through listener callbacks,
        // which later set loadedType or advance the index.
        loadInterstitialAd();
        loadBannerAd();

        // The dialog is not cancelable, so it blocks the play button until a load callback, the
        // end of the chain or the timer below dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Communicating...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Ten-second cap on the dialog: if every network is slow to answer, the user can still tap
        // play, which then shows whatever has loaded by then or navigates. The isShowing check
        // skips a dialog that a callback has already dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }, 10000);

        Appnext.init(this);

        playButton = findViewById(R.id.btnplay);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built up front because most cases fall back to the same navigation to
                // App_Activity.
                Intent intent= new Intent(Play_Activity.this, App_Activity.class);
                // Each case rechecks readiness, because loadedType only records that a load once
                // succeeded. For example, loadedType 2 with AdManager.isInterstitialReady() false
                // just navigates.
                switch(loadedType){
                    case 0:
                        // adMobInterstitial is non-null here because loadedType 0 is set only by
                        // the listener of the instance created in branch 0. Cases 1 and 5 hold for
                        // the same reason.
                        if(adMobInterstitial.isLoaded()){
                            adMobInterstitial.show();
                        }
                        else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    case 1:
                        if(fbInterstitial.isAdLoaded()){
                            fbInterstitial.show();
                        }else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    case 2:
                        if(AdManager.isInterstitialReady()){
                            AdManager.showInterstitial("Home_Screen");
                        }
                        else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    // Case 3 checks the offerwall rather than the interstitial, because branch 3
                    // initialised AdManager with the OFFERWALL type.
                    case 3:
                        if(AdManager.isOfferwallAvailable()){
                            AdManager.showOfferwall("Home_Screen");
                        }
                        else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    // onUnityAdsReady sets 4 for whichever placement became ready, so this check
                    // on the configured unityPlacementId decides whether anything is shown.
                    case 4:
                        if(UnityAds.isReady(unityPlacementId)){
                            UnityAds.show(Play_Activity.this, unityPlacementId);
                        }
                        else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    case 5:
                        if(appnextInterstitial.isAdLoaded()){
                            appnextInterstitial.showAd();
                        }
                        else{
                            ActivityNavigator.navigate(Play_Activity.this, intent);
                        }
                        break;
                    case 6:
                        // loadedType 6 is set only together with colonyAd in the ColonyAds load
                        // callback, so it is non-null. An ad that can no longer be shown
                        // continues into case 7 and navigates right away.
                        if(colonyAd.show()){
                            break;
                        }
                    // Also reached when nothing has loaded, because loadedType keeps its starting
                    // 7 until a load callback changes it.
                    case 7:
                        ActivityNavigator.navigate(Play_Activity.this, intent);
                }
            }
        });
    }

    /**
     * Tries the network at adNetworkOrder[adIndex]. Each branch builds and loads that network's ad
     * and installs callbacks that either store the code in loadedType and dismiss the dialog, or
     * increment adIndex and call this method again. Example with codes {1, 0, 4} and adCount 3: an
     * fbInterstitial error moves to index 1, an adMobInterstitial failure moves to index 2, and a
     * UnityAds error moves to index 3. Index 3 lands in the else branch, which closes the dialog
     * with loadedType still 7.
     */
    private void loadInterstitialAd(){
        if(adIndex<adCount){
            // Codes outside 0 to 6 match no branch, so the chain stops there without advancing and
            // only the ten-second timer closes the dialog.
            if(adNetworkOrder[adIndex]==0){
                // A new instance is created on each attempt, and the field keeps it so that case 0
                // of the click handler can show it.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    // Dismissing the dialog on load lets the user tap play while the ad waits to
                    // be shown.
                    @Override
                    public void onAdLoaded() {
                        loadingDialog.dismiss();
                        loadedType=0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // The guard holds because adIndex is below adCount on entry. After the
                        // increment, adIndex equal to adCount sends the next call into the else
                        // branch that closes the dialog.
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // Navigation after a shown ad happens here, not in onClick, whose case 0 only
                    // calls show().
                    @Override
                    public void onAdClosed() {
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                });
            }
            else if(adNetworkOrder[adIndex]==1){
                // Follows the same pattern as code 0 with the com.facebook.ads listener:
                // onAdLoaded sets 1, onError advances the chain and onInterstitialDismissed
                // navigates.
                fbInterstitial = new InterstitialAd(this, fbInterstitialId);
                fbInterstitial.loadAd();
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadingDialog.dismiss();
                        loadedType=1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
            }

            else if(adNetworkOrder[adIndex]==2){
                AdManager.setInterstitialListener(interstitialListener);
                // AdManager is initialised with appKey for the interstitial type. The same appKey
                // serves code 3 and banner code 2 with other AdType values.
                AdManager.init(this, appKey, AdManager.AdType.INTERSTITIAL);
                AdManager.loadInterstitial();
                AdManager.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }
                    @Override
                    public void onInterstitialAdClosed() {
                        // Closing the interstitial navigates on. The two AdFailure callbacks
                        // advance the chain, and a failed show navigates on as well.
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(AdFailure adFailure) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    // This is the success signal for code 2. Case 2 of the click handler then
                    // rechecks AdManager.isInterstitialReady() before showing.
                    @Override
                    public void onInterstitialAdReady() {
                        loadingDialog.dismiss();
                        loadedType=2;
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(AdFailure adFailure) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                        // The tap that showed it is not repeated, so navigation goes on here.
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }

                });
            }
            else if(adNetworkOrder[adIndex]==3){
                // Code 3 makes no load call of its own; the outcome arrives through
                // onOfferwallAvailable after init.
                AdManager.setOfferwallListener(offerwallListener);
                AdManager.init(this, appKey, AdManager.AdType.OFFERWALL);
                AdManager.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallClosed() {
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }

                    // Returns true for every credit without using the amounts passed in.
                    @Override
                    public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                        return true;
                    }

                    @Override
                    public void onOfferwallAvailable(boolean b) {
                        // Only an available offerwall becomes the chosen network; otherwise the
                        // chain moves on.
                        if(b){
                            loadingDialog.dismiss();
                            loadedType=3;
                        }
                        else if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    // Show and credit failures advance the chain like a load failure, so a later
                    // network can replace loadedType 3.
                    @Override
                    public void onOfferwallShowFailed(AdFailure adFailure) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure adFailure) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }
                });
            }
            else if(adNetworkOrder[adIndex]==4){
                // Unity results come through the inner UnityAdsListener, which sets loadedType 4
                // or advances adIndex. The final true is the test-mode flag of
                // UnityAds.initialize.
                UnityAdsListener adsListener = new UnityAdsListener();
                UnityAds.initialize(this, unityGameId, adsListener, true);
            }
            else if(adNetworkOrder[adIndex]==5){
                // appnextInterstitial reports through separate callbacks: adLoaded sets 5, adError
                // advances the chain and onAdClosed navigates.
                appnextInterstitial = new Interstitial(this,appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new com.appnext.core.callbacks.OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                        loadingDialog.dismiss();
                        loadedType=5;
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new com.appnext.core.callbacks.OnAdOpened() {
                    @Override
                    public void adOpened() {
                        // implement some code to execute on ad opened
                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new com.appnext.core.callbacks.OnAdClicked() {
                    @Override
                    public void adClicked() {
                        // implement some code to execute on ad click
                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new com.appnext.core.callbacks.OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new com.appnext.core.callbacks.OnAdError() {
                    @Override
                    public void adError(String error) {
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }
                });
            }
            else if(adNetworkOrder[adIndex]==6){
                // configure must precede requestInterstitial, which requests the ad per zone id.
                ColonyAds.configure(this, colonyInterstitialId,colonyZoneId);
                ColonyAdListener colonyAdListener = new ColonyAdListener() {
                    @Override
                    public void onRequestFilled(ColonyAd colonyAd) {
                        // The parameter shadows the field of the same name, so the field is
                        // reached through Play_Activity.this.
                        Play_Activity.this.colonyAd = colonyAd;
                        loadingDialog.dismiss();
                        loadedType=6;
                    }

                    // An unfilled request advances to the next code, just like a load error in the
                    // other branches.
                    @Override
                    public void onRequestNotFilled(AppnextError colonyFailure) {
                        super.onRequestNotFilled(colonyFailure);
                        if(adIndex < adCount){
                            adIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onClosed(ColonyAd colonyAd) {
                        super.onClosed(colonyAd);
                        Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
                        ActivityNavigator.navigate(Play_Activity.this, homeIntent);
                    }
                };
                // Here the listener travels with the request itself, while the other branches
                // attach their listeners to an ad object.
                ColonyAds.requestInterstitial(colonyZoneId, colonyAdListener);
            }
        }else{
            // The dialog is created only after the first load attempt in onCreate
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Tries the banner loader at bannerOrder[bannerIndex]. Success leaves the index where it is,
     * and failure increments it and calls back in. With bannerOrder {2, 0} and bannerCount 2, a
     * failed AdManager banner clears the container and moves to loadAdMobNativeAd. If that also
     * fails, the index reaches 2 and the else branch runs.
     */
    private void loadBannerAd(){

        // Only banner codes 0-2 are handled, and a failure of any of them advances this chain.
        if(bannerIndex<bannerCount){
            if(bannerOrder[bannerIndex]==0){
                loadAdMobNativeAd();
            }
            else if(bannerOrder[bannerIndex]==1){
                loadFbNativeAd();
            }
            else if(bannerOrder[bannerIndex]==2){
                // AdManager is initialised again, this time for BANNER, with the same appKey used
                // by interstitial codes 2 and 3.
                AdManager.init(this, appKey, AdManager.AdType.BANNER);
                final FrameLayout container = findViewById(R.id.bannerContainer);
                // The banner is placed at index 0 of bannerContainer before it loads, so a failure
                // has to remove it again.
                final IronSourceBannerLayout banner = AdManager.createBanner(this, BannerSize.BANNER);
                container.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }
                    @Override
                    public void onBannerAdLoadFailed(AdFailure error){
                        // Clearing the container and starting the next loader both touch views, so
                        // they run through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                container.removeAllViews();
                                if(bannerIndex < bannerCount){
                                    bannerIndex++;
                                    loadBannerAd();
                                }
                            }
                        });
                    }
                    @Override
                    public void onBannerAdClicked(){}
                    @Override
                    public void onBannerAdScreenPresented(){}
                    @Override
                    public void onBannerAdScreenDismissed(){}
                    @Override
                    public void onBannerAdLeftApplication(){}

                });
                // Loading starts only after the listener is attached.
                AdManager.loadBanner(banner);
            }
        }else{
            // The dialog is created only after the first load attempt in onCreate, and it stays
            // up while the interstitial chain is still loading.
            if (loadingDialog != null && adIndex >= adCount) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Requests a unified native ad for adMobNativeId and, when it arrives, shows it in
     * nativeholder in place of whatever was there. A load failure moves the banner chain on.
     */
    private void loadAdMobNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(this, adMobNativeId);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (adMobNativeAd != null) {
                            adMobNativeAd.destroy();
                        }
                        adMobNativeAd = unifiedNativeAd;
                        // nativeholder is cleared before the add, so it holds only the newest ad
                        // view.
                        FrameLayout frameLayout =
                                findViewById(R.id.nativeholder);
                        // Inflated with a null parent, so the layout's root parameters are dropped
                        // and frameLayout's defaults apply on addView.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_view, null);
                        populateAdMobView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });

        // Video native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Only the int-code failure callback is overridden. It advances bannerIndex the same way
        // the other banner loaders do.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if(bannerIndex < bannerCount){
                    bannerIndex++;
                    loadBannerAd();
                }
            }

        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the asset views of ad_view to the UnifiedNativeAdView, then fills only the headline
     * and the icon. The body, price, rating, store and advertiser views are registered but not
     * filled here.
     */
    private void populateAdMobView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Ads without an icon hide the icon view, so no empty image slot is left.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after the asset views are bound and filled, which links the ad to this view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads a native ad for fbNativeId. onAdLoaded hands it to showFbNativeAd, and onError moves
     * the banner chain on.
     */
    private void loadFbNativeAd(){
        fbNativeAd = new NativeAd(this, fbNativeId);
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
                    loadBannerAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fbNativeAd == null || fbNativeAd != ad) {
                    // Skips callbacks for any ad other than the one currently held in fbNativeAd.
                    return;
                }
                showFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        fbNativeAd.loadAd();
    }

    /**
     * Inflates native_fb_small into native_ad_container, adds an AdChoicesView and sets the
     * advertiser name as the title. The parameter shadows the field, and the caller passes the
     * field itself.
     */
    private void showFbNativeAd(NativeAd fbNativeAd) {
        // Clears any earlier view registration before the new layout is registered below.
        fbNativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false, so its layout parameters come from the container; it
        // is then added explicitly on the next line.
        fbAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_fb_small, nativeAdContainer, false);
        nativeAdContainer.addView(fbAdLayout);

        // ad_choices_container is looked up from the whole activity rather than from fbAdLayout,
        // and the AdChoicesView is inserted at index 0.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, fbNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = fbAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbAdLayout.findViewById(R.id.native_ad_media);

        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());

        // Only the title is in the clickable list; the media and icon views are passed separately
        // to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);

        fbNativeAd.registerViewForInteraction(fbAdLayout,nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Receives UnityAds events for code 4 after initialize. It reports readiness for any placement
     * and navigates after an ad finishes, whatever its FinishState.
     */
    private class UnityAdsListener implements IUnityAdsListener{
        @Override
        public void onUnityAdsReady(String placementId) {
            // When the Ad is ready for the show then the callback event is trigger with the placement ID
            loadingDialog.dismiss();
            loadedType=4;
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // The dialog closes on any Unity error before the chain moves on, so later networks
            // load without the dialog showing.
            loadingDialog.dismiss();
            if(adIndex < adCount){
                adIndex++;
                loadInterstitialAd();
            }
        }

        /**
         * Navigation happens for every FinishState, whether the ad was skipped or completed.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Function handle when ad finish
            Intent homeIntent= new Intent(Play_Activity.this, App_Activity.class);
            ActivityNavigator.navigate(Play_Activity.this, homeIntent);
        }
    }
}
