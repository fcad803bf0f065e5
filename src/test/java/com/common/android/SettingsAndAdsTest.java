/*
 * Checks what outlives a screen or an activity. The sound setting and coin count are saved on
 * pause under the "BATLE" preferences and read back on resume and on the next launch. AdController
 * keeps the ad views in step with the screens, the win panel and the activity lifecycle.
 */
package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.GameScreen;
import app.loading.GameMenuScreen;
import app.loading.LudoScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {
    private final GameDriver driver = new GameDriver();
    private final Stage stage = ((GameMenuScreen) GameScreen.instance.getScreen()).stage;

    private void startLudo() {
        driver.tap(stage, "vscom");
        driver.tap(stage, "cpu1");
        driver.tap(stage, "color0");
    }

    @Test
    public void soundChangedInAGameIsSavedOnPauseAndReadBackByTheNextLaunch() {
        // With no saved setting in this test environment, sound starts off.
        assertFalse(GameScreen.soundOn);
        startLudo();
        driver.tap(stage, "setting");
        driver.tap(stage, "son");
        assertTrue(GameScreen.soundOn);
        GameScreen.coinCount = 1200;

        driver.controller.pause();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BATLE", 0).getBoolean("sound", false));
        // Clearing the static before resume shows that resume reads the saved value back.
        GameScreen.soundOn = false;
        driver.controller.resume();
        assertTrue(GameScreen.soundOn);

        GameScreen.soundOn = false;
        GameScreen.coinCount = 0;
        // A second launcher in the same test stands for the next launch and restores the sound and
        // the 1200 coins set before the pause.
        new GameDriver();
        assertTrue(GameScreen.soundOn);
        assertEquals(1200, GameScreen.coinCount);
    }

    @Test
    public void bannersFollowTheScreensAndTheActivityAndAFinishedGameShowsTheInterstitial() {
        AdController ads = AndroidLauncher.getAdController(driver.launcher);
        assertTrue(ads.topBanner.loaded && ads.bottomBanner.loaded);
        assertEquals(View.GONE, ads.topBanner.getVisibility());
        assertEquals(View.VISIBLE, ads.bottomBanner.getVisibility());

        // Forcing the top banner visible lets the next assert show that starting Ludo hides it.
        ads.topBanner.setVisibility(View.VISIBLE);
        startLudo();
        assertEquals(View.GONE, ads.topBanner.getVisibility());

        InterstitialAd interstitial = ads.interstitial;
        LudoScreen.instance.showWinScreen();
        driver.run(1);
        // The win panel shows the loaded interstitial once; a new one then replaces it and is
        // loaded.
        assertEquals(1, interstitial.shown);
        assertNotSame(interstitial, ads.interstitial);
        assertTrue(ads.isInterstitialLoaded());

        // Pausing, resuming and destroying the activity reach both banners.
        driver.controller.pause();
        assertTrue(ads.topBanner.paused && ads.bottomBanner.paused);
        driver.controller.resume();
        assertFalse(ads.topBanner.paused || ads.bottomBanner.paused);
        driver.controller.destroy();
        assertTrue(ads.topBanner.destroyed && ads.bottomBanner.destroyed);
    }
}
