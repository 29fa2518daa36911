/*
 * Shows a two-column grid of town hall entries fetched as JSON from a URL kept in the default
 * shared preferences, and shows a preloaded interstitial when an entry is tapped before opening
 * Layout_Category_Activity. onCreate reads the network order lists and ad ids from preferences and
 * shows a blocking progress dialog. It then starts the data request, the interstitial chain and
 * the banner chain one after another without waiting. Each chain walks an int array of network
 * codes through an index field, and every failure callback increments that index and calls the
 * loader again. The interstitial chain stops at the first network that reports a ready ad and
 * stores that network's code in loadedType. onItemClick saves the tapped level, then switches on
 * loadedType to show that ad, whose close callback navigates, or navigates at once when the ad is
 * not ready.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.LayoutActionListener;
import com.coincalc.spincoinlink.TownhallAdapter;
import com.coincalc.spincoinlink.TownhallItem;
import com.coincalc.spincoinlink.AdFailure;
import com.coincalc.spincoinlink.OfferwallListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.coincalc.spincoinlink.BannerListener;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.coincalc.spincoinlink.ColonyAds;
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.AdManager;
import com.coincalc.spincoinlink.ColonyAd;
import com.coincalc.spincoinlink.ColonyAdListener;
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
 * Passes itself to TownhallAdapter as both the first and third constructor argument; onItemClick
 * and onListAction are the LayoutActionListener callbacks it supplies.
 */
public class TownHall_Activity extends AppCompatActivity implements LayoutActionListener {

    public final String logTag = "TownHall_Activity";
    /**
     * Current AdMob native ad. Each new load destroys the previous ad before replacing it, so at
     * most one is kept alive.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Facebook native ad being loaded or shown. onAdLoaded compares the delivered ad against this
     * field and ignores any other instance.
     */
    public NativeAd fbNativeAd;
    public Interstitial appnextInterstitial;
    /**
     * Rebuilt from scratch on every successful response, so earlier entries are never kept.
     */
    public ArrayList<TownhallItem> townhallList;
    public RecyclerView townhallRecycler;
    public TownhallAdapter townhallAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout nativeFbAdView, nativeAdContainer;
    public String admobNativeId, bannerPriorityOrder;
    public String fbNativeId;
    public String appKey;
    public String firstAdNetwork, adNetworkOrder;
    public String dataUrl;
    public String categoryName;
    public String adMobInterstitialId;
    public String unityGameId;
    public String unityPlacementId;
    public String fbInterstitialId;
    public String appnextId;
    public String colonyZoneId;
    public String colonyInterstitialId;
    /**
     * Read from preferences. They bound how many tokens are parsed from each order string and how
     * far adIndex and bannerIndex may advance.
     */
    public int adNetworkCount,bannerCount;
    /**
     * Fixed capacity of 10, so the stored counts must stay at or below 10 for the parse loops to
     * fit.
     */
    public int[] adNetworkTypes = new int[10];
    public int[] bannerTypes=new int[10];;
    // loadedType 7 means no interstitial is ready
    public int adIndex = 0, loadedType = 7,bannerIndex=0;
    public OfferwallListener offerwallCallback;
    public InterstitialListener interstitialCallback;
    public InterstitialAd fbInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public ColonyAd colonyAd;
    /**
     * Dismissed by whichever comes first: an interstitial that reports ready, an exhausted
     * interstitial chain, a Unity error, or the 10 second timer.
     */
    public ProgressDialog progressDialog;

