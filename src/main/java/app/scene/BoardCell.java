/*
 * Holds one token's state: its home point, current and last positions, step on the path, and
 * Images for the token, its glow and its pulse. A touch on the token image calls activate(), which
 * checks GameScreen.turnCount against the token's state and GameScreen.cardCount. It then hands
 * the move to the Column in board through arrangeMatches and stepForward. Before a move starts,
 * the other unlocked tokens of that Column stop their scale animation and glow, and every player
 * Column is made untouchable.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.GameScreen;
import app.loading.LudoScreen;

public class BoardCell {
    public boolean activated;
    public int column;
    public Column board;
    public float currentX;
    public float currentY;
    public Group group;
    public Image image;
    public int index;
    public Image pulse;
    public Image glow;
    public float originX;
    public float originY;
    public float lastX;
    public float lastY;
    public int row;
    public float scaleFactor;
    /**
     * Starts at -1 from the constructor; activate() moves an activated token only while step +
     * turnCount is below GameScreen.cardCount.
     */
    public int step;
    /**
     * Locked tokens are skipped when activate() resets the other tokens' scale and glow.
     */
    public boolean locked;

    public BoardCell(float x, float y, int index, Column board) {
        this.originX = x;
        this.originY = y;
        this.index = index;
        this.board = board;
        this.currentX = x;
        this.currentY = y;
        this.step = -1;
        this.scaleFactor = 1.0f;
    }

    public void addTouchListener() {
        this.image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer activates; returning false does not claim the touch, so
                // this listener gets no touchUp or drag for it.
                if (pointer == 0) {
                    System.out.println(BoardCell.this.activated + " touch on " + BoardCell.this.step + "  parent " + BoardCell.this.board.index + " childAr  " + BoardCell.this.index + " dice " + GameScreen.turnCount);
                    BoardCell.this.activate();
                }
                return false;
            }
        });
    }

    /**
     * clearActions stops a pulse that is still running, so each call restarts from scale 0.2,
     * grows to 0.7 and shrinks to 0, each step taking 0.2 s.
     */
    public void pulse(float x, float y) {
        this.pulse.setVisible(true);
        this.pulse.setScale(0.2f);
        this.pulse.clearActions();
        this.pulse.setPosition(x, y);
        this.pulse.addAction(Actions.sequence(new Action[]{Actions.scaleTo(0.7f, 0.7f, 0.2f), Actions.scaleTo(0.0f, 0.0f, 0.2f)}));
    }

    /**
     * Records the position of the square the token is leaving.
     */
    public void markPosition(float x, float y) {
        this.lastX = x;
        this.lastY = y;
    }

    public void hideGlow() {
        this.glow.setVisible(false);
        this.glow.clearActions();
    }

    // Moves an already active token by the dice value, or brings a new token into play on a six.
    public void activate() {
        int i;
        // For an activated token with step 50 and cardCount 56, turnCount 4 gives 54 and the token
        // moves, while turnCount 6 gives 56 and nothing happens. A token that is not yet activated
        // moves only on a six.
        if (!this.activated || this.step + GameScreen.turnCount >= GameScreen.cardCount) {
            if (!this.activated && GameScreen.turnCount == 6) {
                for (i = 0; i < this.board.slots.length; i++) {
                    if (!this.board.slots[i].locked) {
                        this.board.slots[i].image.clearActions();
                        this.board.slots[i].image.setScale(this.board.slots[i].scaleFactor);
                        this.board.slots[i].hideGlow();
                    }
                }
                // Removing and re-adding makes the image the group's last child, so it draws above
                // the other tokens.
                this.image.remove();
                this.group.addActor(this.image);
                for (Column player : LudoScreen.instance.players) {
                    player.setTouchable(Touchable.disabled);
                }
                this.board.arrangeMatches(this, false);
                if (!GameScreen.soundOn) {
                    GameScreen.coinSound.play();
                }
                System.out.println(" activating childAr " + this.index);
                // A new token is marked and counted before stepForward starts it at path index 0,
                // while an activated token passes turnCount - 1 instead.
                this.activated = true;
                this.board.activeCount++;
                this.board.stepForward(this, this.board.path, 0);
            }
            return;
        }
        for (i = 0; i < this.board.slots.length; i++) {
            if (!this.board.slots[i].locked) {
                this.board.slots[i].image.clearActions();
                this.board.slots[i].image.setScale(this.board.slots[i].scaleFactor);
                this.board.slots[i].hideGlow();
            }
        }
        this.image.remove();
        this.group.addActor(this.image);
        System.out.println(this.index + " childAr is already  activated ");
        for (int j = 0; j < LudoScreen.instance.players.length; j++) {
            LudoScreen.instance.players[j].setTouchable(Touchable.disabled);
        }
        this.board.arrangeMatches(this, false);
        if (!GameScreen.soundOn) {
            GameScreen.coinSound.play();
        }
        // The 0.1 s squeeze runs before stepForward, and turnCount is read when the Runnable runs,
        // not at the moment of the touch.
        this.image.addAction(Actions.sequence(new Action[]{Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.run(new Runnable() {
            @Override
            public void run() {
                BoardCell.this.board.stepForward(BoardCell.this, BoardCell.this.board.path, GameScreen.turnCount - 1);
            }
        })}));
    }

    public void showGlow() {
        this.glow.setVisible(true);
        this.glow.clearActions();
        // The glow copies the token's current scale and sits a tenth of LudoScreen.tokenSize down
        // and left of it. It spins 90 degrees every 0.35 s until hideGlow clears it.
        this.glow.setScale(this.image.getScaleX(), this.image.getScaleY());
        this.glow.setPosition(this.image.getX() - (LudoScreen.tokenSize * 0.1f), this.image.getY() - (LudoScreen.tokenSize * 0.1f));
        this.glow.addAction(Actions.forever(Actions.sequence(new Action[]{Actions.rotateBy(90.0f, 0.35f)})));
    }

    @Override
    public String toString() {
        return "index " + this.index + "  parent " + this.board.index + " pos [" + this.column + "," + this.row + "] step " + this.step;
    }
}
