/*
 * Shows a list of layout categories fetched as JSON and, before opening the layout list for a
 * tapped category, tries to show an interstitial from whichever ad network loaded first in a
 * configured order. onCreate reads the network order, ad ids and feed URL from default shared
 * preferences, then starts the category request, the interstitial waterfall and the banner
 * waterfall side by side. loadInterstitial tries the network at adIndex; each failure callback
 * advances adIndex and calls it again, and each success records its code in lastAdType.
 * onItemClick switches on lastAdType to show that network's ad, and the ad's closed callback, or
 * the direct fallback path, opens Layout_List_Activity. showBanner walks bannerOrder in the same
 * way to fill the native or banner slot.
 */
package com.evlelor.layouts.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.coincalc.spincoinlink.BannerListener;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.coincalc.spincoinlink.ColonyAds;
import com.coincalc.spincoinlink.CategoryAdapter;
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.LayoutActionListener;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAdListener;
import com.coincalc.spincoinlink.CategoryItem;
import com.coincalc.spincoinlink.InterstitialListener;
import com.coincalc.spincoinlink.AppnextError;
import com.android.volley.toolbox.JsonObjectRequest;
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

public class Layout_Category_Activity extends AppCompatActivity implements LayoutActionListener {


    /**
     * Filled once the category feed arrives; it has no adapter until then.
     */
    public RecyclerView subCategoryRecycler;

    public CategoryAdapter categoryAdapter;

    public ProgressDialog progressDialog;

    /**
     * Rebuilt from scratch on every feed response, one item per entry of the layout_category
     * array.
     */
    public ArrayList<CategoryItem> categories;

    /**
     * URL the category feed is fetched from, read from the datavalue preference once in onCreate.
     */
    public String dataValue;


    /**
     * Ad Items
     */

    public SharedPreferences prefs;
    /**
     * Used only to commit the tapped category under Layout_Category.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Ad unit and app ids, each read once in onCreate from its own preference key and defaulting
     * to an empty string when unset.
     */
    public String colonyInterstitialId, colonyZoneId, appnextId, adMobInterstitialId, fbInterstitialId, appKey, adMobNativeId,fbNativeId,unityGameId,unityPlacementId;
    public Interstitial appnextInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd fbInterstitialAd;
    public ColonyAd colonyAd;

    public InterstitialListener interstitialCallback;
    public OfferwallListener offerwallCallback;
    public LinearLayout fbNativeView,nativeAdContainer;
    public NativeAd fbNativeAd;
    public UnifiedNativeAd adMobNativeAd;

    public String firstAdNetwork, adNetworkOrderString, bannerOrderString;
    /**
     * Network codes in waterfall order, parsed from adNetworkOrderString; only the first
     * adNetworkCount slots are read, so the stored count can be at most ten. Codes 0 to 6 pick
     * AdMob, Facebook, the AdManager interstitial, the AdManager offerwall, Unity Ads, Appnext and
     * ColonyAds.
     */
    public int adNetworkOrder[] = new int[10];
    /**
     * Banner codes in priority order: 0 is an AdMob native ad, 1 a Facebook native ad, 2 an
     * AdManager banner.
     */
    public int bannerOrder[] = new int[10];
    // lastAdType is the network whose interstitial is ready; 7 means none
    public int adIndex = 0, adNetworkCount, bannerIndex = 0, bannerPriorityCount, lastAdType = 7;


    /**
     * Log tag
     */
    public final String logTag = "Layout_Category_Activity";


