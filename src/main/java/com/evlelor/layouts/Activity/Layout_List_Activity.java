/*
 * Shows a list of layouts fetched as JSON from a URL kept in shared preferences, filtered to one
 * town hall level and category, and puts an interstitial ad between a row tap and the detail
 * screen. onCreate reads the ad network orders, ids and filters from preferences, then starts
 * three independent flows: the list request, the interstitial waterfall and the banner waterfall.
 * In the interstitial waterfall, each load callback records its network code in loadedAdNetwork,
 * and each failure callback advances adIndex and calls loadInterstitial again. A row tap saves the
 * row's image and link, then onItemClick either shows the ready ad, whose close callback opens the
 * detail screen, or opens that screen at once. The banner waterfall follows the same pattern,
 * using bannerIndex to fill the native or banner containers on the page.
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
import android.view.ViewGroup;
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
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.LayoutAdapter;
import com.coincalc.spincoinlink.LayoutActionListener;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAdListener;
import com.coincalc.spincoinlink.LayoutItem;
import com.coincalc.spincoinlink.InterstitialListener;
import com.coincalc.spincoinlink.AppnextError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LayoutActionListener so that LayoutAdapter, which is given this activity as its
 * listener, can report row taps back through onItemClick.
 */
public class Layout_List_Activity extends AppCompatActivity implements LayoutActionListener {
    public final String tag = Layout_List_Activity.class.getSimpleName();
    public RecyclerView layoutRecycler;
    public ArrayList<LayoutItem> layoutList;
    public ProgressDialog progressDialog;
    public String dataUrl;
    public LayoutAdapter layoutAdapter;
    /**
     * Filter values read from preferences in onCreate. A row is kept only when its townhall_level
     * and layout_category strings equal both of these exactly.
     */
    public String townHallLevel, layoutCategory;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public Interstitial appnextInterstitial;
    public ColonyAd colonyAd;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Ad ids and keys read from preferences in onCreate. Each is the empty string when its key has
     * not been stored.
     */
    public String interAppnextId, appKey, interAdmobId, interFbId, interColonyId, zoneColonyId, nativeAdmobId;
    public NativeAd fbNativeAd;
    public LinearLayout nativeAdContainer;
    public LinearLayout nativeAdView;
    public UnifiedNativeAd admobNativeAd;
    public String nativeFbId, unityGameId, unityPlacementId;
    /**
     * loadedAdNetwork holds the code (0–6) of the interstitial network that last reported ready. 7
     * means none is ready, and onItemClick then goes straight to the detail screen.
     */
    public int adIndex = 0, loadedAdNetwork = 7, bannerIndex = 0;
    /**
     * Number of codes to read from each comma-separated order string. The parsing loops call
     * nextToken exactly this many times.
     */
    public int adNetworkCount, bannerNetworkCount;
    public OfferwallListener offerwallListener;
    public InterstitialListener interstitialListener;
    public String firstAdNetwork, adNetworkOrderText, bannerOrderText;
    /**
     * Fixed capacity of 10 codes, so a stored count above 10 would overflow the array during
     * parsing in onCreate. Entries past the count stay 0 but are never read, because both
     * waterfalls stop at their count.
     */
    public int[] adNetworkOrder = new int[10];
    public int[] bannerNetworkOrder = new int[10];
    /**
     * The editor is created once and reused by onItemClick to store Layout_Image and Layout_Link.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back always goes to the category screen through
        // ActivityNavigator instead of just finishing this activity.
        Intent backIntent = new Intent(getApplicationContext(), Layout_Category_Activity.class);
        ActivityNavigator.navigate(Layout_List_Activity.this, backIntent);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Each order is a comma-separated list of network codes, with its length stored under a
        // separate key. For example, "2,0,5" with length 3 tries code 2 first, then 0, then 5.
        adNetworkOrderText = prefs.getString("str_adnetwork_layout_list", "");
        bannerOrderText = prefs.getString("str_banner_priority", "");
        adNetworkCount = prefs.getInt("len_adnetwork_layout_list", 0);
        bannerNetworkCount = prefs.getInt("len_banner_priority", 0);

        // Parses the codes in order. For "2,0,5" and count 3, adNetworkOrder becomes
        // {2,0,5,0,...}. If the string holds fewer tokens than the count, nextToken throws, and a
        // token that is not a number makes parseInt throw, so both preferences must agree.
        StringTokenizer adTokenizer = new StringTokenizer(adNetworkOrderText, ",");
        for (int i = 0; i < adNetworkCount; i++) {
            adNetworkOrder[i] = Integer.parseInt(adTokenizer.nextToken());
        }
        StringTokenizer bannerTokenizer = new StringTokenizer(bannerOrderText, ",");
        for (int i = 0; i < bannerNetworkCount; i++) {
            bannerNetworkOrder[i] = Integer.parseInt(bannerTokenizer.nextToken());
        }

        interColonyId = prefs.getString("interadcolony", "");
        zoneColonyId = prefs.getString("zoneidadcolony", "");
        interAppnextId = prefs.getString("interappnext", "");
        interAdmobId = prefs.getString("interAdmob", "");
        interFbId = prefs.getString("interFbads", "");
        appKey = prefs.getString("appkey", "");
        firstAdNetwork = prefs.getString("adnetwork_first", "");
        nativeAdmobId = prefs.getString("native_admob", "");
        nativeFbId = prefs.getString("native_fbads", "");
        unityGameId = prefs.getString("unityid", "");
        unityPlacementId = prefs.getString("placementunityid", "");

        dataUrl = prefs.getString("datavalue", "");
        townHallLevel = prefs.getString("TownHall_Level", "");
        layoutCategory = prefs.getString("Layout_Category", "");
        setContentView(R.layout.activity_layout_list);
        layoutRecycler = findViewById(R.id.layout_list_recycler);
        // The dialog cannot be cancelled by the user. It is closed by the first interstitial that
        // reports ready, by the waterfall running out, or by the 10-second timer below, whichever
        // happens first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Communicating...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A fallback so the list is not blocked forever when no interstitial network answers.
        // After 10000 ms the dialog is dismissed if it is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }, 10000);
        // The list request, the interstitial waterfall and the banner waterfall run at the same
        // time, and none waits for another. Appnext.init runs before loadInterstitial, so it has
        // already happened when a code 5 entry is reached.
        loadLayoutList();
        Appnext.init(Layout_List_Activity.this);
        loadInterstitial();
        loadBanner();
    }

    /**
     * Starts a load for the network whose code is at adNetworkOrder[adIndex]: 0 AdMob, 1 Facebook,
     * 2 and 3 AdManager, 4 Unity, 5 Appnext, 6 ColonyAds. Only that network's failure callback
     * moves the waterfall on, so a code outside 0–6 starts nothing and the chain stops there,
     * leaving the timer to close the dialog.
     */
    private void loadInterstitial() {
        // Once adIndex reaches adNetworkCount, or when the count is 0, the else branch only
        // dismisses the dialog. loadedAdNetwork then keeps its value, which is 7 if no network
        // ever reported ready.
        if (adIndex < adNetworkCount) {
            if (adNetworkOrder[adIndex] == 0) { // Google Admob
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Layout_List_Activity.this);
                admobInterstitial.setAdUnitId(interAdmobId);
                // The listener is attached right after loadAd on the same thread, so it is in
                // place before the load result is delivered to it.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        progressDialog.dismiss();
                        // A load only records which network is ready. The ad is shown later, from
                        // onItemClick.
                        loadedAdNetwork = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Advances to the next entry and retries. Example with count 2: index 0
                        // fails, so adIndex becomes 1 and code [1] is tried; if that fails,
                        // adIndex becomes 2 and the recursive call falls into the else branch,
                        // which dismisses the dialog.
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad finishes the tap that showed it, so the user always ends
                        // on the detail screen after the ad.
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

            } else if (adNetworkOrder[adIndex] == 1) { // Facebook Audience Network
                // The Facebook interstitial is created with interFbId. It reports ready through
                // onAdLoaded and failure through onError, which advances the waterfall.
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, interFbId);
                fbInterstitial.loadAd();
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    public void onInterstitialDismissed(Ad ad) {
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    public void onError(Ad ad, AdError adError) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        loadedAdNetwork = 1;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else if (adNetworkOrder[adIndex] == 2) {
                // Network 2. Both failure overrides, onInterstitialAdLoadFailed and onInterstitialAdShowFailed,
                // advance the waterfall. onInterstitialAdReady marks code 2 as ready, and
                // onInterstitialAdClosed() and a failed show navigate to the detail screen.
                AdManager.setInterstitialListener(interstitialListener);
                // AdManager is initialised with appKey for interstitials only, then asked to load.
                // The result arrives through the listener set below, which replaces the one set
                // just before init.
                AdManager.init(Layout_List_Activity.this, appKey, AdManager.AdType.INTERSTITIAL);
                AdManager.loadInterstitial();
                AdManager.setInterstitialListener(new InterstitialListener() {

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(AdFailure adFailure) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(AdFailure adFailure) {
                        // A failed show both starts the next network and opens the detail screen,
                        // so the tap that tried to show the ad still reaches the detail screen.
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    @Override
                    public void onInterstitialAdReady() {
                        progressDialog.dismiss();
                        loadedAdNetwork = 2;
                    }

                });

            } else if (adNetworkOrder[adIndex] == 3) {

                // Network 3. The failure overrides onOfferwallShowFailed and onGetOfferwallCreditsFailed advance
                // the waterfall. onOfferwallAvailable(true) marks code 3 as ready and (false) advances
                // it, and onOfferwallClosed() navigates to the detail screen.
                AdManager.setOfferwallListener(offerwallListener);
                // No explicit load is called for this type. Readiness is reported only through
                // onOfferwallAvailable in the listener below.
                AdManager.init(Layout_List_Activity.this, appKey, AdManager.AdType.OFFERWALL);
                AdManager.setOfferwallListener(new OfferwallListener() {

                    @Override
                    public void onOfferwallShowFailed(AdFailure adFailure) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure adFailure) {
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
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    @Override
                    public void onOfferwallAvailable(boolean b) {
                        if (b) {
                            progressDialog.dismiss();
                            loadedAdNetwork = 3;
                        } else if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                        // Returns true for every credit callback, whatever the amounts and flag
                        // passed in.
                        return true;
                    }
                });

            } else if (adNetworkOrder[adIndex] == 4) { // Unity Ads
                // Unity reports ready, finish and error through the inner UnityAdsListener. The
                // final argument to initialize is the SDK's test-mode flag.
                UnityAdsListener listener = new UnityAdsListener();
                UnityAds.initialize(Layout_List_Activity.this, unityGameId, listener, true);
            } else if (adNetworkOrder[adIndex] == 5) { // Appnext
                // The Appnext interstitial is created with interAppnextId. Appnext.init in
                // onCreate has already run by this point.
                appnextInterstitial = new Interstitial(Layout_List_Activity.this, interAppnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                        progressDialog.dismiss();
                        loadedAdNetwork = 5;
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
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }
                });
            } else if (adNetworkOrder[adIndex] == 6) {
                // ColonyAds is configured with the app id and zone before the interstitial request
                // below, which uses the same zone id.
                ColonyAds.configure(Layout_List_Activity.this, interColonyId, zoneColonyId);
                ColonyAdListener adListener = new ColonyAdListener() {
                    @Override
                    public void onClosed(ColonyAd colonyAd) {
                        super.onClosed(colonyAd);
                        Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                        ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                    }

                    @Override
                    public void onRequestFilled(ColonyAd colonyAd) {
                        // The ready ad is kept in the field so onItemClick can use it for code 6.
                        Layout_List_Activity.this.colonyAd = colonyAd;
                        progressDialog.dismiss();
                        loadedAdNetwork = 6;
                    }

                    @Override
                    public void onRequestNotFilled(AppnextError zone) {
                        super.onRequestNotFilled(zone);
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }
                };
                // The request is sent only after the listener is fully built. A filled request
                // stores the ad, and an unfilled one advances the waterfall.
                ColonyAds.requestInterstitial(zoneColonyId, adListener);
            }
        } else {
            // Reached when every configured network has failed or when no networks are configured.
            // Only the dialog is closed, and loadedAdNetwork keeps its last value.
            progressDialog.dismiss();
        }
    }

    /**
     * Banner waterfall, separate from the interstitial one and driven by bannerIndex. Only codes
     * 0–2 are handled, and each moves to the next entry on failure.
     */
    private void loadBanner() {
        // There is no else branch, so when the banner order runs out, or its count is 0, the page
        // is left without an ad in these slots.
        if (bannerIndex < bannerNetworkCount) {
            if (bannerNetworkOrder[bannerIndex] == 0) {
                loadAdmobNative();
            } else if (bannerNetworkOrder[bannerIndex] == 1) {
                loadFbNative();
            } else if (bannerNetworkOrder[bannerIndex] == 2) {
                AdManager.init(Layout_List_Activity.this, appKey, AdManager.AdType.BANNER);
                // Declared final so the failure runnable below can clear this container before the
                // next network is tried.
                final FrameLayout container = findViewById(R.id.bannerContainer);
                IronSourceBannerLayout banner = AdManager.createBanner(Layout_List_Activity.this, BannerSize.BANNER);
                // Index 0 puts the banner first in the container, full width and as tall as its
                // content.
                container.addView(banner, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(AdFailure adFailure) {
                        // runOnUiThread moves the view removal and the next attempt onto the main
                        // thread, where view changes must happen.
                        Layout_List_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the failed banner view before the next network adds its
                                // own.
                                container.removeAllViews();
                                if (bannerIndex < bannerNetworkCount) {
                                    bannerIndex = bannerIndex + 1;
                                    loadBanner();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });
                AdManager.loadBanner(banner);
            }
        }
    }

    /**
     * Sends a GET request to dataUrl and expects an object whose "layout_data" array holds items
     * with four string fields each. Every item is turned into a LayoutItem, but only matching
     * items are kept for the adapter. A missing field makes getString throw, which ends the whole
     * parse in the catch block with no adapter set. A network error is only printed.
     */
    private void loadLayoutList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A fresh list is built for each response, so rows from an earlier response
                    // are not carried over.
                    layoutList = new ArrayList<>();
                    JSONArray layoutArray = response.getJSONArray("layout_data");
                    for (int i = 0; i < layoutArray.length(); i++) {
                        JSONObject jObject = layoutArray.getJSONObject(i);
                        LayoutItem item = new LayoutItem();
                        String townHallValue = jObject.getString("townhall_level");
                        String layoutCategoryValue = jObject.getString("layout_category");
                        String layoutImage = jObject.getString("layout_image");
                        String layoutLink = jObject.getString("layout_link");

                        item.setTownHallLevel(townHallValue);
                        item.setLayoutCategory(layoutCategoryValue);
                        item.setLayoutImage(layoutImage);
                        item.setLayoutLink(layoutLink);

                        // Example: with TownHall_Level "10" and Layout_Category "War" stored, an
                        // item with "10" and "war" is skipped, because equals is exact and
                        // case-sensitive.
                        if (townHallValue.equals(townHallLevel) && layoutCategoryValue.equals(layoutCategory))
                            layoutList.add(item);
                    }
                    // The activity is passed as the listener, so a tap on a row reaches
                    // onItemClick.
                    layoutAdapter = new LayoutAdapter(Layout_List_Activity.this, layoutList, Layout_List_Activity.this);
                    layoutRecycler.setLayoutManager(new LinearLayoutManager(Layout_List_Activity.this, RecyclerView.VERTICAL, false));
                    layoutRecycler.setAdapter(layoutAdapter);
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
        // A new request queue is created for each call and the request is added to it. The
        // callbacks above run when the response arrives.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onItemClick(String layoutImage, String layoutLink) {
        // The chosen row is saved under fixed keys. commit writes synchronously, so the values are
        // stored before any navigation below starts.
        prefsEditor.putString("Layout_Image", layoutImage);
        prefsEditor.putString("Layout_Link", layoutLink);
        prefsEditor.commit();
        // Chooses the display path from the code last recorded by the waterfall. Each case checks
        // again that its ad is still ready, and if not, opens the detail screen at once. For
        // example, with code 5 and isAdLoaded false, the tap goes straight to the detail screen.
        // loadedAdNetwork is not reset after a show, so later taps repeat these checks.
        switch (loadedAdNetwork) {
            case 0:
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }
                break;
            case 1:
                if (fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }
                break;
            case 2:
                if (AdManager.isInterstitialReady()) {
                    AdManager.showInterstitial("Home_Screen");
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }
                break;
            case 3:
                if (AdManager.isOfferwallAvailable()) {
                    AdManager.showOfferwall("Home_Screen");
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }

                break;
            case 4:
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(Layout_List_Activity.this, unityPlacementId);
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }
                break;
            case 5:
                if (appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                } else {
                    Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                    ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                }
                break;
            case 6:
                // An ad that can no longer be shown falls through and opens the detail screen now;
                // a shown one opens it when it closes.
                if (colonyAd.show()) {
                    break;
                }
            case 7:
                // Code 7 means no interstitial ever reported ready, so the tap goes straight to
                // the detail screen.
                Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
                ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
                break;
        }
    }

    /**
     * Requests one AdMob native ad for the nativeholder frame. A loaded ad replaces the previous
     * one, and a load failure moves the banner waterfall to its next entry.
     */
    private void loadAdmobNative() {

        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdmobId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previous native ad is destroyed before the field is overwritten, so only one
                // ad is held at a time.
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.nativeholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view, null);
                populateAdmobView(unifiedNativeAd, adView);
                // Clears whatever the holder showed before, so a reload shows a single ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });
        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Same advance rule as the interstitial waterfall: bannerIndex moves one step, and
                // once it reaches bannerNetworkCount, loadBanner does nothing.
                if (bannerIndex < bannerNetworkCount) {
                    bannerIndex = bannerIndex + 1;
                    loadBanner();
                }
            }

        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadFbNative() {
        // The native ad is kept in the field so onAdLoaded can check that the callback belongs to
        // the current request.
        fbNativeAd = new NativeAd(this, nativeFbId);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannerIndex < bannerNetworkCount) {
                    bannerIndex = bannerIndex + 1;
                    loadBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load for any ad other than the current fbNativeAd, for example a
                // result from an earlier request that was replaced.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }

                populateFbView(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Starts the load after the listener is set, so both the success and the error callbacks
        // reach it.
        fbNativeAd.loadAd();

    }

    /**
     * Links the inflated view's child views to their native ad asset slots. Only the headline text
     * and the icon are filled in here. setNativeAd comes last, after all asset views have been
     * assigned.
     */
    private void populateAdmobView(UnifiedNativeAd admobNativeAd,
                                   UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(admobNativeAd.getHeadline());
        // Ads without an icon hide the icon view, so no empty image shows. Otherwise the icon is
        // set and made visible again, in case the view was hidden before.
        if (admobNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    admobNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(admobNativeAd);
    }

    private void populateFbView(NativeAd fbNativeAd) {
        // Clears any earlier registration before the ad is bound to a new view.
        fbNativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The view is inflated with attachToRoot false so the container's layout params apply,
        // then added to the container in the next step.
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_fb_med, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, fbNativeAd, true);
        // The AdChoices view is placed first in its container, at index 0.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);

        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());

        // Only the title is passed as a clickable view, together with the ad container, media and
        // icon views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        fbNativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onListAction() {
    }

    /**
     * Receives Unity Ads events for the code 4 entry. Ready records the code, any finish opens the
     * detail screen, and an error advances the interstitial waterfall.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            // Fires for whichever placement becomes ready, without checking it against
            // unityPlacementId. onItemClick checks that specific placement before it shows
            // anything.
            progressDialog.dismiss();
            loadedAdNetwork = 4;
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Runs for every finish state, whether the ad was completed, skipped or errored, so
            // the detail screen opens after any of them.
            Intent detailIntent = new Intent(Layout_List_Activity.this, Layout_Detail_Activity.class);
            ActivityNavigator.navigate(Layout_List_Activity.this, detailIntent);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // The dialog is closed before the next network is tried, so a later network that loads
            // no longer has a dialog to dismiss.
            progressDialog.dismiss();
            if (adIndex < adNetworkCount) {
                adIndex = adIndex + 1;
                loadInterstitial();
            }
        }
    }
}
