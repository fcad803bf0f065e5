/*
 * Decides what happens after a token has finished stepping. Reaching cell 99 or beyond finishes
 * the token. A ladder foot or snake head slides the token to the other end and hands off to
 * LadderRunnable or SnakeRunnable. Any other cell just regroups the tokens there and passes the
 * turn. It reads and writes the screen's turn state through SnakeGameScreen's static accessors,
 * and relies on checkLadder, checkSnake and cellToPosition having just filled ladderEnd, snakeEnd
 * and tokenPosition.
 */
package app.loading;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.GameScreen;
import app.scene.SpriteImage;
import app.scene.WidgetFactory;
import com.badlogic.gdx.math.Interpolation;

class MoveLandingRunnable implements Runnable {
    final SnakeGameScreen screen;
    final SpriteImage token;
    /**
     * steps is the roll that moved the token, so a six keeps the turn on an ordinary landing.
     */
    final int steps;

    MoveLandingRunnable(SnakeGameScreen screen, SpriteImage token, int steps) {
        this.screen = screen;
        this.token = token;
        this.steps = steps;
    }

    @Override
    public void run() {
        // Always true, so finishing a token passes the turn even after a six.
        boolean newPlayer = true;
        if (token.index >=99) {
            System.out.println(" object is red  windoucnt val "+SnakeGameScreen.getFinishedCount(screen));

            // The finished token is marked selected so that turns and cell grouping skip it. Its
            // state keeps its finishing rank, which is 0 for the first finisher.
            token.selected=true;
            token.state=SnakeGameScreen.getFinishedCount(screen);
            token.scale=0.5f;
            token.setScale(0.5f);

            // Finished tokens line up above the top row, a quarter cell apart. For example, the
            // second finisher, with finishedCount 1, sits at boardLeft plus a quarter cell.
            token.setPosition(
                    screen.boardLeft+ (((9f*screen.cellSize)-(9f*screen.cellSize))+((SnakeGameScreen.getFinishedCount(screen)*(screen.cellSize*0.25f)) )),
                    screen.boardTop+ (9 * screen.cellSize+(screen.cellSize*0.25f)));
            SnakeGameScreen.setFinishedCount(screen, (byte)(SnakeGameScreen.getFinishedCount(screen)+1));
            // The count is read after the increment, so the first finisher gets 1st; any count
            // above 3 shows 4th.
            WidgetFactory.createLabel(screen.tokenLayer ,SnakeGameScreen.getFinishedCount(screen)==1?"1st":SnakeGameScreen.getFinishedCount(screen)==2?"2nd":SnakeGameScreen.getFinishedCount(screen)==3?"3rd":"4th" , GameScreen.labelFont, Color.WHITE,
                    SnakeGameScreen.getPlayerIcons(screen)[SnakeGameScreen.getCurrentPlayer(screen)].getX()+(screen.cellSize*1.5f),
                    SnakeGameScreen.getPlayerIcons(screen)[SnakeGameScreen.getCurrentPlayer(screen)].getY()+(screen.cellSize*0.4f), GameScreen.virtualWidth*0.1f, screen.cellSize, true,
                    Touchable.disabled,false, 2);
            // The game ends once only one player is left on the board
            if (SnakeGameScreen.getFinishedCount(screen)+1 == GameScreen.currentPlayer) {
                // Example: with 3 players the second finisher makes the count 2, and 2 + 1 equals
                // 3, so the win screen opens.
                screen.tokenLayer.setTouchable(Touchable.disabled);
                screen.showWinScreen();
            } else {
                screen.passTurn(newPlayer);
            }
        } else {
            System.out.println(" object is not red  "+token.index);
            boolean onLadder = screen.checkLadder(token.index);
            boolean onSnake = screen.checkSnake(token.index);
            if (onLadder) {
                // cellToPosition fills tokenPosition with the ladder top, which the slide below
                // then reads.
                screen.cellToPosition(SnakeGameScreen.getLadderEnd(screen));
                if(!GameScreen.soundOn) GameScreen.redSound.play();
                token.addAction(Actions.sequence(Actions.moveTo(screen.tokenPosition[0], screen.tokenPosition[1] + (screen.cellSize * 0f),
                        0.5f, Interpolation.swingOut), Actions.run(new LadderRunnable(this))));
            } else if (onSnake) {
                if(!GameScreen.soundOn) GameScreen.killSound.play();
                screen.cellToPosition(SnakeGameScreen.getSnakeEnd(screen));
                token.addAction(Actions.sequence(Actions.moveTo(screen.tokenPosition[0], screen.tokenPosition[1] + (screen.cellSize * 0f),
                        0.65f, Interpolation.swingOut), Actions.run(new SnakeRunnable(this))));
            } else {
            System.out.println(" normal found so calling checkmore");
                // steps equals the dice value here, the same value the ladder and snake runnables
                // check.
                screen.arrangeTokensOnCell(token,true);
                // A six gives the same player another roll
                screen.passTurn(this.steps == 6 ? false : newPlayer);
            }
        }
    }
}
