package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameScreen;
import app.loading.GameMenuScreen;
import app.loading.SnakeGameScreen;
import app.scene.SpriteImage;

/** Snakes and Ladders through the launcher: seat 0 is "You" (dice by tap), the other seats are cpu. */
@RunWith(RobolectricTestRunner.class)
public class SnakeTest {
    private final GameDriver driver = new GameDriver();
    private final Stage stage = ((GameMenuScreen) GameScreen.instance.getScreen()).stage;

    /** Chooses Snake, VS CPU with this many cpu players, and the first colour. */
    private void start(int cpus) {
        driver.tap(stage, "snake");
        driver.tap(stage, "vscom");
        driver.tap(stage, "cpu" + cpus);
        GameScreen.random = new Random(7);
        driver.tap(stage, "color0");
        assertTrue(GameScreen.instance.getScreen() instanceof SnakeGameScreen);
        // The dice named animation shows only on your turn.
        waitUntil(this::yourTurn, 5);
    }

    /** Taps the dice on your turn (seeding the rolls if faces are given), then waits for your next turn or the win panel. */
    private void roll(int... faces) {
        if (faces.length > 0)
            GameDriver.nextRolls(faces);
        driver.tap(stage, "animation");
        // Thirty seconds covers the cpu turns that follow yours.
        waitUntil(() -> yourTurn() || shows("WIN"), 30);
    }

    private boolean yourTurn() {
        return GameDriver.find(stage.getRoot(), "animation") != null;
    }

    private void waitUntil(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++)
            driver.run(0.1);
        assertTrue(done.getAsBoolean());
    }

    private SpriteImage token(int seat) {
        // A token is found by its kind, which equals its seat.
        return (SpriteImage) GameDriver.find(stage.getRoot(), a -> a instanceof SpriteImage && ((SpriteImage) a).kind == seat);
    }

    private boolean shows(String text) {
        return GameDriver.find(stage.getRoot(), a -> a instanceof Label && ((Label) a).getText().toString().contains(text)) != null;
    }

    /** Asserts that the token stands on the cell: rows of ten from the bottom left, every other row right to left. */
    private void assertOnCell(int cell, SpriteImage token) {
        // Cell 15 is row 1, an odd row, so its column is 9 - 5 = 4. Cells are 64.8 wide, starting
        // at x 36 and y 434.8.
        int row = cell / 10, column = row % 2 == 0 ? cell % 10 : 9 - cell % 10;
        assertEquals(cell, token.index);
        assertEquals(36 + 64.8f * column, token.getX(), 0.01f);
        assertEquals(434.8f + 64.8f * row, token.getY(), 0.01f);
    }

    @Test
    public void snakesPlaysToTheEndThenReplayAndHome() {
        start(1);
        // Tokens start at -1, so your 3 lands on cell 2 and the cpu's 5 on cell 4.
        roll(3, 5);
        assertOnCell(2, token(0));
        assertOnCell(4, token(1));
        Image dice = (Image) GameDriver.find(stage.getRoot(), "animation");
        // The dice shows the last face rolled, the cpu's 5.
        assertSame(GameScreen.instance.resources.get("ludobat/5.png", Texture.class),
                ((SpriteDrawable) dice.getDrawable()).getSprite().getTexture());
        // no humans from here: every seat rolls by itself to the end
        GameScreen.diceValue = 0;
        driver.tap(stage, "animation");
        // Allows up to 900 seconds of frames for the cpu-only game to finish.
        waitUntil(() -> shows("WIN"), 900);
        // The winner is whichever token has state 0.
        SpriteImage winner = token(0).state == 0 ? token(0) : token(1);
        assertTrue(winner.selected);
        assertTrue(shows("1st"));
        assertTrue(shows(winner.text.toUpperCase() + " WIN"));

        GameScreen.diceValue = 1;
        driver.run(1);
        driver.tap(stage, "replay");
        waitUntil(this::yourTurn, 5);
        assertFalse(shows("WIN"));
        assertEquals(-1, token(0).index);
        // 97 + 2 = 99, the last cell, so your next roll wins.
        token(0).index = 97;
        roll(2);
        assertTrue(shows("YOU WIN"));
        driver.run(1);
        driver.tap(stage, "home");
        assertTrue(GameScreen.instance.getScreen() instanceof GameMenuScreen);
    }

    @Test
    public void quitDialogByButtonAndKeyClosesTogglesSoundFinishesAndGoesToTheMenu() {
        start(2);
        driver.tap(stage, "back"); // the Back button
        assertNotNull(GameDriver.find(stage.getRoot(), "home"));
        assertNull(GameDriver.find(stage.getRoot(), "finish"));
        driver.tap(stage, "back"); // No
        assertNull(GameDriver.find(stage.getRoot(), "home"));

        // 97 + 2 reaches 99, so you finish first while the cpus play on.
        token(0).index = 97;
        GameDriver.nextRolls(2);
        driver.tap(stage, "animation");
        waitUntil(() -> shows("1st"), 5);
        // Once someone has finished, the back key's dialog offers finish.
        driver.back();
        boolean sound = GameScreen.soundOn;
        Actor soundButton = GameDriver.find(stage.getRoot(), sound ? "soff" : "son");
        driver.tap(soundButton);
        assertEquals(!sound, GameScreen.soundOn);
        driver.tap(soundButton);
        assertEquals(sound, GameScreen.soundOn);
        // Finish ends the game with you ranked first.
        driver.tap(stage, "finish");
        assertTrue(shows("YOU WIN"));

        driver.run(1);
        driver.tap(stage, "replay");
        waitUntil(this::yourTurn, 5);
        driver.back();
        driver.tap(stage, "home"); // Yes
        assertTrue(GameScreen.instance.getScreen() instanceof GameMenuScreen);
    }

    @Test
    public void laddersLiftSnakesDropAndASixRollsAgain() {
        start(1);
        token(0).index = 10;
        token(1).index = 15;
        // One seed covers both of your rolls and the cpu's three; the second roll() draws on from
        // it.
        roll(6, 2, 6, 6, 1);
        // 10 + 6 = 16, a snake head: down to 6, and your turn again
        assertOnCell(6, token(0));
        assertEquals(15, token(1).index);
        roll();
        // 6 + 2 = 8, a ladder foot: up to 30, and the turn passes; the cpu's 15 + 6 = 21, + 6 = 27
        // (ladder to 83), + 1 = 84
        assertOnCell(30, token(0));
        assertOnCell(84, token(1));
    }

    @Test
    public void aMovePast99IsNotMadeFinishersGetRanksAndAreSkippedUntilOneIsLeft() {
        start(2);
        token(0).index = 95;
        token(1).index = 97;
        token(2).index = 93;
        // Faces in turn order: you 5, cpu 1 gets 2, cpu 2 gets 3, then you 1 and cpu 2 gets 3.
        roll(5, 2, 3, 1, 3);
        // 95 + 5 would pass 99: no move, the turn passes; cpu 1 reaches 99 first, cpu 2 goes to 96
        assertEquals(95, token(0).index);
        assertTrue(token(1).selected);
        assertTrue(shows("1st"));
        assertEquals(96, token(2).index);
        roll();
        // you go to 96, finished cpu 1 is skipped, cpu 2 reaches 99 second: one player is left
        assertEquals(96, token(0).index);
        assertTrue(token(2).selected);
        assertTrue(shows("2nd"));
        // Once only one player is left, the game ends and the first finisher's WIN is shown.
        assertTrue(shows("CPU 1 WIN"));
    }
}