    /**
     * Does not call super, so the default back handling never runs; back always opens
     * Main_Activity through ActivityNavigator.
     */
    @Override
    public void onBackPressed() {
        ActivityNavigator.navigate(TownHall_Activity.this, new Intent(getApplicationContext(), Main_Activity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Both order values are comma-separated lists of integer codes, and their lengths are
        // stored separately under the len_ keys.
        adNetworkOrder = prefs.getString("str_adnetwork_townhall", "");
        bannerPriorityOrder=prefs.getString("str_banner_priority", "");
        adNetworkCount = prefs.getInt("len_adnetwork_townhall",0);
        bannerCount=prefs.getInt("len_banner_priority",0);
        // Interstitial codes: 0 AdMob, 1 Facebook, 2 AdManager interstitial, 3 AdManager offerwall, 4 Unity, 5
        // Appnext, 6 the ColonyAds network. A count of 0 tries nothing, and loadInterstitial only
        // dismisses the dialog.
        StringTokenizer st1 = new StringTokenizer(adNetworkOrder, ",");
        // Example: "4,0" with count 2 gives adNetworkTypes[0]=4 and [1]=0, so Unity is tried first
        // and AdMob second. The string must hold at least count integer tokens, or nextToken or
        // parseInt throws and onCreate fails.
        for (int s = 0; s < adNetworkCount; s++) {
            adNetworkTypes[s] = Integer.parseInt(st1.nextToken());
        }
        // Banner codes: 0 AdMob native, 1 Facebook native, 2 the AdManager banner.
        StringTokenizer st2 = new StringTokenizer(bannerPriorityOrder, ",");
        // Same parse for banners. Example: "1,2" with count 2 tries the Facebook native ad first,
        // then the AdManager banner.
        for (int s = 0; s < bannerCount; s++) {
            bannerTypes[s] = Integer.parseInt(st2.nextToken());
        }
        colonyInterstitialId = prefs.getString("interadcolony", "");
        colonyZoneId = prefs.getString("zoneidadcolony", "");
        appnextId = prefs.getString("interappnext", "");
        adMobInterstitialId = prefs.getString("interAdmob", "");
        fbInterstitialId = prefs.getString("interFbads", "");
        appKey = prefs.getString("appkey", "");
        firstAdNetwork = prefs.getString("adnetwork_first", "");
        admobNativeId = prefs.getString("native_admob", "");
        fbNativeId = prefs.getString("native_fbads", "");
        unityGameId = prefs.getString("unityid", "");
        dataUrl = prefs.getString("datavalue", "");
        unityPlacementId = prefs.getString("placementunityid", "");
        categoryName = prefs.getString("Category_name", "");
        // The layout must be set before any findViewById call below and in the loaders.
        setContentView(R.layout.activity_townhall);

        //************************************RECYCLER VIEW*****************************************************************//
        townhallRecycler = findViewById(R.id.townhall_recycler);

        //*******************PROGRESS DIALOG********************/
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Communicating...");
        // Because the dialog cannot be cancelled, the delayed runnable is the fallback that closes
        // it when no ad network answers.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // The isShowing check turns the runnable into a no-op when an ad callback already
                // dismissed the dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // 10000 ms, so the screen stays blocked for at most 10 seconds if nothing reports.
        handler.postDelayed(r, 10000);
        // Appnext.init runs before loadInterstitial, which may create an Appnext Interstitial for
        // code 5. The data request, interstitial chain and banner chain then proceed in parallel.
        fetchTownhalls();
        Appnext.init(this);
        loadInterstitial();
        loadBanner();
    }


    /**
     * Issues a GET to dataUrl and reads the array stored under categoryName in the response
     * object. Each element must have townhall_name and townhall_img. A JSONException aborts the
     * loop before the adapter is set, so no partial list is shown. Network errors are only
     * printed, leaving the grid empty.
     */
    private void fetchTownhalls() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, dataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            townhallList = new ArrayList<>();
                            // categoryName comes from preferences, so the same screen can list
                            // whichever category key was stored last.
                            JSONArray array = response.getJSONArray(categoryName);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                TownhallItem townhall = new TownhallItem();
                                String townhallName = object.getString("townhall_name");
                                String townhallImage = object.getString("townhall_img");
                                townhall.setName(townhallName);
                                townhall.setImage(townhallImage);
                                townhallList.add(townhall);
                            }
                            townhallAdapter = new TownhallAdapter(TownHall_Activity.this,
                                    townhallList, TownHall_Activity.this);
                            // Two columns per row.
                            townhallRecycler.setLayoutManager(new GridLayoutManager(TownHall_Activity.this, 2));
                            townhallRecycler.setAdapter(townhallAdapter);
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
        // Creates a new request queue for this single request.
        Volley.newRequestQueue(TownHall_Activity.this).add(request);
    }


