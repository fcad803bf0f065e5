/*
 * Drives the main menu by taps and checks the GameScreen statics each choice sets: game type,
 * player count and names for VS player or VS CPU, token and avatar paths rotated to the chosen
 * colour, and the screen that starts. A third test walks the exit dialog through its No, Rate and
 * Yes buttons, reopening it with the back key.
 */
package com.common.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameScreen;
import app.loading.GameMenuScreen;
import app.loading.LudoScreen;
import app.loading.SnakeGameScreen;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final GameDriver driver = new GameDriver();
    private final Stage stage = ((GameMenuScreen) GameScreen.instance.getScreen()).stage;

    @Test
    public void menuChoosesGameAndPlayersThenStartsLudoInTheChosenColours() {
        driver.tap(stage, "snake");
        assertEquals(1, GameScreen.gameType);
        driver.tap(stage, "ludo");
        assertEquals(0, GameScreen.gameType);

        driver.tap(stage, "vsply");
        // Three human players: currentPlayer becomes 3 and the unused fourth name stays empty.
        driver.tap(stage, "user3");
        assertEquals(3, GameScreen.currentPlayer);
        assertArrayEquals(new String[] {"Player 1", "Player 2", "Player 3", ""}, GameScreen.playerNames);
        driver.tap(stage, "back");
        // Back leaves the player-count choice, so its buttons are no longer found.
        assertNull(GameDriver.find(stage.getRoot(), "user2"));

        driver.tap(stage, "vscom");
        driver.tap(stage, "cpu2");
        assertEquals(3, GameScreen.currentPlayer);
        assertArrayEquals(new String[] {"You", "Cpu 1", "Cpu 2", ""}, GameScreen.playerNames);
        driver.tap(stage, "color1");
        assertEquals(1, GameScreen.selectedToken);
        // Colour 1 gives seat 0 cir1, and the other seats follow in order with wraparound: 1, 2,
        // 3, 0. The avatars use the same order.
        assertArrayEquals(new String[] {"cir1", "cir2", "cir3", "cir0"}, GameScreen.tokenPaths);
        assertArrayEquals(new String[] {"box1", "box2", "box3", "box0"}, GameScreen.avatarPaths);
        assertTrue(GameScreen.instance.getScreen() instanceof LudoScreen);
    }

    @Test
    public void twoPlayerSnakeGameSeatsTheOpponentAcrossFromTheChosenColour() {
        driver.tap(stage, "snake");
        driver.tap(stage, "vscom");
        driver.tap(stage, "cpu1");
        assertEquals(2, GameScreen.currentPlayer);
        driver.tap(stage, "color3");
        // In two-player Snake, seat 1 gets cir1, two places on from the chosen cir3, and its
        // highlight colour is its own player colour.
        assertArrayEquals(new String[] {"cir3", "cir1", "cir1", "cir2"}, GameScreen.tokenPaths);
        assertEquals(GameScreen.playerColors[1], GameScreen.highlightColors[1]);
        assertTrue(GameScreen.instance.getScreen() instanceof SnakeGameScreen);
    }

    @Test
    public void exitDialogClosesRatesAndExits() {
        driver.tap(stage, "exit");
        driver.tap(stage, "not");
        assertNull(GameDriver.find(stage.getRoot(), "yes"));
        driver.tap(stage, "snake");
        assertEquals(1, GameScreen.gameType);

        driver.back();
        driver.tap(stage, "rate");
        Intent rate = shadowOf(driver.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.common.android", rate.getDataString());
        assertNull(GameDriver.find(stage.getRoot(), "rate"));

        driver.back();
        driver.tap(stage, "yes");
        // Yes calls exit, which finishes the activity.
        assertTrue(driver.launcher.isFinishing());
    }
}
