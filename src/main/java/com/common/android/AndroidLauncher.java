/*
 * Sets up a fullscreen, title-less, immersive Activity whose RelativeLayout holds the game view
 * and the ad banners. It routes the game's GameListener calls to AdController for banner
 * visibility and for showing an interstitial on onFinished, and it supplies the store link from
 * AppInfo. Activity pause, resume and destroy are passed to the banners before the base class
 * handles them.
 */
package com.common.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.storage.AndroidApplication;
import app.storage.AndroidApplicationConfiguration;

import app.game.GameListener;
import app.game.GameScreen;
import info.AppInfo;

/**
 * Activity that hosts the game view and its ads, and forwards the game's ad requests through
 * GameListener.
 */
public class AndroidLauncher extends AndroidApplication implements GameListener {
    Activity activity;
    Context context;
    private AdController adController;
    private AppInfo appInfo;
    RelativeLayout layout;

    /**
     * Static accessor used by the Runnable in onFinished.
     */
    static AdController getAdController(AndroidLauncher launcher) {
        return launcher.adController;
    }

    @Override
    public String getStoreUri() {
        return this.appInfo.storeUri;
    }

    @Override
    public void setBannersVisible(boolean showTop, boolean showBottom) {
        // adController is null until onCreate creates it, so calls that arrive earlier are
        // ignored.
        if (this.adController != null) {
            this.adController.updateBannerVisibility(showTop, showBottom);
        }
    }

    @Override
    public void onFinished() {
        // The interstitial is shown on the UI thread, and only when the controller reports one as
        // loaded; otherwise the call does nothing.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidLauncher.getAdController(AndroidLauncher.this) != null && AndroidLauncher.this.activity != null && AndroidLauncher.getAdController(AndroidLauncher.this).isInterstitialLoaded()) {
                    AndroidLauncher.getAdController(AndroidLauncher.this).interstitial.show(AndroidLauncher.this.activity);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cleared so that it cannot override the fullscreen flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.layout = new RelativeLayout(this);
        this.activity = this;
        this.context = this;
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars, and the wakelock keeps the screen on while the
        // game runs.
        config.useImmersiveMode = true;
        config.useWakelock = true;
        // The GameScreen is given this launcher, which implements GameListener.
        View game = initializeForView(new GameScreen(this), config);
        this.appInfo = new AppInfo(this, 0, 1);
        this.layout.addView(game);
        // The controller is created after the game view is added, so its banners are added later
        // and drawn on top of the game.
        this.adController = new AdController(this, this.layout);
        setContentView(this.layout);
    }

    @Override
    public void onDestroy() {
        if (this.adController != null) {
            this.adController.destroyBanners();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adController != null) {
            this.adController.pauseBanners();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.adController != null) {
            this.adController.resumeBanners();
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, since the system can show the bars again while focus
        // is away.
        if (hasFocus) {
            // Hide the system bars in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
