/*
 * Creates and manages Google Mobile Ads units for an Android Activity: a top and a bottom banner
 * placed in a RelativeLayout, one interstitial and one rewarded video. The constructor reads the
 * unit ids and app strings from resources, starts MobileAds initialisation and requests all four
 * ads at once. Load callbacks keep a loaded flag for each ad, which callers query through
 * isInterstitialLoaded or which gate updateBannerVisibility. After a full-screen ad is dismissed
 * it is dropped and a new one is requested.
 */
package com.common.android;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.resources.ResourceIds;

public class AdController {
    private Activity activity;
    RelativeLayout adLayout;
    /**
     * This flag and topBannerLoaded are set true by the banner's onAdLoaded and false by
     * onAdClosed; updateBannerVisibility changes a banner only while its flag is true.
     */
    private boolean bottomBannerLoaded;
    String appSubtitle;
    String appTitle;
    AdView bottomBanner;
    public String bannerUnitId;
    public String interstitialUnitId;
    /**
     * Null until a load succeeds, and null again after dismissal or a failed show; AndroidLauncher
     * reads it directly to show the ad.
     */
    InterstitialAd interstitial;
    /**
     * isInterstitialLoaded reports this flag, and AndroidLauncher shows the interstitial only
     * while it is true.
     */
    private boolean interstitialLoaded;
    public String rewardUnitId;
    /**
     * Null until a load succeeds, and null again after dismissal or a failed show.
     */
    public RewardedAd rewardVideo;
    private boolean rewardVideoLoaded;
    private boolean topBannerLoaded;
    public String topBannerUnitId;
    AdView topBanner;

    /**
     * These static accessors let the anonymous listeners below read, write or call through a given
     * controller.
     */
    static boolean isBottomLoaded(AdController controller) {
        return controller.bottomBannerLoaded;
    }

    static boolean isTopLoaded(AdController controller) {
        return controller.topBannerLoaded;
    }

    static void setBottomLoaded(AdController controller, boolean value) {
        controller.bottomBannerLoaded = value;
    }

    static void setInterstitialLoaded(AdController controller, boolean value) {
        controller.interstitialLoaded = value;
    }

    static void setRewardVideoLoaded(AdController controller, boolean value) {
        controller.rewardVideoLoaded = value;
    }

    static void setTopLoaded(AdController controller, boolean value) {
        controller.topBannerLoaded = value;
    }

    static void reloadInterstitial(AdController controller) {
        controller.loadInterstitial();
    }

    static void reloadRewardVideo(AdController controller) {
        controller.loadRewardVideo();
    }

    public AdController(Activity activity, RelativeLayout adLayout) {
        this.bottomBannerLoaded = false;
        this.interstitialLoaded = false;
        this.rewardVideoLoaded = false;
        this.topBannerLoaded = false;
        this.appTitle = "";
        this.appSubtitle = "";
        this.activity = activity;
        this.adLayout = adLayout;
        // Unit ids and app strings come from string resources, so this constructor needs the
        // Activity's resources; AndroidLauncher builds it in onCreate.
        this.topBannerUnitId = activity.getString(ResourceIds.TOP_BANNER_AD_UNIT_ID);
        this.bannerUnitId = activity.getString(ResourceIds.BANNER_AD_UNIT_ID);
        this.interstitialUnitId = activity.getString(ResourceIds.INTERSTITIAL_AD_UNIT_ID);
        this.rewardUnitId = activity.getString(ResourceIds.REWARD_VIDEO_AD_UNIT_ID);
        this.appTitle = activity.getString(ResourceIds.APP_TITLE);
        this.appSubtitle = activity.getString(ResourceIds.APP_SUBTITLE);
        // The completion listener does nothing, so the loads below start without waiting for
        // initialisation to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        System.out.println(" starting admob session ");
        loadBanners();
        loadInterstitial();
        loadRewardVideo();
    }

    /**
     * Builds both AdViews with the standard BANNER size and a fresh request each, adding them to
     * adLayout at wrap-content size so the layout rules fix their place.
     */
    private void loadBanners() {
        this.topBanner = new AdView(this.activity);
        this.topBanner.setAdUnitId(this.topBannerUnitId);
        this.topBanner.setAdSize(AdSize.BANNER);
        // The top banner stays hidden until updateBannerVisibility asks to show it.
        this.topBanner.setVisibility(View.GONE);
        this.topBanner.loadAd(createAdRequest());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With only a right alignment, RelativeLayout keeps the top banner at its default top
        // edge, which puts it in the top-right corner.
        topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.adLayout.addView(this.topBanner, topParams);
        // onAdLoaded makes the top banner eligible for updateBannerVisibility, and onAdClosed
        // makes it ineligible again.
        this.topBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdController.setTopLoaded(AdController.this, false);
            }

