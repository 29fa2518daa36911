/*
 * Shows a layout chosen earlier (its image plus a button that opens it in the game) and fills the
 * screen with ads by walking a priority list kept in shared preferences. onCreate reads the image
 * URL, the layout link, the ad keys and the priority codes, shows a progress dialog, and starts
 * the chain with showNextAd. showNextAd, the three ad loaders and their failure callbacks all
 * share bannerIndex. Each failure advances the index and calls showNextAd again, so networks are
 * tried one at a time, in stored order, until one loads or the list runs out.
 */
package com.evlelor.layouts.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import com.coincalc.spincoinlink.AdFailure;
import com.coincalc.spincoinlink.BannerListener;
import com.squareup.picasso.Picasso;
import com.coincalc.spincoinlink.BannerSize;
import com.coincalc.spincoinlink.ActivityNavigator;
import com.coincalc.spincoinlink.AdManager;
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
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import daily.free.coc.maps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Layout_Detail_Activity extends AppCompatActivity {

    ImageView layoutImage;
    Button copyButton;
    NativeAd fbNativeAd;
    UnifiedNativeAd admobNativeAd;
    LinearLayout nativeAdContainer;
    LinearLayout nativeAdLayout;

    /**
     * Both are read from preferences in onCreate, defaulting to an empty string. imageUrl goes to
     * Picasso, and layoutLink becomes the id in the game deep link.
     */
    String imageUrl, layoutLink;

    SharedPreferences prefs;
    String bannerPriority;
    int bannerCount;

    String appKey;
    String admobUnitId;
    String fbPlacementId;
    private ProgressDialog progressDialog;

    private final String listActivityName = "Layout_List_Activity";
    /**
     * Network codes in the order they are tried, parsed from the comma-separated preference. Only
     * the first bannerCount slots are used, so the list can hold at most 10 entries.
     */
    private int[] bannerPriorities = new int[10];
    /**
     * Position in bannerPriorities of the network now being tried. Only failure callbacks change
     * it, and it is never reset, so each entry is tried at most once per screen.
     */
    private int bannerIndex = 0;

    @Override
    public void onBackPressed() {
        // Back always goes to the list activity through ActivityNavigator, which finishes this
        // screen.
        ActivityNavigator.navigate(this, new Intent(this, Layout_List_Activity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout__detail);

        layoutImage = findViewById(R.id.layout_image);
        copyButton = findViewById(R.id.copy_btn);

        prefs = PreferenceManager.getDefaultSharedPreferences(Layout_Detail_Activity.this);
        bannerPriority = prefs.getString("str_banner_priority", "");
        bannerCount = prefs.getInt("len_banner_priority", 0);
        // Example: "2,0,1" with length 3 gives bannerPriorities {2,0,1}. The stored length, not
        // the token count, sets how many tokens are read, so a length above the token count makes
        // nextToken throw.
        StringTokenizer st = new StringTokenizer(bannerPriority, ",");
        for (int i = 0; i < bannerCount; i++) {
            bannerPriorities[i] = Integer.parseInt(st.nextToken());
        }

        appKey = prefs.getString("appkey", "");
        admobUnitId = prefs.getString("native_admob", "");
        fbPlacementId = prefs.getString("native_fbads", "");
        imageUrl = prefs.getString("Layout_Image", "");
        layoutLink = prefs.getString("Layout_Link", "");

        progressDialog = new ProgressDialog(Layout_Detail_Activity.this);
        progressDialog.setMessage("Communicating...");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user; it closes after the two-second timer or when
        // the ad list is exhausted.
        progressDialog.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check is needed because showNextAd may already have dismissed the dialog,
                // for example when bannerCount is 0.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 2000);

        Picasso.get().load(imageUrl).into(layoutImage);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the game through its URI scheme, with layoutLink appended unencoded as the
                // layout id.
                Intent i = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("clashofclans://action=OpenLayout&id=" + layoutLink)
                );
                // NEW_TASK starts the target app in its own task instead of stacking it on this
                // one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Starts the chain at bannerIndex 0; with an empty priority list this goes straight to
        // dismissing the dialog.
        showNextAd();
    }
    // Shows the ad network at the current priority index; a failed banner moves on to the next one.
    private void showNextAd() {
        // Each branch moves the index forward when its load fails.
        if (bannerIndex < bannerCount) {
            // Codes: 0 is an AdMob native ad, 1 a Facebook native ad, 2 an IronSource banner
            // through AdManager. Any other code starts no load, so nothing advances the index past
            // it.
            if (bannerPriorities[bannerIndex] == 0) {
                loadAdmobNativeAd();
            }
            else if (bannerPriorities[bannerIndex] == 1) {
                loadFbNativeAd();
            }
            else if (bannerPriorities[bannerIndex] == 2) {
                // AdManager is initialised with the app key every time this branch runs, before
                // the banner is created.
                AdManager.init(Layout_Detail_Activity.this, appKey, AdManager.AdType.BANNER);
                final FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
                final IronSourceBannerLayout iBanner = AdManager.createBanner(Layout_Detail_Activity.this, BannerSize.BANNER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The banner is inserted as the first child of bannerContainer at full width and
                // wrapped height.
                bannerContainer.addView(iBanner, 0, params);
                iBanner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoadFailed(AdFailure error) {
                        // The removal and the next load touch views, so they are posted to the UI
                        // thread rather than run on the callback's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner is removed first so the container does not
                                // keep an empty banner while the next network loads.
                                bannerContainer.removeAllViews();
                                if (bannerIndex < bannerCount) {
                                    bannerIndex++;
                                    showNextAd();
                                }
                            }
                        });
                    }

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
                });
                AdManager.loadBanner(iBanner);
            }
        } else {
            // End of the list: the dialog closes now instead of waiting for the timer.
            progressDialog.dismiss();
        }
    }
    private void loadFbNativeAd() {
        // A new ad object replaces the field on every call, which is what the identity check in
        // onAdLoaded compares against.
        fbNativeAd = new NativeAd(Layout_Detail_Activity.this, fbPlacementId);
        fbNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Like every loader's failure path, this moves to the next priority entry and
                // re-enters showNextAd.
                if (bannerIndex < bannerCount) {
                    bannerIndex++;
                    showNextAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Binds only if the callback belongs to the ad currently held in fbNativeAd.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    // Inflate Native Ad into Container
                    bindFbAd(fbNativeAd);
                }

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

        fbNativeAd.loadAd();
    }

    private void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(Layout_Detail_Activity.this, admobUnitId);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(
                            UnifiedNativeAd unifiedNativeAd) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (admobNativeAd != null) {
                            admobNativeAd.destroy();
                        }
                        // The new ad is kept in the field so the next load can destroy it.
                        admobNativeAd = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.nativeholder);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_view, null);

                        populateAdmobAd(unifiedNativeAd, adView);
                        // Clearing the holder first keeps at most one AdMob ad on screen.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video ads in the native unit start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The AdMob failure is handled the same way as the other networks: advance
                        // the index and try the next entry.
                        if (bannerIndex < bannerCount) {
                            bannerIndex++;
                            showNextAd();
                        }
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void populateAdmobAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view must be registered with the ad view before setNativeAd so the SDK knows
        // which views hold which assets. Of these, only the headline and icon are filled in below.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Some ads carry no icon; the view is then hidden instead of left empty.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after the assets are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void bindFbAd(NativeAd nativeAd) {
        // Clear any previous registered click listeners
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflated without attaching so the layout params come from the container, then added
        // explicitly.
        nativeAdLayout = (LinearLayout) LayoutInflater.from(Layout_Detail_Activity.this).inflate(R.layout.native_fb_med, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdLayout);
        // Add the Ad Choices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Layout_Detail_Activity.this, nativeAd, true);
        // The AdChoices icon goes first in its container, which is found in the activity rather
        // than in the inflated layout.
        adChoicesContainer.addView(adChoicesView, 0);

        // Getting the views
        AdIconView adIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title is passed as clickable; the media and icon views are handed over as the
        // ad's media and icon slots.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, adIcon, clickableViews);
    }
}
