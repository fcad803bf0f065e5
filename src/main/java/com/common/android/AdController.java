package com.common.android;

import android.app.Activity;
import android.widget.RelativeLayout;

import c2.f_2;
import c2.g_2;
import c2.h_2;
import c2.k_2;
import c2.l_2;

import com.google.android.gms.ads.MobileAds;

import i2.b_2;

import app.resources.ResourceIds;

import u2.c_2;
import u2.d_2;

/**
 * Loads the banner, interstitial and rewarded ads and keeps a loaded flag for each, which callers
 * read before showing an ad.
 */
public class AdController {
    private Activity activity;
    RelativeLayout adLayout;
    private boolean bottomBannerLoaded;
    String appSubtitle;
    String appTitle;
    h_2 bottomBanner;
    public String bannerUnitId;
    public String interstitialUnitId;
    n2.a_2 interstitial;
    private boolean interstitialLoaded;
    public String rewardUnitId;
    public c_2 rewardVideo;
    private boolean rewardVideoLoaded;
    private boolean topBannerLoaded;
    public String topBannerUnitId;
    h_2 topBanner;

    /**
     * Static accessors let the anonymous listeners and Runnables read and write the private flags.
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

    /**
     * All flags start false and become true only from load callbacks, so nothing is shown until
     * its load has reported success.
     */
    public AdController(Activity activity, RelativeLayout adLayout) {
        this.bottomBannerLoaded = false;
        this.interstitialLoaded = false;
        this.rewardVideoLoaded = false;
        this.topBannerLoaded = false;
        this.appTitle = "";
        this.appSubtitle = "";
        this.activity = activity;
        this.adLayout = adLayout;
        // Unit ids and titles come from string resources, so a missing resource fails here at
        // construction.
        this.topBannerUnitId = activity.getString(ResourceIds.TOP_BANNER_AD_UNIT_ID);
        this.bannerUnitId = activity.getString(ResourceIds.BANNER_AD_UNIT_ID);
        this.interstitialUnitId = activity.getString(ResourceIds.INTERSTITIAL_AD_UNIT_ID);
        this.rewardUnitId = activity.getString(ResourceIds.REWARD_VIDEO_AD_UNIT_ID);
        this.appTitle = activity.getString(ResourceIds.APP_TITLE);
        this.appSubtitle = activity.getString(ResourceIds.APP_SUBTITLE);
        MobileAds.a(activity, new i2.c_2() {
            @Override
            public void a(b_2 status) {
            }
        });
        System.out.println(" starting admob session ");
        // Loading starts as soon as the controller exists; the results arrive later through the
        // listeners.
        loadBanners();
        loadInterstitial();
        loadRewardVideo();
    }

    private void loadBanners() {
        this.topBanner = new h_2(this.activity);
        this.topBanner.setAdUnitId(this.topBannerUnitId);
        this.topBanner.setAdSize(g_2.i);
        // 8 is View.GONE: the top banner stays hidden until updateBannerVisibility asks to show
        // it.
        this.topBanner.setVisibility(8);
        this.topBanner.b(createAdRequest());
        // -2 is WRAP_CONTENT for both width and height; rule 11 is ALIGN_PARENT_RIGHT.
        android.widget.RelativeLayout.LayoutParams LP2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        LP2.addRule(11);
        LP2.addRule(11);
        this.adLayout.addView(this.topBanner, LP2);
        this.topBanner.setAdListener(new c2.c_2() {
            @Override
            public void d() {
                // Clearing the flag makes updateBannerVisibility leave this banner alone.
                AdController.setTopLoaded(AdController.this, false);
            }

            @Override
            public void g() {
                AdController.setTopLoaded(AdController.this, true);
                AdController.this.logMessage("load banner top  of admob");
            }

            @Override
            public void o() {
            }
        });
        this.bottomBanner = new h_2(this.activity);
        this.bottomBanner.setAdUnitId(this.bannerUnitId);
        this.bottomBanner.setAdSize(g_2.i);
        this.bottomBanner.b(createAdRequest());
        // 0 is View.VISIBLE, so the bottom banner shows as soon as it loads.
        this.bottomBanner.setVisibility(0);
        android.widget.RelativeLayout.LayoutParams LP = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // Rules 9, 11 and 12 are ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM,
        // which span the bottom edge.
        LP.addRule(9);
        LP.addRule(11);
        LP.addRule(12);
        this.adLayout.addView(this.bottomBanner, LP);
        this.bottomBanner.setAdListener(new c2.c_2() {
            @Override
            public void L() {
            }

            @Override
            public void d() {
                AdController.setBottomLoaded(AdController.this, false);
            }

            @Override
            public void e(l_2 adError) {
            }

            @Override
            public void f() {
            }

            @Override
            public void g() {
                AdController.setBottomLoaded(AdController.this, true);
                AdController.this.logMessage("load banner bottom  of admob");
            }

            @Override
            public void o() {
            }
        });
    }