    // Tries the banner networks in the configured order, moving to the next one on failure.
    private void loadBanner() {
        // When bannerIndex reaches bannerCount the method does nothing, which ends the banner
        // chain. Example: bannerTypes {1,0} with count 2: a Facebook error sets the index to 1 and
        // loads AdMob, and an AdMob failure sets it to 2, ending the chain. A code other than 0, 1
        // or 2 matches no branch and nothing advances the index.
        if (bannerIndex < bannerCount) {
            // Each of the three paths advances to the next banner on failure.
            if (bannerTypes[bannerIndex] == 0)
                loadAdmobNativeAd();
            else if (bannerTypes[bannerIndex] == 1)
                loadFbNative();
            else if (bannerTypes[bannerIndex] == 2) {
                // AdManager is initialised for the BANNER type with appKey before the banner view
                // is created and loaded.
                AdManager.init(TownHall_Activity.this, appKey, AdManager.AdType.BANNER);
                final FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
                final IronSourceBannerLayout banner = AdManager.createBanner(TownHall_Activity.this, BannerSize.BANNER);
                // Inserted at child index 0 with full width and wrapped height.
                bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(AdFailure adFailure) {
                        // Container changes and the next load are posted to the UI thread so they
                        // run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the failed banner so the next network starts with an
                                // empty container.
                                bannerContainer.removeAllViews();
                                if (bannerIndex < bannerCount) {
                                    bannerIndex = bannerIndex + 1;
                                    loadBanner();
                                }
                            }
                        });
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
                });
                // Load is requested only after the listener is attached, so a failure can still
                // advance the chain.
                AdManager.loadBanner(banner);
            }
        }
    }


    // Tries the interstitial networks in the configured order, moving to the next one on failure.
    private void loadInterstitial() {
        // Example: count 2 and both networks fail: adIndex goes 0, 1, 2, and the third call finds
        // 2 < 2 false and dismisses the dialog. loadedType stays 7, so taps navigate directly. A
        // code outside 0 to 6 matches no branch, so nothing loads and the dialog waits for the
        // timer.
        if (adIndex < adNetworkCount) {
            if (adNetworkTypes[adIndex] == 0) {
                // A new AdMob interstitial is built for each attempt using the id read from
                // preferences.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(TownHall_Activity.this);
                adMobInterstitial.setAdUnitId(adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The dialog is dismissed as soon as any network has a ready ad, and later
                        // networks in the order are not tried.
                        progressDialog.dismiss();
                        // loadedType records which network holds a ready ad, and onItemClick
                        // switches on it.
                        loadedType = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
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

                    @Override
                    public void onAdClosed() {
                        // Navigation happens only after the user closes the ad, which completes
                        // the tap that showed it.
                        Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                        ActivityNavigator.navigate(TownHall_Activity.this, i);
                    }
                });
            } else if (adNetworkTypes[adIndex] == 1) {
                // The Facebook interstitial is created with fbInterstitialId and loads in the
                // background; onError advances the chain.
                fbInterstitial = new InterstitialAd(TownHall_Activity.this, fbInterstitialId);
                fbInterstitial.loadAd();
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                        ActivityNavigator.navigate(TownHall_Activity.this, i);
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
                        // Same readiness step as AdMob, recording code 1 for onItemClick.
                        progressDialog.dismiss();
                        loadedType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else if (adNetworkTypes[adIndex] == 2) {
                AdManager.setInterstitialListener(interstitialCallback);
                AdManager.init(TownHall_Activity.this, appKey, AdManager.AdType.INTERSTITIAL);
                // Code 2 requests the INTERSTITIAL type, and readiness arrives through onInterstitialAdReady(). Both
                // failure callbacks advance the chain, and a failed show also navigates on.
                AdManager.loadInterstitial();
                // This listener replaces the one set above, so its callbacks are the ones that
                // react to the load.
                AdManager.setInterstitialListener(new InterstitialListener() {
                      @Override
                      public void onInterstitialAdReady() {
                          progressDialog.dismiss();
                          // Code 2 makes onItemClick check AdManager.isInterstitialReady before
                          // showing.
                          loadedType = 2;
                      }

                      @Override
                      public void onInterstitialAdLoadFailed(AdFailure adFailure) {
                          if (adIndex < adNetworkCount) {
                              adIndex = adIndex + 1;
                              loadInterstitial();
                          }
                      }

                      @Override
                      public void onInterstitialAdOpened() {

                      }

                      @Override
                      public void onInterstitialAdClosed() {
                          Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                          ActivityNavigator.navigate(TownHall_Activity.this, i);
                      }

                      @Override
                      public void onInterstitialAdShowFailed(AdFailure adFailure) {
                          if (adIndex < adNetworkCount) {
                              adIndex = adIndex + 1;
                              loadInterstitial();
                          }
                          // The tap that showed it is not repeated, so navigation goes on here.
                          Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                          ActivityNavigator.navigate(TownHall_Activity.this, i);
                      }

                      @Override
                      public void onInterstitialAdClicked() {

                      }

                      @Override
                      public void onInterstitialAdShowSucceeded() {

                      }
                  });

            } else if (adNetworkTypes[adIndex] == 3) {
                AdManager.setOfferwallListener(offerwallCallback);
                // Code 3 requests the OFFERWALL type. Readiness comes through onOfferwallAvailable(true), and
                // an unavailable report or either error callback advances the chain.
                AdManager.init(TownHall_Activity.this, appKey, AdManager.AdType.OFFERWALL);
                // The listener is attached after init, and readiness is reported later through
                // onOfferwallAvailable.
                AdManager.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallAvailable(boolean haveNew) {
                        // A true value marks the offerwall ready. A false value is treated like a
                        // failure and tries the next network.
                        if (haveNew) {
                            progressDialog.dismiss();
                            loadedType = 3;
                        } else if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallShowFailed(AdFailure err) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(AdFailure err) {
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                        ActivityNavigator.navigate(TownHall_Activity.this, i);
                    }

                    @Override
                    public boolean onOfferwallAdCredited(int score, int coins, boolean legacy) {
                        return true;
                    }
                });

            } else if (adNetworkTypes[adIndex] == 4) {
                // Unity readiness and failure arrive through UnityAdsListener, which sets
                // loadedType to 4 or advances the chain.
                UnityAdsListener unityListener = new UnityAdsListener();
                // The activity, unityGameId and the listener are passed together, so readiness and
                // errors reach UnityAdsListener.
                UnityAds.initialize(TownHall_Activity.this, unityGameId, unityListener, true);
            } else if (adNetworkTypes[adIndex] == 5) {
                // The Appnext interstitial relies on the Appnext.init call in onCreate, which runs
                // before this chain starts.
                appnextInterstitial = new Interstitial(TownHall_Activity.this, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        progressDialog.dismiss();
                        // Code 5 makes onItemClick check isAdLoaded on this same instance before
                        // showing.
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
                        Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                        ActivityNavigator.navigate(TownHall_Activity.this, i);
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
            } else if (adNetworkTypes[adIndex] == 6) {
                // Configured with both ids before the interstitial request is made for
                // colonyZoneId.
                ColonyAds.configure(TownHall_Activity.this, colonyInterstitialId, colonyZoneId);
                ColonyAdListener colonyAdListener = new ColonyAdListener() {
                    @Override
                    public void onRequestFilled(ColonyAd ad) {
                        // Kept so case 6 in onItemClick can show this ad.
                        colonyAd = ad;
                        progressDialog.dismiss();
                        loadedType = 6;
                    }

                    @Override
                    public void onRequestNotFilled(AppnextError zone) {
                        super.onRequestNotFilled(zone);
                        if (adIndex < adNetworkCount) {
                            adIndex = adIndex + 1;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onClosed(ColonyAd ad) {
                        super.onClosed(ad);
                        Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
                        // Closing the ColonyAds ad navigates, like the close callbacks of the
                        // other networks.
                        ActivityNavigator.navigate(TownHall_Activity.this, i);
                    }
                };
                ColonyAds.requestInterstitial(colonyZoneId, colonyAdListener);
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(String level, String name) {
        prefsEditor.putString("TownHall_Level", level);
        prefsEditor.commit();
        // Example: Facebook loaded, so loadedType is 1. If isAdLoaded is still true the ad shows
        // and onInterstitialDismissed navigates later, otherwise navigation happens now.
        switch (loadedType) {
            case 0:
                // Each case checks readiness again at tap time, because a loaded ad may have been
                // used or expired since its callback.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 1:
                if (fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 2:
                // Readiness is asked from AdManager itself rather than from a stored ad object.
                if (AdManager.isInterstitialReady()) {
                    // The string "Home_Screen" is passed as the placement name for both AdManager show
                    // calls.
                    AdManager.showInterstitial("Home_Screen");
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 3:
                if (AdManager.isOfferwallAvailable()) {
                    AdManager.showOfferwall("Home_Screen");
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 4:
                // Readiness is checked for unityPlacementId even though the ready callback
                // accepted any placement.
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(TownHall_Activity.this, unityPlacementId);
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 5:
                if (appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                } else {
                    ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                }
                break;
            case 6:
                // An ad that can no longer be shown continues into case 7 and navigates now.
                if (colonyAd.show()) {
                    break;
                }
            case 7:
                ActivityNavigator.navigate(TownHall_Activity.this, new Intent(TownHall_Activity.this, Layout_Category_Activity.class));
                break;
        }
    }

    /**
     * Loads the Facebook native banner. onError moves bannerIndex on to the next banner.
     */
    private void loadFbNative() {
        // A new ad object is assigned to the field before the listener is attached, so onAdLoaded
        // compares against this instance.
        fbNativeAd = new NativeAd(TownHall_Activity.this, fbNativeId);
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
                // Ignores callbacks for any ad other than the current field value, so only the
                // latest load is rendered.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                showFbNative(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Load starts only after the listener is set, so errors can still advance the banner
        // chain.
        fbNativeAd.loadAd();
    }

    /**
     * Loads the AdMob native banner into nativeholder. A failure advances the banner chain.
     */
    private void loadAdmobNativeAd() {
        // Uses admobNativeId from preferences; success goes to the unified ad listener and failure
        // to the AdListener below.
        AdLoader.Builder builder = new AdLoader.Builder(TownHall_Activity.this, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Destroys the previous native ad before keeping the new one, so only one AdMob
                // native ad stays alive.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.nativeholder);
                // Inflated with no parent and then added to nativeholder after its old children
                // are removed, so only one ad view shows.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view, null);
                populateAdmobView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The same guard pattern as the other failures: only advances while the index is
                // below bannerCount.
                if (bannerIndex < bannerCount) {
                    bannerIndex = bannerIndex + 1;
                    loadBanner();
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers every asset view on the UnifiedNativeAdView, but binds only the headline text and
     * the icon. setNativeAd comes last, after the views are registered and filled.
     */
    private void populateAdmobView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing icon hides its view rather than leaving an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Clears any earlier registration, inflates native_fb_med into native_ad_container without
     * attaching, then adds it. The AdChoices view goes at index 0 of its container. The title
     * shows the advertiser name and is the only clickable view passed when the ad is registered.
     */
    private void showFbNative(NativeAd fbNative) {
        fbNativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater layoutInflater = LayoutInflater.from(TownHall_Activity.this);
        // attachToRoot is false so the explicit addView on the next line is the only attach.
        nativeFbAdView = (LinearLayout) layoutInflater.inflate(R.layout.native_fb_med, nativeAdContainer, false);
        nativeAdContainer.addView(nativeFbAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(TownHall_Activity.this, fbNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = nativeFbAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeFbAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeFbAdView.findViewById(R.id.native_ad_media);
        nativeAdTitle.setText(fbNative.getAdvertiserName());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        fbNativeAd.registerViewForInteraction(
                nativeFbAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onListAction() {
    }

    /**
     * Inner non-static class so its callbacks can update loadedType, adIndex and the dialog of
     * this activity.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            // Any placement reported ready sets code 4; onItemClick still checks unityPlacementId
            // before showing.
            progressDialog.dismiss();
            loadedType = 4;
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Navigation happens when the Unity ad finishes, whatever the finish state.
            Intent i = new Intent(TownHall_Activity.this, Layout_Category_Activity.class);
            ActivityNavigator.navigate(TownHall_Activity.this, i);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // Dismisses the dialog before trying the next network, so later networks load with the
            // screen unblocked.
            progressDialog.dismiss();
            if (adIndex < adNetworkCount) {
                adIndex = adIndex + 1;
                loadInterstitial();
            }
        }
    }
}
