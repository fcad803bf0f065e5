package com.common.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.time.Duration;
import java.util.Random;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.game.GameScreen;
import app.loading.GameMenuScreen;

/** Starts AndroidLauncher and drives it as a user would: frames, taps on the game view, keys. */
final class GameDriver {
    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher launcher;
    final View gameView;

    GameDriver() {
        GameScreen.instance = null; // an earlier test's game, left on its menu, is not this one's
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // The game view is the layout's first child, and the two ad banners follow it.
        gameView = launcher.layout.getChildAt(0);
        // Waits at most 60 half-second runs, 30 seconds of frames, for loading to reach the menu.
        // It does not fail by itself if the menu never shows.
        for (int i = 0; i < 60 && (GameScreen.instance == null || !(GameScreen.instance.getScreen() instanceof GameMenuScreen)); i++)
            run(0.5);
    }

    /**
     * Lets the main looper run the game's frames for the given seconds, frame by frame, with a
     * real millisecond between frames for the asset loader's thread.
     */
    void run(double seconds) {
        // Steps of 16 ms match the launcher's frame delay, so each step lets about one frame run.
        // One second is 63 steps.
        for (long t = 0; t < seconds * 1000; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Touches the centre of the actor on the game view, then lets the tap's animation play. */
    void tap(Actor actor) {
        Stage stage = actor.getStage();
        // Converts the actor's centre into the screen pixels that touch events carry. Stage y runs
        // up and screen y runs down.
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no drag.
        gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
        run(1);
    }

    /** Taps the first visible, touchable actor with this name on the stage. */
    void tap(Stage stage, String name) {
        Actor actor = find(stage.getRoot(), name);
        if (actor == null)
            throw new AssertionError("no touchable actor named " + name);
        tap(actor);
    }

    static Actor find(Actor actor, String name) {
        // A hidden or untouchable actor hides its whole subtree, so a button inside a closed
        // dialog is not found.
        if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled)
            return null;
        if (name.equals(actor.getName()))
            return actor;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, name);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first actor, depth first, that passes the test. */
    static Actor find(Actor actor, Predicate<Actor> test) {
        // Unlike the search by name, this one also looks inside hidden and untouchable actors.
        if (test.test(actor))
            return actor;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Seeds the dice so that the next rolls show these faces. */
    static void nextRolls(int... faces) {
        // Each face is checked as nextInt(6) + 1, one draw per roll, over seeds 0 to 2^20 - 1.
        // Five faces need about 6^5 = 7776 seeds on average, well inside that range.
        for (long seed = 0; seed < 1 << 20; seed++) {
            Random r = new Random(seed);
            int i = 0;
            while (i < faces.length && r.nextInt(6) + 1 == faces[i])
                i++;
            if (i == faces.length) {
                // A new Random with the found seed is needed because r has already used up its
                // draws.
                GameScreen.random = new Random(seed);
                return;
            }
        }
        throw new AssertionError("no seed rolls these faces");
    }

    /** Presses and releases the back key on the activity. */
    void back() {
        // Both down and up go to the activity, so a caught back key is consumed on both.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(1);
    }
}