    private void loadInterstitial() {
        n2.a_2.b(this.activity, this.interstitialUnitId, createAdRequest(), new n2.b_2() {
            @Override
            public void a(l_2 loadAdError) {
                AdController.this.interstitial = null;
            }

            @Override
            public void b(n2.a_2 interstitialAd) {
                AdController.this.interstitial = interstitialAd;
                AdController.setInterstitialLoaded(AdController.this, true);
                if (AdController.this.interstitial != null) {
                    AdController.this.interstitial.c(new k_2() {
                        @Override
                        public void a() {
                            System.out.println(" ad was clicked");
                        }

                        // After an interstitial is dismissed, the reference and flag are cleared and a new
                        // one is requested, so the next show gets a fresh ad.
                        @Override
                        public void b() {
                            AdController.this.interstitial = null;
                            AdController.setInterstitialLoaded(AdController.this, false);
                            AdController.reloadInterstitial(AdController.this);
                        }

                        @Override
                        public void c(c2.a_2 adError) {
                            AdController.this.interstitial = null;
                            AdController.setInterstitialLoaded(AdController.this, false);
                            AdController.this.logMessage("failed to load interstitial  of admob");
                        }

                        @Override
                        public void d() {
                        }

                        @Override
                        public void e() {
                            AdController.setInterstitialLoaded(AdController.this, true);
                            AdController.this.logMessage(" interstitial loaded of admob");
                        }
                    });
                }
            }
        });
    }

    private void loadRewardVideo() {
        c_2.b(this.activity, this.rewardUnitId, new f_2.a_2().c(), new d_2() {
            @Override
            public void a(l_2 loadAdError) {
                AdController.this.rewardVideo = null;
                AdController.this.logMessage(" admob reward video failed to load ");
                AdController.setRewardVideoLoaded(AdController.this, false);
            }

            @Override
            public void b(c_2 videoAd) {
                AdController.this.rewardVideo = videoAd;
                System.out.println(" ad has been loaded");
                AdController.this.logMessage("admob video has been loaded ");
                AdController.setRewardVideoLoaded(AdController.this, true);
                if (AdController.this.rewardVideo != null) {
                    AdController.this.rewardVideo.c(new k_2() {
                        @Override
                        public void a() {
                        }

                        // After the reward video closes, the next one is requested the same way.
                        @Override
                        public void b() {
                            AdController.this.rewardVideo = null;
                            AdController.setRewardVideoLoaded(AdController.this, false);
                            AdController.reloadRewardVideo(AdController.this);
                            AdController.this.logMessage(" admob reward video completed method ");
                        }

                        @Override
                        public void c(c2.a_2 adError) {
                            AdController.this.rewardVideo = null;
                        }

                        @Override
                        public void d() {
                        }

                        @Override
                        public void e() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Every load uses a new default request with no extra parameters.
     */
    public f_2 createAdRequest() {
        return new f_2.a_2().c();
    }

    public boolean isInterstitialLoaded() {
        return this.interstitialLoaded;
    }

    public void destroyBanners() {
        if (this.topBanner != null) {
            this.topBanner.a();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.a();
        }
    }

    public void pauseBanners() {
        if (this.topBanner != null) {
            this.topBanner.c();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.c();
        }
    }

    public void resumeBanners() {
        if (this.topBanner != null) {
            this.topBanner.d();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.d();
        }
    }

    public void updateBannerVisibility(boolean showTop, boolean showBottom) {
        // Posted to the UI thread because banner views may only be changed there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A banner that has not loaded keeps its current visibility.
                if (AdController.isTopLoaded(AdController.this)) {
                    AdController.this.topBanner.setVisibility(showTop ? 0 : 8);
                }
                if (AdController.isBottomLoaded(AdController.this)) {
                    AdController.this.bottomBanner.setVisibility(showBottom ? 0 : 8);
                }
            }
        });
    }

    /**
     * Intentionally empty; every log call in this class goes through here.
     */
    public void logMessage(String message) {
    }
}
