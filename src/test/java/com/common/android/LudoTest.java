/*
 * Plays Ludo through the launcher and also stages exact positions. start picks the mode by menu
 * taps, seeds GameScreen.random and starts in colour 0. play performs one user action at a time,
 * counting moves, captures and stacked tokens, and put places a token straight on its track. The
 * full-game tests repeat play until the win panel or a finish, then check the winner and the
 * replay or home screens. The rule tests set GameScreen.turnCount as the roll and
 * GameScreen.finishCount as the seat to move, then call chooseToken or activate and run frames.
 */
package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameScreen;
import app.loading.GameMenuScreen;
import app.loading.LudoScreen;
import app.scene.BoardCell;
import app.scene.Column;

@RunWith(RobolectricTestRunner.class)
public class LudoTest {
    private final GameDriver driver = new GameDriver();
    private final Stage stage = ((GameMenuScreen) GameScreen.instance.getScreen()).stage;
    private int moves, captures;
    private boolean stacked;

    /** Chooses Ludo in the menu by taps ("vscom", "cpu2"; "vsply" alone is two humans), seeded, in colour 0. */
    private LudoScreen start(long seed, String... taps) {
        for (String name : taps)
            driver.tap(stage, name);
        // Seeding after the mode taps but before the colour tap makes the game that the colour tap
        // starts roll the same dice on every run.
        GameScreen.random = new Random(seed);
        driver.tap(stage, "color0");
        return (LudoScreen) GameScreen.instance.getScreen();
    }

    /**
     * One user action: tap the dice on a human turn, or the last bouncing token when the human must
     * choose (checking that this token moves by the roll); otherwise let the game run. Notes
     * captures (fewer tokens out) and tokens laid out together (shrunk to 0.8).
     */
    private void play(LudoScreen ludo) {
        boolean human = LudoScreen.isUserTurn(GameScreen.finishCount);
        if (human && ludo.diceImage.isTouchable()) {
            driver.tap(ludo.diceImage);
            return;
        }
        BoardCell tapped = null;
        // The loop keeps overwriting tapped, so the last of the seat's bouncing, touchable tokens
        // is the one chosen.
        if (human && ludo.diceGroup.isTouchable())
            for (BoardCell s : ludo.players[GameScreen.finishCount].slots)
                if (s.image.getActions().size > 0 && s.image.isTouchable())
                    tapped = s;
        int out = out(ludo);
        if (tapped == null) {
            driver.run(0.25);
        } else {
            // turnCount holds the face just rolled, read before the tap because the move may
            // change it.
            int from = tapped.step, roll = GameScreen.turnCount;
            driver.tap(tapped.image);
            for (int i = 0; i < 20 && tapped.image.getActions().size > 0; i++)
                driver.run(0.1);
            // A token at home (step below 0) enters at step 0; one out advances by the roll, so 10
            // with a 4 ends on 14.
            assertEquals(from < 0 ? 0 : from + roll, tapped.step);
            moves++;
        }
        // Fewer tokens out after the action than before means one was sent home.
        if (out(ludo) < out)
            captures++;
    }

    private int out(LudoScreen ludo) {
        int n = 0;
        for (Column c : ludo.players)
            for (BoardCell s : c.slots) {
                n += s.activated ? 1 : 0;
                // A token off home drawn at 0.8 scale is one laid out beside another on the same
                // square.
                stacked |= !s.locked && s.scaleFactor == 0.8f;
            }
        return n;
    }

    private Actor find(String name) {
        return GameDriver.find(stage.getRoot(), name);
    }

    private static boolean hasLabel(Actor a, String text) {
        return GameDriver.find(a, l -> l instanceof Label && ((Label) l).getText().toString().equals(text)) != null;
    }

    private static Column king(LudoScreen ludo) {
        for (Column c : ludo.players)
            if (c.level == 1)
                return c;
        throw new AssertionError("nobody finished first");
    }

    /** Puts a token on its own track at the given step, as if it had walked there. */
    private static void put(BoardCell s, int step) {
        s.activated = true;
        s.step = step;
        // Raising activeCount keeps the column's count of tokens out in step with the token just
        // placed.
        s.board.activeCount++;
        s.column = s.board.path.get(step).column;
        s.row = s.board.path.get(step).row;
    }