    /**
     * Setup order matters: preferences are parsed before either waterfall starts, the layout is
     * set before any findViewById, and Appnext is initialised before loadInterstitial may build an
     * Appnext interstitial.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // An unset order string comes with zero counts, so both waterfalls end at once.
        adNetworkOrderString = prefs.getString("str_adnetwork_layout_category", "");
        bannerOrderString = prefs.getString("str_banner_priority", "");
        adNetworkCount = prefs.getInt("len_adnetwork_layout_category", 0);
        bannerPriorityCount = prefs.getInt("len_banner_priority", 0);
        // Parses the comma-separated order; the count must not exceed the number of tokens, since
        // nextToken throws when they run out. For "2,0,5" with count 3, adNetworkOrder starts 2,
        // 0, 5 and the remaining slots stay 0.
        StringTokenizer st = new StringTokenizer(adNetworkOrderString, ",");
        for (int i = 0; i < adNetworkCount; i++) {
            adNetworkOrder[i] = Integer.parseInt(st.nextToken());
        }
        StringTokenizer st1 = new StringTokenizer(bannerOrderString, ",");
        for (int i = 0; i < bannerPriorityCount; i++) {
            bannerOrder[i] = Integer.parseInt(st1.nextToken());
        }
        colonyInterstitialId = prefs.getString("interadcolony", "");
        colonyZoneId = prefs.getString("zoneidadcolony", "");
        appnextId = prefs.getString("interappnext", "");
        adMobInterstitialId = prefs.getString("interAdmob", "");
        fbInterstitialId = prefs.getString("interFbads", "");
        appKey = prefs.getString("appkey", "");
        firstAdNetwork = prefs.getString("adnetwork_first", "");
        adMobNativeId = prefs.getString("native_admob", "");
        fbNativeId=prefs.getString("native_fbads", "");
        unityGameId=prefs.getString("unityid", "");
        unityPlacementId=prefs.getString("placementunityid", "");

        // The feed URL has no default, so an unset preference gives an empty request URL.
        dataValue = prefs.getString("datavalue", "");


        setContentView(R.layout.activity_layout_category);

        subCategoryRecycler = findViewById(R.id.sub_category_recycler);
        // Not cancelable, so the user waits until an ad loads, the waterfall runs out, or the
        // timer below fires.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Communicating...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Fallback: the dialog is dismissed after ten seconds even if no network has reported
        // back; the isShowing check skips a dialog already closed by an ad callback. The
        // no-argument Handler posts to the looper of the thread running onCreate, the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 10000);

        // The category request and both ad waterfalls run concurrently; none waits for the others.
        fetchCategories();

        Appnext.init(Layout_Category_Activity.this);

        loadInterstitial();
        showBanner();
    }

    /**
     * Issues one GET on a new Volley queue; Volley delivers the response on the main thread, so
     * the adapter can be set directly. Network errors and malformed JSON are only printed, leaving
     * the list empty.
     */
    private void fetchCategories() {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, dataValue, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    categories = new ArrayList<>();
                    // Expects a top-level layout_category array whose objects each carry
                    // category_name; a missing key throws before the adapter is set, so nothing is
                    // shown.
                    JSONArray jsonArray = response.getJSONArray("layout_category");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryItem categoryItem = new CategoryItem();

                        categoryItem.setCategoryName(object.getString("category_name"));
                        categories.add(categoryItem);
                    }
                    // The activity is passed as the LayoutActionListener so item taps come back to
                    // onItemClick.
                    categoryAdapter = new CategoryAdapter(Layout_Category_Activity.this, categories, Layout_Category_Activity.this);
                    subCategoryRecycler.setLayoutManager(new LinearLayoutManager(Layout_Category_Activity.this, LinearLayoutManager.VERTICAL, false));
                    subCategoryRecycler.setAdapter(categoryAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        Volley.newRequestQueue(this).add(jsonRequest);
    }