            @Override
            public void onAdLoaded() {
                AdController.setTopLoaded(AdController.this, true);
                AdController.this.logMessage("load banner top  of admob");
            }

            @Override
            public void onAdOpened() {
            }
        });
        this.bottomBanner = new AdView(this.activity);
        this.bottomBanner.setAdUnitId(this.bannerUnitId);
        this.bottomBanner.setAdSize(AdSize.BANNER);
        this.bottomBanner.loadAd(createAdRequest());
        // The bottom banner shows as soon as it loads.
        this.bottomBanner.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned to the parent's left, right and bottom, the banner spans the bottom edge.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.adLayout.addView(this.bottomBanner, bottomParams);
        // Only onAdLoaded and onAdClosed change state here. A failed first load leaves
        // bottomBannerLoaded false, so updateBannerVisibility does not change this banner until a
        // load succeeds.
        this.bottomBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                AdController.setBottomLoaded(AdController.this, false);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                AdController.setBottomLoaded(AdController.this, true);
                AdController.this.logMessage("load banner bottom  of admob");
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Requests one interstitial with a fresh request. On success it stores the ad, sets the loaded
     * flag and attaches the full-screen callback that drives the reload cycle.
     */
    private void loadInterstitial() {
        InterstitialAd.load(this.activity, this.interstitialUnitId, createAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdController.this.interstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdController.this.interstitial = interstitialAd;
                AdController.setInterstitialLoaded(AdController.this, true);
                if (AdController.this.interstitial != null) {
                    AdController.this.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            System.out.println(" ad was clicked");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // After dismissal the used ad is dropped, the flag is cleared and a
                            // new interstitial is requested, so the next onFinished can show a
                            // fresh ad.
                            AdController.this.interstitial = null;
                            AdController.setInterstitialLoaded(AdController.this, false);
                            AdController.reloadInterstitial(AdController.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdController.this.interstitial = null;
                            AdController.setInterstitialLoaded(AdController.this, false);
                            AdController.this.logMessage("failed to load interstitial  of admob");
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdController.setInterstitialLoaded(AdController.this, true);
                            AdController.this.logMessage(" interstitial loaded of admob");
                        }
                    });
                }
            }
        });
    }

    /**
     * Follows the same cycle as loadInterstitial for the rewarded ad, building its own empty
     * AdRequest, which matches what createAdRequest returns.
     */
    private void loadRewardVideo() {
        RewardedAd.load(this.activity, this.rewardUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdController.this.rewardVideo = null;
                AdController.this.logMessage(" admob reward video failed to load ");
                AdController.setRewardVideoLoaded(AdController.this, false);
            }

            @Override
            public void onAdLoaded(RewardedAd videoAd) {
                AdController.this.rewardVideo = videoAd;
                System.out.println(" ad has been loaded");
                AdController.this.logMessage("admob video has been loaded ");
                AdController.setRewardVideoLoaded(AdController.this, true);
                if (AdController.this.rewardVideo != null) {
                    AdController.this.rewardVideo.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal drops the used rewarded ad, clears its flag and requests
                            // the next one.
                            AdController.this.rewardVideo = null;
                            AdController.setRewardVideoLoaded(AdController.this, false);
                            AdController.reloadRewardVideo(AdController.this);
                            AdController.this.logMessage(" admob reward video completed method ");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdController.this.rewardVideo = null;
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call builds a new empty request with no targeting or extras.
     */
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isInterstitialLoaded() {
        return this.interstitialLoaded;
    }

    /**
     * destroyBanners, pauseBanners and resumeBanners forward the Activity lifecycle to both
     * AdViews; AndroidLauncher calls them before passing the event to its base class.
     */
    public void destroyBanners() {
        if (this.topBanner != null) {
            this.topBanner.destroy();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.destroy();
        }
    }

    public void pauseBanners() {
        if (this.topBanner != null) {
            this.topBanner.pause();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.pause();
        }
    }

    public void resumeBanners() {
        if (this.topBanner != null) {
            this.topBanner.resume();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.resume();
        }
    }

    /**
     * Android views may only change on the UI thread, so the work is posted there and this method
     * can be called from any thread, such as the game's render thread. A banner that has not
     * loaded keeps its visibility: the top one stays GONE and the bottom one VISIBLE.
     */
    public void updateBannerVisibility(boolean showTop, boolean showBottom) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdController.isTopLoaded(AdController.this)) {
                    AdController.this.topBanner.setVisibility(showTop ? View.VISIBLE : View.GONE);
                }
                if (AdController.isBottomLoaded(AdController.this)) {
                    AdController.this.bottomBanner.setVisibility(showBottom ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Empty, so the logMessage calls in the callbacks have no effect; only the System.out lines
     * print anything.
     */
    public void logMessage(String message) {
    }
}