    @Test
    public void ludoPlaysToTheEndAndReplays() {
        LudoScreen ludo = start(3, "vscom", "cpu1");
        // Stops at 3000 actions in case the game never reaches the replay button; the asserts
        // below then fail.
        for (int i = 0; i < 3000 && find("replay") == null; i++)
            play(ludo);
        driver.run(1);
        Column king = king(ludo);
        assertTrue(moves > 0);
        assertTrue(captures > 0);
        assertTrue(stacked);
        for (BoardCell s : king.slots) {
            assertTrue(s.locked);
            // A finished token is locked and drawn at 0.45 scale.
            assertEquals(0.45f, s.image.getScaleX(), 1e-3f);
        }
        assertTrue(hasLabel(ludo.diceGroup, "KING"));
        assertTrue(hasLabel(stage.getRoot(), " " + king.label + " WIN"));

        driver.tap(stage, "replay");
        LudoScreen again = (LudoScreen) GameScreen.instance.getScreen();
        assertNotSame(ludo, again);
        // The replayed game is a new screen with no token out on either seat and the dice ready to
        // tap.
        assertEquals(0, again.players[0].activeCount + again.players[1].activeCount);
        assertTrue(again.diceImage.isTouchable());
    }

    @Test
    public void settingsDialogTogglesSoundClosesQuitsAndFinishes() {
        LudoScreen ludo = start(1, "vscom", "cpu1");
        boolean sound = GameScreen.soundOn;
        driver.tap(stage, "setting");
        driver.tap(stage, sound ? "soff" : "son");
        assertEquals(!sound, GameScreen.soundOn);
        // Before anyone has finished, the settings dialog offers no finish button.
        assertNull(find("finish"));
        driver.tap(stage, "back");
        assertNull(find("back"));
        // The back key opens the quit dialog, whose home button returns to the menu.
        driver.back();
        driver.tap(stage, "home");
        assertTrue(GameScreen.instance.getScreen() instanceof GameMenuScreen);

        ludo = start(5, "vscom", "cpu2");
        for (int i = 0; i < 3000 && LudoScreen.finishedCount == 0; i++)
            play(ludo);
        driver.back();
        driver.tap(stage, "finish");
        driver.run(1);
        assertTrue(hasLabel(stage.getRoot(), " " + king(ludo).label + " WIN"));
        driver.tap(stage, "home");
        assertTrue(GameScreen.instance.getScreen() instanceof GameMenuScreen);
    }

    @Test
    public void tokenEntersOnlyOnASixAndIsParkedAtTheEndWithoutOvershooting() {
        LudoScreen ludo = start(1, "vsply");
        Column me = ludo.players[GameScreen.finishCount];
        // 53 + 4 = 57 passes the last step, 56, so chooseToken finds no move, and neither a 4 nor
        // any roll but 6 lets the home token enter.
        put(me.slots[1], 53);
        GameScreen.turnCount = 4;
        assertNull(ludo.chooseToken(me));
        me.slots[1].activate();
        me.slots[0].activate();
        driver.run(1);
        assertEquals(53, me.slots[1].step);
        assertFalse(me.slots[0].activated);

        GameScreen.turnCount = 3;
        // 53 + 3 = 56 reaches the end, where the token is locked, shrunk to 0.45 and counted in
        // doneCount.
        me.slots[1].activate();
        driver.run(1.5);
        assertEquals(56, me.slots[1].step);
        assertTrue(me.slots[1].locked);
        assertEquals(0.45f, me.slots[1].image.getScaleX(), 1e-3f);
        assertEquals(1, me.doneCount);

        // A 6 brings the home token to step 0, at the first cell of its own path.
        GameScreen.turnCount = 6;
        me.slots[0].activate();
        driver.run(1);
        assertEquals(0, me.slots[0].step);
        assertEquals(me.path.get(0).column, me.slots[0].column);
        assertEquals(me.path.get(0).row, me.slots[0].row);
    }

