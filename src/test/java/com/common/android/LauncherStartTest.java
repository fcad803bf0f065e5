/*
 * Checks one launch end to end. GameDriver starts the launcher and runs frames until the menu
 * shows. The test then checks the fullscreen window flag, a layout holding the game view and two
 * ad views, the starting coins, and that every asset named in LoadingScreen.assetNames is loaded
 * under GameScreen.assetDir.
 */
package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameScreen;
import app.loading.GameMenuScreen;
import app.loading.LoadingScreen;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void startOpensFullScreenLoadsEveryAssetAndShowsTheMenu() {
        AndroidLauncher launcher = new GameDriver().launcher;

        assertNotEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(3, launcher.layout.getChildCount());
        assertTrue(launcher.layout.getChildAt(1) instanceof AdView);
        assertTrue(launcher.layout.getChildAt(2) instanceof AdView);
        // With nothing saved in this test environment, a launch is expected to start with 1000
        // coins.
        assertEquals(1000, GameScreen.coinCount);
        for (String name : LoadingScreen.assetNames)
            assertTrue(name, GameScreen.instance.resources.isLoaded(GameScreen.assetDir + name));
        assertTrue(GameScreen.instance.getScreen() instanceof GameMenuScreen);
    }
}