    /**
     * Chooses what to do from lastAdType: if that network's ad is still ready it is shown and its
     * close callback opens the list, otherwise the list opens at once. For example, with
     * lastAdType 5 and the Appnext ad loaded, showAd runs and only OnAdClosed navigates; if
     * isAdLoaded is false the list opens directly.
     */
    @Override
    public void onItemClick(String category, String categoryName) {

        // commit writes synchronously, so the category is saved before any ad or the next screen
        // appears, whichever branch runs.
        prefsEditor.putString("Layout_Category", category);
        prefsEditor.commit();
        Intent intent;
        // Each branch re-tests readiness because the ad's state may have changed since its load
        // callback set lastAdType.
        switch (lastAdType) {
            case 0: {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 1: {
                if (fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 2: {
                if (AdManager.isInterstitialReady()) {
                    AdManager.showInterstitial("Home_Screen");
                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 3: {
                if (AdManager.isOfferwallAvailable()) {
                    AdManager.showOfferwall("Home_Screen");
                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 4: {
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(Layout_Category_Activity.this, unityPlacementId);
                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 5: {
                if (appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();

                } else {
                    intent = new Intent(this, Layout_List_Activity.class);
                    ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                }
                break;
            }
            case 6: {
                // The list opens when the shown ad closes; an ad that can no longer be shown
                // falls through and opens it right away.
                if (colonyAd.show()) {
                    break;
                }
            }
            case 7: {
                intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
            }
        }

    }

    /**
     * No work is done for this callback on this screen.
     */
    @Override
    public void onListAction() {

    }

    /**
     * Starts loading the network at adNetworkOrder[adIndex]. It does not loop: each failure
     * callback increments adIndex and calls back in, and the else branch ends the chain by
     * dismissing the dialog once adIndex reaches adNetworkCount. Trace with order 2,0,5: the
     * AdManager interstitial fails, AdMob is tried, then Appnext; if that also fails adIndex
     * becomes 3 and the dialog closes with lastAdType still 7. A code outside 0 to 6 starts
     * nothing and ends the chain there, leaving the ten-second timer to close the dialog.
     */
    private void loadInterstitial() {
        if (adIndex < adNetworkCount) {
            if (adNetworkOrder[adIndex] == 0) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A success on any network dismisses the dialog and records its code for
                        // onItemClick.
                        progressDialog.dismiss();
                        lastAdType = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // This guard plus the check at the top of loadInterstitial keep adIndex
                        // from passing adNetworkCount, where the else branch closes the dialog.
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    // The list opens only after the interstitial is closed; onItemClick does not
                    // open it in this case.
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }
                });
            } else if (adNetworkOrder[adIndex] == 1) {
                fbInterstitialAd = new InterstitialAd(this, fbInterstitialId);
                fbInterstitialAd.loadAd();
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal is the only path from a shown Facebook interstitial to the
                        // list.
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        lastAdType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else if (adNetworkOrder[adIndex] == 2) {
                AdManager.setInterstitialListener(interstitialCallback);
                // Initialisation with the INTERSTITIAL type comes before the load request.
                AdManager.init(Layout_Category_Activity.this, appKey, AdManager.AdType.INTERSTITIAL);
                AdManager.loadInterstitial();
                AdManager.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdLoadFailed(AdFailure adFailure) {
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdReady() {
                        progressDialog.dismiss();
                        lastAdType = 2;
                    }

                    @Override
                    public void onInterstitialAdShowFailed(AdFailure adFailure) {
                        // A failed show moves on to loading the next network and opens the list,
                        // since the tap that showed it is not repeated.
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }
                });
            } else if (adNetworkOrder[adIndex] == 3) {
                // No load call is made for the offerwall; its availability arrives through
                // onOfferwallAvailable after init.
                AdManager.setOfferwallListener(offerwallCallback);
                AdManager.init(Layout_Category_Activity.this, appKey, AdManager.AdType.OFFERWALL);
                AdManager.setOfferwallListener(new OfferwallListener() {

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                        return true;
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure adFailure) {
                        // A failure to fetch credits also moves the waterfall to the next network.
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }

                    @Override
                    public void onOfferwallShowFailed(AdFailure adFailure) {
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallAvailable(boolean b) {
                        // Only an available offerwall is selected for onItemClick; otherwise the
                        // next network is tried.
                        if (b) {
                            progressDialog.dismiss();
                            lastAdType = 3;
                        } else if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }

                    }
                });

            } else if (adNetworkOrder[adIndex] == 4) {
                // UnityAdsListener receives readiness and errors and drives the waterfall the same
                // way as the inline listeners of the other networks.
                IUnityAdsListener listener = new UnityAdsListener();
                UnityAds.initialize(Layout_Category_Activity.this, unityGameId, listener, true);
            } else if (adNetworkOrder[adIndex] == 5) {
                // The Appnext interstitial is created and its load requested, then each callback
                // is attached.
                appnextInterstitial = new Interstitial(Layout_Category_Activity.this, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        progressDialog.dismiss();
                        lastAdType = 5;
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
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }
                });
            } else if (adNetworkOrder[adIndex] == 6) {

                // Configures ColonyAds with the interstitial and zone ids, then requests an
                // interstitial for the zone; results arrive through adListener.
                ColonyAds.configure(Layout_Category_Activity.this, colonyInterstitialId, colonyZoneId);
                ColonyAdListener adListener = new ColonyAdListener() {

                    @Override
                    public void onRequestFilled(ColonyAd ad) {
                        // The filled ad is kept for onItemClick; this is the only place colonyAd is
                        // assigned.
                        colonyAd = ad;
                        progressDialog.dismiss();
                        lastAdType = 6;
                    }

                    @Override
                    public void onRequestNotFilled(AppnextError appnextError) {
                        super.onRequestNotFilled(appnextError);
                        if (adIndex < adNetworkCount) {
                            adIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onClosed(ColonyAd colonyAd) {
                        super.onClosed(colonyAd);
                        Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
                        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);

                    }
                };
                ColonyAds.requestInterstitial(colonyZoneId, adListener);
            }

        } else {
            // Reached when the order list is empty or every network has failed; lastAdType keeps
            // the value of the last success, or 7 if none.
            progressDialog.dismiss();
        }

    }

    /**
     * Banner waterfall over bannerOrder. A code whose load fails moves on to the next entry.
     */
    private void showBanner() {
        // When bannerIndex reaches bannerPriorityCount nothing more is tried and the slots stay
        // empty; a code other than 0 to 2 also stops the walk.
        if (bannerIndex < bannerPriorityCount) {
            if (bannerOrder[bannerIndex] == 0) {
                loadAdMobNative();
            } else if (bannerOrder[bannerIndex] == 1) {
                loadFacebookNative();
            } else if (bannerOrder[bannerIndex] == 2) {
                // AdManager is initialised for banners each time the walk reaches code 2.
                AdManager.init(Layout_Category_Activity.this, appKey, AdManager.AdType.BANNER);
                final FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
                final IronSourceBannerLayout ironSourceBannerLayout = AdManager.createBanner(Layout_Category_Activity.this, BannerSize.BANNER);
                // Inserted at index 0 with full width and wrapped height, so the banner sits first
                // in its container.
                bannerContainer.addView(ironSourceBannerLayout, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ironSourceBannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(AdFailure adFailure) {
                        // The view changes are posted to the UI thread, so they run on the main
                        // thread whichever thread delivers the failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner is removed before the next entry is tried, so
                                // it does not sit beside a later ad.
                                bannerContainer.removeAllViews();
                                if (bannerIndex < bannerPriorityCount) {
                                    bannerIndex++;
                                    showBanner();
                                }
                            }
                        });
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
                });
                AdManager.loadBanner(ironSourceBannerLayout);
            }
        }
    }

    /**
     * Inner class so its callbacks can update the activity's dialog, lastAdType and adIndex.
     */
    public class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            // The ready placement id is not compared here; onItemClick checks isReady for
            // unityPlacementId before showing.
            progressDialog.dismiss();
            lastAdType = 4;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // Closes the dialog before advancing to the next network.
            progressDialog.dismiss();
            if (adIndex < adNetworkCount) {
                adIndex++;
                loadInterstitial();
            }
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Opens the list for every finish state, whether the ad completed, was skipped or
            // ended in error.
            Intent intent = new Intent(Layout_Category_Activity.this, Layout_List_Activity.class);
            ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
        }
    }


    /**
     * Creates a new native ad, attaches the listener, then loads; a load error advances
     * bannerIndex and re-enters showBanner, while success hands the ad to inflateFbNativeAd.
     */
    private void loadFacebookNative() {
        fbNativeAd = new NativeAd(this, fbNativeId);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannerIndex < bannerPriorityCount) {
                    bannerIndex++;
                    showBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current fbNativeAd, such as one
                // replaced by a later load.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    inflateFbNativeAd(fbNativeAd);
                }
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
     * Builds the native view inside native_ad_container: unregisterView clears any earlier
     * binding, the layout is inflated with attachToRoot false and added explicitly, and the
     * AdChoices view goes first in ad_choices_container.
     */
    private void inflateFbNativeAd(NativeAd nativeAd) {

        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        fbNativeView = (LinearLayout) inflater.inflate(R.layout.native_fb_med, nativeAdContainer, false);
        nativeAdContainer.addView(fbNativeView);

        // Looked up on the activity after fbNativeView was added, so this container can live
        // inside the inflated layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = fbNativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeView.findViewById(R.id.native_ad_media);

        // Only the advertiser name is set directly; the media and icon views are passed to
        // registerViewForInteraction rather than filled here.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        // Only the title is listed as a clickable view.
        List<View> clickable = new ArrayList<>();
        clickable.add(nativeAdTitle);

        nativeAd.registerViewForInteraction(
                fbNativeView,
                nativeAdMedia,
                nativeAdIcon,
                clickable);

    }


    /**
     * Back press returns to the town hall screen
     */
    @Override
    public void onBackPressed() {
        // super is not called: back starts TownHall_Activity, and ActivityNavigator finishes this
        // screen.
        Intent intent = new Intent(getApplicationContext(), TownHall_Activity.class);
        ActivityNavigator.navigate(Layout_Category_Activity.this, intent);
    }


    /**
     * Inflating admob native
     */
    private void loadAdMobNative() {
        // Each loaded ad replaces the previous one: the old UnifiedNativeAd is destroyed, a new
        // ad_view is inflated and filled, and nativeholder is cleared before the view is added, so
        // at most one native ad shows. A load failure advances the banner waterfall instead.
        AdLoader.Builder builder = new AdLoader.Builder(this, adMobNativeId);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (adMobNativeAd != null) {
                            adMobNativeAd.destroy();
                        }
                        adMobNativeAd = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.nativeholder);
                        UnifiedNativeAdView adView =
                                (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view, null);
                        populateAdMobView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
        // Video in the native ad starts muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        if (bannerIndex < bannerPriorityCount) {
                                            bannerIndex++;
                                            showBanner();
                                        }
                                    }
                                })
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds every asset view to the UnifiedNativeAdView, fills the headline and icon, and calls
     * setNativeAd last, after the views are set.
     */
    private void populateAdMobView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing icon hides its view instead of leaving an empty image.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(unifiedNativeAd);
    }


}