    @Test
    public void landingOffTheSafeSquaresSendsTheOtherColourHomeAndOnThemStacks() {
        LudoScreen ludo = start(1, "vsply");
        Column me = ludo.players[0], other = ludo.players[1];
        // the second seat walks the green track, whose step s is step s + 26 of the first seat's
        put(other.slots[0], 4);
        put(other.slots[1], 8);
        // My 27 + 3 = 30 is the other seat's 4, where its token stands; my 31 + 3 = 34 is its 8,
        // where its other token stands.
        put(me.slots[0], 27);
        put(me.slots[1], 31);
        assertTrue(me.hasActiveEnemyAt(me.slots[0], 3));
        assertFalse(me.hasActiveEnemyAt(me.slots[1], 3));

        GameScreen.turnCount = 3;
        me.slots[0].activate();
        driver.run(2);
        assertEquals(30, me.slots[0].step);
        // The hit token goes back home: inactive, step −1 and drawn at its home position.
        assertFalse(other.slots[0].activated);
        assertEquals(-1, other.slots[0].step);
        assertEquals(LudoScreen.margin + other.slots[0].originX, other.slots[0].image.getX(), 1e-3f);
        // The asserts match progress as the sum of step + 1 over tokens out: (30 + 1) + (31 + 1) =
        // 63 for me, and 8 + 1 = 9 for the other seat's one remaining token.
        assertEquals(31 + 32, me.progress);
        assertEquals(9, other.progress);

        me.slots[1].activate();
        driver.run(2);
        // Its 8 is a safe square, so both tokens stay and each is drawn at 0.8, side by side.
        assertEquals(34, me.slots[1].step);
        assertTrue(other.slots[1].activated);
        assertEquals(0.8f, me.slots[1].image.getScaleX(), 1e-3f);
        assertEquals(0.8f, other.slots[1].image.getScaleX(), 1e-3f);
        assertNotEquals(me.slots[1].image.getX(), other.slots[1].image.getX(), 1e-3f);
    }

    @Test
    public void rollDiceGivesNoThirdSixAndASixAtTheThirdTryFromHome() {
        LudoScreen ludo = start(1, "vsply");
        Column me = ludo.players[GameScreen.finishCount];
        put(me.slots[0], 10);
        // Two sixes already recorded, so the seeded third six is not given.
        me.limits = new int[] {6, 6};
        GameDriver.nextRolls(6);
        driver.tap(ludo.diceImage);
        assertTrue(GameScreen.turnCount < 6);

        driver.run(2);
        Column next = ludo.players[GameScreen.finishCount];
        assertNotSame(me, next);
        // The next seat has no token out, and after two failed tries its third roll is made a 6
        // even though the seed gives 1.
        next.limits = new int[] {2, 3};
        GameDriver.nextRolls(1);
        driver.tap(ludo.diceImage);
        assertEquals(6, GameScreen.turnCount);
    }

    @Test
    public void chooseTokenPrefersACaptureThenLeavingHomeThenTheFurthestMove() {
        LudoScreen ludo = start(1, "vsply");
        Column me = ludo.players[GameScreen.finishCount], other = ludo.players[1 - GameScreen.finishCount];
        put(me.slots[0], 40);
        put(me.slots[1], 10);
        put(me.slots[3], 24);
        put(other.slots[0], 4); // the seats' tracks are 26 squares apart: me 30 is the other's 4
        GameScreen.turnCount = 6;
        // 24 + 6 = 30 lands on the other seat's 4, so the capture wins over every other move.
        assertSame(me.slots[3], ludo.chooseToken(me));

        put(other.slots[0], 8); // a safe square
        // 28 + 6 = 34 is the other's 8, a safe square, so there is no capture and leaving home
        // with slot 2 comes next.
        put(me.slots[3], 28);
        assertSame(me.slots[2], ludo.chooseToken(me));

        GameScreen.turnCount = 3;
        // A 3 cannot bring a token out, so the furthest token, at 40, moves.
        assertSame(me.slots[0], ludo.chooseToken(me));
        me.slots[0].step = 55;
        // 55 + 3 = 58 would overshoot 56, so the next furthest token, at 28, is chosen over the
        // one at 10.
        assertSame(me.slots[3], ludo.chooseToken(me));
    }
}
