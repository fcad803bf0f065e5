/*
 * Runs a snakes-and-ladders match on a 10 by 10 board whose cells are indexed 0 to 99, for the
 * number of players held in GameScreen.currentPlayer. show loads the dice frames and background,
 * then setupBoard builds the icons, badges, tokens, dice and board and starts the first turn. Each
 * turn flows passTurn, then a dice tap or a CPU roll into rollDice, then moveTokenAlongPath, then
 * MoveLandingRunnable, which applies ladders and snakes through LadderRunnable and SnakeRunnable
 * and calls passTurn again. These steps share currentPlayer, diceValue, finishedCount, ladderEnd,
 * snakeEnd and the scratch tokenPosition, so each step reads them right after the previous one
 * writes them. Back or Escape and the Back button open a quit dialog, and the match ends in a win
 * screen offering Home and Replay.
 */
package app.loading;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import app.game.GameScreen;
import app.scene.AnimatedActor;
import app.scene.SpriteImage;
import app.scene.WidgetFactory;
import app.storage2.GameServices;

public class SnakeGameScreen extends InputAdapter implements Screen {
    /**
     * Animated dice shown while a roll plays. It is static, so every SnakeGameScreen instance
     * shares the one most recently built by setupBoard.
     */
    public static AnimatedActor dice;
    /**
     * Destination cells written by checkLadder and checkSnake only on a match and read by the
     * landing runnables straight afterwards; a failed check leaves the old value in place.
     */
    private int ladderEnd;
    private int snakeEnd;
    Group winGroup;
    Group quitGroup;
    /**
     * Board geometry set by setupBoard. boardLeft and boardTop are the x and y of cell 0, and rows
     * stack upward from there by cellSize, since cellToPosition adds row times cellSize to
     * boardTop.
     */
    float boardTop;
    float boardLeft;
    float cellSize;
    /**
     * Six frames loaded in show before setupBoard hands them to the animated dice.
     */
    TextureRegion[] diceFrames;
    /**
     * Dice face that travels between player icons, is tapped to roll and shows the rolled value.
     * It is named animation so the tokenLayer listener can recognise taps on it.
     */
    private Image diceImage;
    /**
     * Last roll, from 1 to 6. The ladder and snake runnables also read it to decide whether the
     * same player goes again.
     */
    private byte diceValue;
    /**
     * Index into tokens, playerIcons and playerBadges for the player whose turn it is; passTurn
     * wraps it to 0 at playerCount.
     */
    private byte currentPlayer;
    /**
     * Copied from GameScreen.currentPlayer in show; passTurn wraps the turn index against it.
     */
    private byte playerCount;
    /**
     * One token per player, indexed like the players. A token's index is its cell, selected marks
     * it finished, state holds its finishing rank, scale its resting scale, and originX and
     * originY its last two rolls.
     */
    private SpriteImage[] tokens;
    /**
     * Small token pictures beside each player's icon; pulseImage makes the current player's one
     * pulse.
     */
    private Image[] playerBadges;
    /**
     * Number of tokens that have reached the last cell. Before being incremented it is also the
     * rank stored for the next finisher, so the first finisher gets 0.
     */
    private byte finishedCount;
    /**
     * Avatar images whose positions anchor the dice target and the finishing-rank labels.
     */
    private Image[] playerIcons;
    /**
     * While true, render still draws but stops advancing both stages' actions, so all animations
     * freeze.
     */
    boolean paused;
    /**
     * Stops Back or Escape from opening the quit dialog. It is set when the dialog or win screen
     * opens and cleared when the dialog is dismissed or the screen is left.
     */
    boolean inputLocked;
    /**
     * Scratch target for the dice image's move to the current player's icon. Its x and y fields
     * are read back.
     */
    private  Vector2 diceTarget=new Vector2();
    float[] tokenPosition = new float[2];

    /**
     * Scratch list that each arrangeTokensOnCell call rebuilds from scratch.
     */
    ArrayList<SpriteImage> cellTokens=new ArrayList <>();
    public Stage stage;
    public AssetManager assets;
    /**
     * boardLayer holds icons, badges and name labels and takes no touches. tokenLayer holds
     * tokens, the dice and the board picture and receives dice taps. menuGroup holds the Back
     * button.
     */
    Group boardLayer;
    Group tokenLayer;
    /**
     * Lives on the shared GameScreen.uiStage rather than this screen's stage, so render draws it
     * first and dispose must remove it from there.
     */
    private Group backgroundGroup;
    Group menuGroup;

    /**
     * Only creates the layers and adds them to the stages; show builds the game itself later.
     * boardLayer is added before tokenLayer and menuGroup, so it is drawn beneath them.
     */
    public SnakeGameScreen(Stage stage,AssetManager assets) {
        this.stage = (stage);
        this.assets = assets;
        boardLayer = new Group();
        boardLayer.setTouchable(Touchable.disabled);
        this.stage.addActor(boardLayer);
        tokenLayer = new Group();
        this.stage.addActor(tokenLayer);
        backgroundGroup=new Group();
        GameScreen.uiStage.addActor(backgroundGroup);
        menuGroup = new Group();
        stage.addActor(menuGroup);

    }

    /**
     * Package-level static accessors let the landing runnables and the anonymous callbacks below
     * read and write the private turn state.
     */
    static byte getDiceValue(SnakeGameScreen screen) {
        return screen.diceValue;
    }

    static Image[] getPlayerBadges(SnakeGameScreen screen) {
        return screen.playerBadges;
    }

    static SpriteImage[] getTokens(SnakeGameScreen screen) {
        return screen.tokens;
    }

    static Image getDiceImage(SnakeGameScreen screen) {
        return screen.diceImage;
    }

    static Image[] getPlayerIcons(SnakeGameScreen screen) {
        return screen.playerIcons;
    }

    static int getLadderEnd(SnakeGameScreen screen) {
        return screen.ladderEnd;
    }

    static int getSnakeEnd(SnakeGameScreen screen) {
        return screen.snakeEnd;
    }

    static byte getCurrentPlayer(SnakeGameScreen screen) {
        return screen.currentPlayer;
    }

    static byte getFinishedCount(SnakeGameScreen screen) {
        return screen.finishedCount;
    }

    static void setDiceValue(SnakeGameScreen screen, byte value) {
        screen.diceValue = value;
    }

    static void setFinishedCount(SnakeGameScreen screen, byte value) {
        screen.finishedCount = value;
    }

    /**
     * Runs when the screen is replaced: it clears the tokens and dice, releases the key lock and
     * removes every layer from the stages.
     */
    @Override
    public void hide() {
        clearBoard();
        inputLocked=false;
        dispose();
    }

    /**
     * Advances to the next player when newPlayer is true, or keeps the current one when it is
     * false, then sends that player the dice. Once winGroup exists it does nothing, which stops
     * turns after the win screen opens. Finished tokens are skipped by recursing with true. For
     * example, with 3 players, current player 1 and token 2 finished: 1 becomes 2, token 2 is
     * selected, so the recursion moves to 3, wraps to 0 and stops there.
     */
    public void passTurn(boolean newPlayer) {
        if (this.winGroup == null){
            if(newPlayer) {
                currentPlayer++;
            }

            // Wraps any index at or past playerCount, not only one that was just incremented.
            if (currentPlayer >= playerCount) {
                currentPlayer = 0;
            }

            // Players who already finished are skipped
            if(tokens[currentPlayer].selected){
                passTurn(true);
                return;
            }

            // Touch on the dice and tokens stays off while the dice travels; the completion
            // callback turns it back on only for a human player.
            this.diceImage.setTouchable(Touchable.disabled);
            this.tokenLayer.setTouchable(Touchable.disabled);
            // The target is the current player's icon nudged right by 0.05 and up by 0.225 of a
            // cell; the dice image slides there over 0.51 seconds.
            diceTarget .set(playerIcons[currentPlayer].getX() +(0.05f*cellSize),
                    playerIcons[currentPlayer].getY()+((0.225f*cellSize)));
            // The animated dice gets the image's position before the slide and again in the
            // callback once the slide ends, so it appears where the image stopped.
            dice.moveTo(this.diceImage.getX(), this.diceImage.getY());
            this.diceImage.addAction(Actions.sequence(Actions.moveTo(diceTarget.x,
                    diceTarget.y, 0.51f, Interpolation.smooth), Actions.run(new Runnable() {
                @Override
                public void run() {
                    dice.moveTo(getDiceImage(SnakeGameScreen.this).getX(), getDiceImage(SnakeGameScreen.this).getY());
                    getDiceImage(SnakeGameScreen.this).setVisible(true);
                    dice.setVisible(true);
                    // Only the current player's badge pulses, because pulseImage first stops every
                    // badge.
                    pulseImage(getPlayerBadges(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)]);
                    // A CPU player rolls at once without a tap. A human player gets the dice
                    // enabled and waits for the tokenLayer listener to call rollDice.
                    if (!isHumanTurn(getCurrentPlayer(SnakeGameScreen.this))) {
                        System.out.println(" cpu turn ");
                        rollDice();
                    } else if (isHumanTurn(getCurrentPlayer(SnakeGameScreen.this))) {
                        System.out.println(" user " +getCurrentPlayer(SnakeGameScreen.this)+ " turn ");
                        getDiceImage(SnakeGameScreen.this).setTouchable(Touchable.enabled);
                        tokenLayer.setTouchable(Touchable.childrenOnly);
                    }

                }
            })));
        }
    }

    /**
     * Lays out the tokens that share token's cell. With self true, token is counted and placed
     * first. With self false it is left out, which rollDice uses to regroup the tokens staying
     * behind before the current one moves away. Other tokens are counted only if they are
     * unfinished and have a non-negative index on token's cell.
     */
    public  void arrangeTokensOnCell(SpriteImage token,boolean self) {
         cellTokens.clear();
        if(self)cellTokens.add(token);
        for (byte i = 0;i<tokens.length; i=(byte)(i+1)){
            SpriteImage currentToken=tokens[i];
            if(!currentToken.selected && token!=currentToken){
                if(currentToken.index>=0 && currentToken.index==token.index){
                    cellTokens.add(currentToken);
                }
            }
        }
        System.out.println(" checking more than  "+self +"  "+cellTokens.size());
        // A lone token is moved back to the cell's full position. For example, if two tokens share
        // cell 13 and one leaves with self false, the other returns from its half-cell slot to the
        // cell position.
        if (cellTokens.size() == 1) {
            SpriteImage lastToken=cellTokens.get(cellTokens.size()-1);
            cellToPosition(lastToken.index);
            lastToken.scale=1f;
            lastToken.setScale(token.scale);
            lastToken.setPosition(tokenPosition[0], tokenPosition[1]);

        }else if (cellTokens.size() > 1) {
            // Several tokens share the cell: shrink them and lay them out in a 2x2 grid
            SpriteImage first =null;
            // The first token is re-anchored at the cell position on each pass, and the others are
            // offset from it by half a cell: slot 1 to the right, slot 2 above and slot 3
            // above-right. Only indices 0 to 3 have slots.
            for (byte i=0; i<cellTokens.size();i=(byte)(i+1)) {
                SpriteImage cur = cellTokens.get(i);

                if(i==0){
                    first=cur;
                }

                if(first!=null) {
                    cellToPosition(first.index);
                    first.setPosition(tokenPosition[0], tokenPosition[1]);
                }
                cur.scale=0.5f;
                cur.setScale(0.5f);

                if (i == 0) {
                    first.setPosition(first.getX(), first.getY());
                } else if (i == 1) {
                    cur.setPosition(first.getX() + (cellSize * 0.5f), first.getY());
                } else if (i == 2) {
                    cur.setPosition(first.getX(), first.getY() + (cellSize * 0.5f));
                } else if (i == 3) {
                    cur.setPosition(first.getX() + (cellSize * 0.5f), first.getY() + (cellSize * 0.5f));
                }

            }


        }

    }
    /**
     * Removes the dice image and all tokens and resets finishedCount. The tokens array must
     * already exist from setupBoard because the array itself is not null-checked. Each element is
     * null-checked and then nulled, so a second call finds nothing left to remove.
     */
    public void clearBoard() {
        if (this.diceImage != null) {
            this.diceImage.clear();
            this.diceImage.remove();
            this.diceImage = null;
        }

        int i;
        for(i = 0; i < this.tokens.length; ++i) {
            if (this.tokens[i] != null) {
                this.tokens[i].clear();
                this.tokens[i].remove();
                this.tokens[i] = null;
            }
        }


        if (this.tokenLayer != null) {
            this.tokenLayer.clear();
        }
        finishedCount=0;

    }

    /**
     * Stops any pulse on every badge and restores its scale and rotation, then makes img pulse
     * forever between scale 1.0 and 1.1, 0.1 seconds each way. Only badges are stopped here, so a
     * pulse on any other image is not cleared by the next call.
     */
    public void pulseImage(Image img) {

        for (byte i = 0;i<playerBadges.length; i=(byte)(i+1)){
            playerBadges[i].clearActions();
            playerBadges[i].setScale(1f);
            playerBadges[i].setRotation(0f);
        }
        img.addAction(Actions.sequence(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F,
                1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)))));
    }
    /**
     * Plays a roll: it hides the dice image, restarts the animated dice and, 0.6 seconds later,
     * picks the value, shows its face and moves the current token. The value is chosen only inside
     * the delayed callback, so diceValue still holds the previous roll during the animation.
     */
    public void rollDice() {
       if(!GameScreen.soundOn) GameScreen.diceSound.play();
        this.diceImage.setVisible(false);
        dice.reset();

        this.diceImage.addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
            @Override
            public void run() {
                setDiceValue(SnakeGameScreen.this,(byte)(GameScreen.random.nextInt(6) + 1));
                if (getDiceValue(SnakeGameScreen.this) < 1 || getDiceValue(SnakeGameScreen.this) > 6) {
                    setDiceValue(SnakeGameScreen.this,(byte)(1));
                }

                // No third six in a row
                if (getTokens(SnakeGameScreen.this)[ getCurrentPlayer(SnakeGameScreen.this)].originX == 6.0F &&
                        getTokens(SnakeGameScreen.this)[ getCurrentPlayer(SnakeGameScreen.this)].originY == 6.0F) {
                    if (getDiceValue(SnakeGameScreen.this) == 6) {
                        setDiceValue(SnakeGameScreen.this,(byte)( GameScreen.random.nextInt(5) + 1));
                    }
                }
                System.out.println("dice animation finished and value "+getDiceValue(SnakeGameScreen.this));
                // The current token's originX and originY keep its last two rolls: the older one
                // shifts into originX and this roll into originY. For example, rolls of 6 then 6
                // leave both at 6.0, so a third 6 is redrawn from 1 to 5; a following 3 would make
                // them 6 and 3.
                getTokens(SnakeGameScreen.this)[ getCurrentPlayer(SnakeGameScreen.this)].originX = getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)].originY;
                getTokens(SnakeGameScreen.this)[ getCurrentPlayer(SnakeGameScreen.this)].originY = getDiceValue(SnakeGameScreen.this);
                getDiceImage(SnakeGameScreen.this).setVisible(true);
                if (getDiceValue(SnakeGameScreen.this) > 0 && getDiceValue(SnakeGameScreen.this) <= 6) {
                    // The face picture is chosen by value, as assetDir followed by the digit and
                    // .png.
                    getDiceImage(SnakeGameScreen.this).setDrawable(new SpriteDrawable(new Sprite(
                            WidgetFactory.createLabelImage(GameScreen.assetDir + getDiceValue(SnakeGameScreen.this) + ".png"))));
                }

                // The move is made only if it stays within cell 99. From index 95, a 4 reaches 99
                // and moves, but a 5 would reach 100, so the turn passes, even on a six. Both the
                // human and CPU branches move the token straight away; only the human branch
                // re-enables touch on the token layer.
                if (isHumanTurn(getCurrentPlayer(SnakeGameScreen.this)) &&
                        getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)].index + getDiceValue(SnakeGameScreen.this) < 100) {
                    arrangeTokensOnCell(getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)],false);
                    getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)].addAction(Actions.sequence(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F,
                            1.1F, 0.15F), Actions.scaleTo(1.0F, 1.0F, 0.15F)))));
                    moveTokenAlongPath(getTokens(SnakeGameScreen.this)[ getCurrentPlayer(SnakeGameScreen.this)], getDiceValue(SnakeGameScreen.this));
                    SnakeGameScreen.this.tokenLayer.setTouchable(Touchable.childrenOnly);
                    System.out.println(getCurrentPlayer(SnakeGameScreen.this)+ "  waiting for user touch to move ");
                }else  if (!isHumanTurn(getCurrentPlayer(SnakeGameScreen.this)) &&
                        getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)].index + getDiceValue(SnakeGameScreen.this) < 100) {
                    arrangeTokensOnCell(getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)],false);
                    getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)].addAction(Actions.sequence(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F,
                            1.1F, 0.15F), Actions.scaleTo(1.0F, 1.0F, 0.15F)))));
                    moveTokenAlongPath(getTokens(SnakeGameScreen.this)[getCurrentPlayer(SnakeGameScreen.this)], getDiceValue(SnakeGameScreen.this));
                }   else {
                    passTurn(true);
                }
            }
        })));

    }

    // Board cells snake back and forth: odd rows run right to left
    public void cellToPosition(int index) {
        // Writes into the shared tokenPosition instead of returning a value. For example, index 13
        // is row 1, which is odd, so x is boardLeft plus (9 - 3) cells and y is boardTop plus 1
        // cell. Index 99 is row 9, also odd, so it sits at boardLeft, nine rows up.
        float[] target=tokenPosition ;
        int row = index / 10;
        if (row % 2 == 0) {
            target[0] = (boardLeft+(index % 10) * cellSize);
        } else {
            target[0] = (boardLeft+(9f*cellSize-(index % 10) * cellSize));
        }
        target[1] = (boardTop+row * cellSize);
    }

    /**
     * Builds a new match from the settings in GameScreen: its currentPlayer is the player count,
     * its diceValue is the number of human players as isHumanTurn reads it, and moveCount is only
     * logged. It ends by starting the first turn and installing the touch listeners for the dice
     * and the Back button.
     */
    public void setupBoard() {
        System.out.println(" total muser  mcpu "+GameScreen.currentPlayer+"  "+
                GameScreen.diceValue+"  "+GameScreen.moveCount);
        // The board spans 90% of the width, with a 5% margin on each side, split into 10 cells.
        // For example, with width 1000 and height 2000: boardLeft is 50, cellSize 90,
        // verticalSpace 2000 - 1050 = 950, and boardTop = 2000 - 475 - 900 + 90 = 715.
        float ar = GameScreen.virtualWidth ;
        boardLeft = ar*0.05f;
        float h = GameScreen.virtualHeight;
        float boardSize = ar - 2 * boardLeft;
        cellSize = boardSize / 10f;
        float totalSize = cellSize * 10f;
        float verticalSpace = h - 1.05f * ar;
        boardTop = h - verticalSpace / 2f - totalSize+cellSize;

        // The first dice face is random. The starting player is drawn from 0 to
        // GameScreen.diceValue - 1, so the first turn always goes to a human player.
        this.diceValue = (byte) (GameScreen.random.nextInt(6) + 1);
        playerTurnFlag = (byte)GameScreen.random.nextInt( 2);
        this.currentPlayer = (byte)GameScreen.random.nextInt(GameScreen.diceValue);
        int count = GameScreen.currentPlayer;
        // All three per-player arrays are sized to the player count.
        tokens = new SpriteImage[count];
        playerIcons = new Image[count];
        playerBadges = new Image[count];
        float tokenSize = cellSize*0.75f;

        // With two players, player 0's icon and badge sit bottom-left and player 1's top-right.
        // With more players, 0 is bottom-left, 1 top-left, 2 top-right, and 3, when present,
        // bottom-right.
        if (GameScreen.currentPlayer == 2) {
            this.playerIcons[0] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.avatarPaths[0] + ".png", boardLeft,
                    GameScreen.virtualHeight*0.12f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerIcons[1] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.avatarPaths[1] + ".png", GameScreen.virtualWidth*0.575f,
                    GameScreen.virtualHeight*0.89f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                    Touchable.disabled,assets);

            this.playerBadges[0] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[0] + ".png", GameScreen.virtualWidth*0.225f,
                    GameScreen.virtualHeight*0.12f,tokenSize,tokenSize,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerBadges[1] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[1] + ".png", GameScreen.virtualWidth*0.75f,
                    GameScreen.virtualHeight*0.89f,tokenSize,tokenSize,1f,1f, true,
                    Touchable.disabled,assets);

            // Tokens wait in a row at 24% of the height, starting at boardLeft and spaced 1.1
            // cells apart.
            for (byte i = 0; i < GameScreen.currentPlayer; i=(byte)(i+1)) {
                tokens[i] = new SpriteImage(tokenLayer ,WidgetFactory.createTexture(GameScreen.assetDir + GameScreen.tokenPaths[i] + ".png", assets), i, boardLeft + (i * (cellSize*1.1f)),
                        GameScreen.virtualHeight*0.24f,cellSize,cellSize,1f, true,
                        Touchable.disabled);
            }

        } else{
            this.playerIcons[0] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.avatarPaths[0] + ".png", boardLeft,
                    GameScreen.virtualHeight*0.12f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerIcons[1] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.avatarPaths[1] + ".png", boardLeft,
                    GameScreen.virtualHeight*0.89f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerIcons[2] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.avatarPaths[2] + ".png", GameScreen.virtualWidth*0.575f,
                    GameScreen.virtualHeight*0.89f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                    Touchable.disabled,assets);
            if (GameScreen.currentPlayer == 4) {
                this.playerIcons[3] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir  + GameScreen.avatarPaths[3] + ".png", GameScreen.virtualWidth*0.575f,
                        GameScreen.virtualHeight*0.12f,cellSize*1.7f,cellSize*1.7f,1f,1f, true,
                        Touchable.disabled,assets);
            }

            this.playerBadges[0] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[0] + ".png", GameScreen.virtualWidth*0.225f,
                    GameScreen.virtualHeight*0.12f,tokenSize,tokenSize,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerBadges[1] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[1] + ".png", GameScreen.virtualWidth*0.225f,
                    GameScreen.virtualHeight*0.89f,tokenSize,tokenSize,1f,1f, true,
                    Touchable.disabled,assets);
            this.playerBadges[2] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[2] + ".png", GameScreen.virtualWidth*0.75f,
                    GameScreen.virtualHeight*0.89f,tokenSize,tokenSize,1f,1f, true,
                    Touchable.disabled,assets);
            if (GameScreen.currentPlayer == 4) {
                this.playerBadges[3] = WidgetFactory.createImage(boardLayer, GameScreen.assetDir + GameScreen.tokenPaths[3] + ".png", GameScreen.virtualWidth*0.75f,
                        GameScreen.virtualHeight*0.12f,tokenSize,tokenSize,1f,1f, true,
                        Touchable.disabled,assets);
            }


            for (byte i = 0; i < GameScreen.currentPlayer; i=(byte)(i+1)) {
                tokens[i] = new SpriteImage(tokenLayer, WidgetFactory.createTexture(GameScreen.assetDir + GameScreen.tokenPaths[i] + ".png", assets),i, boardLeft + (i * (cellSize*1.1f)),
                        GameScreen.virtualHeight*0.24f,cellSize,cellSize,1f, true,
                        Touchable.disabled);
            }
        }
        // Each name label sits beside its player's icon, offset right and up by fractions of the
        // width.
        WidgetFactory.createLabel(boardLayer, GameScreen.playerNames[0].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
                playerIcons[ 0].getX()+(ar*0.22f),
                playerIcons[ 0].getY()+(ar*0.06f), cellSize, cellSize, true,
                Touchable.disabled,false,2);



        if (GameScreen.currentPlayer == 2) {
            WidgetFactory.createLabel(this.boardLayer, GameScreen.playerNames[1].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
                    this.playerIcons[ 1].getX()+(0.22f*ar),
                    this.playerIcons[ 1].getY()+ (ar*0.06f), cellSize, cellSize, true,
                    Touchable.disabled,false,2);
        } else {
            for (byte i = 1; i < GameScreen.currentPlayer; i=(byte)(i+1) ) {
                WidgetFactory.createLabel(boardLayer, GameScreen.playerNames[i].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
                        playerIcons[ i].getX()+(ar*0.22f),
                        playerIcons[ i].getY()+(ar*0.06f), cellSize, cellSize, true,
                        Touchable.disabled,false,2);
            }
        }



        // Each token keeps its player's name so showWinScreen can name the winner.
        for (byte i= 0; i < GameScreen.currentPlayer; i= (byte)(i+1)) {
            this.tokens[i].text = GameScreen.playerNames[i];
        }

        diceTarget.set(playerIcons[currentPlayer].getX() +(0.1f*cellSize),(playerIcons[currentPlayer].getY()+((0.15f*cellSize))));

        // The dice image starts beside the starting player's icon and is one and a half cells
        // wide.
        this.diceImage = WidgetFactory.createImage(tokenLayer, GameScreen.assetDir   + this.diceValue + ".png", diceTarget .x,diceTarget .y,cellSize*1.5f,cellSize*1.5f,1f,1f, true,
                Touchable.disabled,assets);
        // This name is what the tokenLayer listener matches to detect a dice tap.
        diceImage.setName("animation");
        dice = new AnimatedActor(tokenLayer, diceFrames, 0.1f,
                Animation.PlayMode.NORMAL,this.diceImage.getX(),this.diceImage.getY(),cellSize*1.5f,cellSize*1.5f);
        // The board picture is added to tokenLayer after the tokens and dice and takes no touches,
        // so a hit test passes through it to the actors beneath.
        WidgetFactory.createImage(tokenLayer, GameScreen.assetDir + "snakebg.jpg",boardLeft,boardTop,cellSize*10,cellSize*10,1f,1f, true,
                Touchable.disabled,assets);


        // Starts the first turn without advancing currentPlayer.
        passTurn(false);
        // Only the first pointer counts, and only actors with a name react. Every named hit plays
        // the coin sound. A hit on the dice disables the dice and tokens before rolling, so a
        // second tap cannot start another roll. Returning false means this listener does not keep
        // the touch.
        tokenLayer.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    Actor hitToken = tokenLayer.hit(x, y, true);
                    System.out.println(hitToken+"  touch down of groupobject "+x+"  "+y);
                    if (hitToken != null && hitToken.getName() != null) {
                        if(!GameScreen.soundOn)  GameScreen.coinSound.play();
                        if (hitToken.getName().equals("animation")) {
                            System.out.println(" touch on animation ");
                            getDiceImage(SnakeGameScreen.this).setTouchable(Touchable.disabled);
                            tokenLayer.setTouchable(Touchable.disabled);
                            rollDice();
                        }
                    }
                }

                return false;
            }
        });

      // The Back button's user object is its label container, which the menu listener scales along
      // with the button.
      Actor   back = WidgetFactory.createNamedImage(menuGroup,GameScreen.assetDir +  "btn1.png", GameScreen.virtualWidth*0.84f,
                GameScreen.virtualHeight*0.27f,GameScreen.virtualWidth*0.15f,GameScreen.virtualWidth*0.1f,1f,
                true,Touchable.enabled,"back",assets);
        back.setUserObject(WidgetFactory.createLabelContainer(menuGroup,  "Back",GameScreen.smallFont,Color.WHITE, back.getX()+ (back.getWidth()*0.33f),back.getY() + (back.getHeight()*0.33f),
                GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));




        // A tap disables menuGroup; only the quit dialog's No button turns it back on. After the
        // press animation, a button named back opens the quit dialog.
        menuGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    Actor hitToken = menuGroup.hit(x, y, true);
                    if (hitToken != null && hitToken.getName() != null) {
                        menuGroup.setTouchable(Touchable.disabled);
                        if(!GameScreen.soundOn)  GameScreen.touchSound.play();
                        Container cont = (Container<Label>) hitToken.getUserObject();
                        if(cont!=null) cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                        hitToken.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if ("back".equalsIgnoreCase(hitToken.getName())) {
                                    showQuitDialog();
                                }
                            }
                        })));
                    }
                }

                return false;
            }
        });
    }

    // Stores the top of the ladder in ladderEnd when the cell is a ladder foot
    public boolean checkLadder(int index) {
        // No ladder top is itself a ladder foot or a snake head, so LadderRunnable needs no second
        // check after the jump. For example, landing on 27 sets ladderEnd to 83.
        if (index == 3) {
            ladderEnd = 13;
            return true;
        } else if (index == 8) {
            ladderEnd = 30;
            return true;
        }else if (index == 19) {
            ladderEnd = 37;
            return true;
        }else if (index == 27) {
            ladderEnd = 83;
            return true;
        }else if (index == 39) {
            ladderEnd = 58;
            return true;
        }else if (index == 50) {
            ladderEnd = 66;
            return true;
        }else if (index == 62) {
            ladderEnd = 80;
            return true;
        }else if (index == 70) {
            ladderEnd = 90;
            return true;
        }else return false;
    }

    // Stores the tail of the snake in snakeEnd when the cell is a snake head
    public boolean checkSnake(int index) {
        // Snake heads never coincide with ladder feet, so the order of the two checks in
        // MoveLandingRunnable does not change the result, and no snake tail is a ladder foot or a
        // snake head. For example, landing on 98 sets snakeEnd to 77.
        if (index == 16) {
            snakeEnd = 6;
            return true;
        }else if (index == 53) {
            snakeEnd = 33;
            return true;
        }else if (index == 61) {
            snakeEnd = 18;
            return true;
        }else if (index == 63) {
            snakeEnd = 59;
            return true;
        }else if (index == 86) {
            snakeEnd = 23;
            return true;
        }else if (index == 92) {
            snakeEnd = 72;
            return true;
        }else if (index == 94) {
            snakeEnd = 74;
            return true;
        }
        else if (index == 98) {
            snakeEnd = 77;
            return true;
        }
        else return false;
    }

    /**
     * pause and resume only toggle paused, which render checks; nothing else is saved or restored.
     */
    @Override
    public void resume() {
        paused = false;
    }

    // The first players in turn order are human, the rest are played by the CPU
    public boolean isHumanTurn(byte curPlayer) {
        // For example, with GameScreen.diceValue 1 only player 0 is human.
        return curPlayer < GameScreen.diceValue;
    }

    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Steps token forward one cell at a time, spaces times, 0.25 seconds apart, then runs
     * MoveLandingRunnable to handle the landing. For example, from index 10 with spaces 3 the
     * token visits 11, 12 and 13 and lands on 13.
     */
    public void moveTokenAlongPath(SpriteImage token,  int spaces) {
        token.clearActions();
        // Removing and re-adding puts the token last among tokenLayer's children, so it is drawn
        // above the others while it moves.
        token.remove();
        tokenLayer.addActor(token);
        // Stops running actions on every token, pulses included, and returns each to its stored
        // scale; the moving token is then shown at full size unless it is finished.
        for (byte i = 0;i<tokens.length; i=(byte)(i+1)){
            tokens[i].clearActions();
            tokens[i].setScale(tokens[i].scale);
        }
        if(!token.selected)token.setScale(1);
        token.addAction(Actions.sequence(Actions.repeat(spaces, Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run()  {
                        // index is advanced first so that moveTokenToCell animates to the new
                        // cell.
                        token.index++;
                   moveTokenToCell(token);
                    }
                }), Actions.delay(0.25f))), Actions.run(new MoveLandingRunnable(this, token, spaces))));
    }

    private byte playerTurnFlag;

    /**
     * Order matters here. playerCount must be set before setupBoard, because setupBoard ends in
     * passTurn, which wraps against it. The dice frames must also be loaded before setupBoard
     * hands them to the animated dice.
     */
    @Override
    public void show() {
        playerCount = (byte)GameScreen.currentPlayer;
        if(GameScreen.instance.listener!=null) GameScreen.instance.listener.setBannersVisible(false,true);
        this.diceFrames = new TextureRegion[6];

        for(byte i = 0; i < 6; i=(byte)(i+1)) {
            this.diceFrames[i] = new TextureRegion(WidgetFactory.createTexture(GameScreen.assetDir  + "spr" + i + ".png", assets));
        }


        WidgetFactory.createImage(backgroundGroup, GameScreen.assetDir + GameScreen.backgroundImage,0f,0f,GameScreen.virtualWidth,GameScreen.virtualHeight,1f,1f, true,
                Touchable.disabled,assets);

        setupBoard();
        // This screen comes before the stage in the multiplexer, so keyDown sees Back and Escape
        // before the stage does.
        GameServices.input.setInputProcessor(new InputMultiplexer(this, stage));
        GameServices.input.setCatchBackKey(true);
    }


    /**
     * Opens the end-of-game panel once; while winGroup exists another call does nothing, and
     * passTurn stops as well. It locks the Back key and disables the board and menu. It then
     * slides the panel down from above the screen over 0.45 seconds, and only after that shows the
     * dark cover and notifies the platform listener.
     */
    public void showWinScreen() {

if(winGroup==null) {
    if(!GameScreen.soundOn) GameScreen.clearSound.play();
    inputLocked=true;
    boardLayer.setTouchable(Touchable.disabled);
    menuGroup.setTouchable(Touchable.disabled);
    this.winGroup = new Group();
    this.winGroup.setSize(GameScreen.virtualWidth, GameScreen.virtualHeight);
    this.winGroup.setPosition(0.0F, GameScreen.virtualHeight);
    this.stage.addActor(this.winGroup);
    Image darkCover = WidgetFactory.createNamedImage(this.winGroup, GameScreen.assetDir   + "dark.png", -GameScreen.virtualWidth * GameScreen.zoom,
            -GameScreen.virtualHeight * GameScreen.zoom, GameScreen.virtualWidth * (2 * GameScreen.zoom),
            GameScreen.virtualHeight * (2 * GameScreen.zoom), 1f, false,
            Touchable.disabled, null, this.assets);

    WidgetFactory.createImage(this.winGroup, GameScreen.assetDir + GameScreen.backgroundImage, GameScreen.virtualWidth * 0.1f,
            GameScreen.virtualHeight * 0.45f, GameScreen.virtualWidth * 0.8f, GameScreen.virtualWidth * 0.35f,1f,1f, true,
            Touchable.disabled,assets);
    WidgetFactory.createImage(this.winGroup, GameScreen.assetDir + "win.png", GameScreen.virtualWidth * 0.01f,
            GameScreen.virtualHeight * 0.6f, GameScreen.virtualWidth * 0.97f, GameScreen.virtualWidth * 0.23f,1f,1f, true,
            Touchable.disabled,assets);
    // The winner is a token whose state is 0, the rank MoveLandingRunnable stores for the first
    // finisher; if none is found, no name label is added.
    String winnerName = null;


    for (byte i = 0; i < tokens.length; i=(byte)(i+1)) {
        SpriteImage token=tokens[i];
        if (token != null && token.state== 0) {
            winnerName = token.text;
        }
    }

    if (winnerName != null) {
        WidgetFactory.createLabel(this.winGroup, winnerName.toUpperCase() + " WIN ", GameScreen.labelFont, Color.WHITE,
                GameScreen.virtualWidth * 0.475f, GameScreen.virtualHeight * 0.67f, GameScreen.virtualWidth * 0.05f,
                GameScreen.virtualWidth * 0.05f, true,
                Touchable.disabled,false,2);
    }

    // Button names are the lowercased labels, home and replay, which the listener below compares
    // against.
    String[] labels = new String[]{"Home", "Replay"};

    for(byte i = 0; i < 2; i=(byte)(i+1)) {
      Actor  but = WidgetFactory.createNamedImage(this.winGroup,GameScreen.assetDir + "btn1.png", GameScreen.virtualWidth * 0.15f +
                (GameScreen.virtualWidth * 0.45f * i), GameScreen.virtualHeight * 0.48f, GameScreen.virtualWidth * 0.25f,
                GameScreen.virtualWidth * 0.12f, 1f,true,Touchable.enabled,labels[i].toLowerCase(),assets);
     but.setUserObject(WidgetFactory.createLabelContainer(winGroup,  labels[i],GameScreen.labelFont,Color.WHITE, but.getX()+ (but.getWidth()*0.4f),but.getY() + (but.getHeight()*0.42f),
              GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));
    }

    this.winGroup.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer == 0) {
                Actor hitToken = winGroup.hit(x, y, true);
                if (hitToken != null && hitToken.getName() != null) {
                    // winGroup stops taking touches after the first hit, so one press cannot act
                    // twice.
                    winGroup.setTouchable(Touchable.disabled);
                    Container cont = (Container<Label>) hitToken.getUserObject();
                    if(cont!=null) cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                    hitToken.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (hitToken.getName().equals("replay")) {
                                // Replay fades the stage out, removes the panel, clears the board
                                // and sets a brand new SnakeGameScreen on the same stage and
                                // assets, then fades back in.
                                stage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (winGroup != null) {
                                            winGroup.clear();
                                            winGroup.remove();
                                            winGroup = null;
                                        }

                                        clearBoard();
                                        inputLocked=false;
                                        GameScreen.instance.setScreen(new SnakeGameScreen(stage,assets));

                                    }
                                }), Actions.fadeIn(0.2f)));

                            } else if (hitToken.getName().equals("home")) {
                                // Home does the same clean-up behind the fade but moves to
                                // GameMenuScreen instead.
                                stage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearBoard();
                                        if (winGroup != null) {
                                            winGroup.clear();
                                            winGroup.remove();
                                            winGroup = null;
                                        }
                                         GameScreen.instance.setScreen(new GameMenuScreen(stage,assets));
                                        inputLocked=false;

                                    }
                                }), Actions.fadeIn(0.2f)));

                            }
                        }
                    })));
                }
            }

            return false;
        }
    });

    this.winGroup.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, 0.45F, Interpolation.swingOut),Actions.run(new Runnable() {
        @Override
        public void run() {
            if(GameScreen.instance.listener!=null) GameScreen.instance.listener.onFinished();
            darkCover.setVisible(true);

        }
    })));
}
    }


    @Override
    public void resize(int width, int height) {
        // After the viewport update, the camera is put back at the same fixed point.
        this.stage.getViewport().update(width, height);
        this.stage.getCamera().position.x = 360.0F;
        this.stage.getCamera().position.y = 640.0F;
        this.stage.getCamera().update();
    }

    /**
     * Animates token to the cell given by its index over 0.15 seconds, which fits inside the
     * 0.25-second step delay of moveTokenAlongPath.
     */
    public void moveTokenToCell(SpriteImage token) {
        cellToPosition(token.index);
        token.addAction(Actions.moveTo(tokenPosition[0], tokenPosition[1] + (cellSize* 0f),
                0.15f, Interpolation.smooth));
    }

    /**
     * Removes all layers from the stage and the background group from the shared UI stage.
     */
    public void dispose() {

        if(boardLayer!=null) {
            boardLayer.clear();
            boardLayer.remove();
        }

        if(tokenLayer!=null) {
            tokenLayer.clear();
            tokenLayer.remove();
        }

        if(winGroup!=null) {
            winGroup.clear();
            winGroup.remove();
        }

        if(quitGroup!=null) {
            quitGroup.clear();
            quitGroup.remove();
            quitGroup=null;
        }
        if (menuGroup != null) {
            menuGroup.clear();
            menuGroup.remove();
            menuGroup = null;
        }
        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
    }


    /**
     * Builds the quit dialog once; while quitGroup exists another call does nothing. The panel
     * slides in from the left over 0.35 seconds, and its touch listener is attached only when the
     * slide ends, so taps during the slide do nothing. Buttons are told apart by name: home for
     * Yes, back for No, son or soff for Sound, and finish.
     */
    public void showQuitDialog() {
        if (quitGroup == null) {
            boardLayer.setTouchable(Touchable.disabled);
            menuGroup.setTouchable(Touchable.disabled);
            quitGroup = new Group();
            stage.addActor(quitGroup);
            quitGroup.setPosition(-(GameScreen.virtualWidth * GameScreen.zoom), 0f);
            final Image darkCover = WidgetFactory.createNamedImage(quitGroup, GameScreen.assetDir + "dark.png", -(GameScreen.virtualWidth * GameScreen.zoom),
                    -(GameScreen.virtualHeight * GameScreen.zoom), GameScreen.virtualWidth * (2 * GameScreen.zoom), GameScreen.virtualHeight *
                             (2 * GameScreen.zoom),1f, false,
                    Touchable.enabled, null, assets);

            WidgetFactory.createImage(quitGroup, GameScreen.assetDir + GameScreen.backgroundImage, GameScreen.virtualWidth * 0.05f,
                    GameScreen.virtualHeight * 0.4f, GameScreen.virtualWidth * 0.9f, GameScreen.virtualWidth * 0.5f,1f,1f, true,
                    Touchable.enabled,assets);
            WidgetFactory.createSquareLabel(quitGroup, "Quit  Game ?", GameScreen.numberFont,
                    GameScreen.backgroundColor, GameScreen.virtualWidth * 0.485f, GameScreen.virtualHeight * 0.62f,
                    GameScreen.virtualWidth * 0.025f, Align.center, true,Touchable.disabled);
            Actor yesOption = WidgetFactory.createNamedImage(quitGroup, GameScreen.assetDir + "btn1.png", GameScreen.virtualWidth * 0.15f,
                    GameScreen.virtualHeight * 0.51f, GameScreen.virtualWidth * 0.25f,
                    GameScreen.virtualWidth * 0.13f, 1f, true,Touchable.enabled, "home", assets);
            yesOption.setUserObject(WidgetFactory.createLabelContainer(quitGroup,  "Yes",GameScreen.labelFont,Color.WHITE, yesOption.getX()+ (yesOption.getWidth()*0.4f),yesOption.getY() + (yesOption.getHeight()*0.42f),
                    GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));
            Actor noOption = WidgetFactory.createNamedImage(quitGroup, GameScreen.assetDir  + "btn1.png", GameScreen.virtualWidth * 0.6f,
                    GameScreen.virtualHeight * 0.51f, GameScreen.virtualWidth * 0.25f,
                    GameScreen.virtualWidth * 0.13f, 1f, true,Touchable.enabled, "back", assets);
            noOption.setUserObject(WidgetFactory.createLabelContainer(quitGroup,  "No",GameScreen.labelFont,Color.WHITE, noOption.getX()+ (noOption.getWidth()*0.4f),noOption.getY() + (noOption.getHeight()*0.42f),
                    GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));
            // The Sound button is named son while GameScreen.soundOn is false and soff while it is
            // true, and it is greyed in the latter case. Each tap flips the flag, the name and the
            // colour. Sounds on this screen play only while soundOn is false, so grey marks sound
            // off.
            Actor  soundOption = WidgetFactory.createNamedImage(quitGroup, GameScreen.assetDir +  "btn1.png", GameScreen.virtualWidth * 0.15f,
                    GameScreen.virtualHeight * 0.41f, GameScreen.virtualWidth * 0.25f,
                    GameScreen.virtualWidth * 0.13f,1f, true,Touchable.enabled, !GameScreen.soundOn?"son":"soff", assets);
            soundOption.setUserObject(WidgetFactory.createLabelContainer(quitGroup,  "Sound",GameScreen.labelFont,Color.WHITE, soundOption.getX()+ (soundOption.getWidth()*0.4f),soundOption.getY() + (soundOption.getHeight()*0.42f),
                    GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));
            if(GameScreen.soundOn){
                soundOption.setColor(Color.DARK_GRAY);
                ((Label)((Container)soundOption.getUserObject()  ).getActor()).setColor(Color.DARK_GRAY);
            }

            // Finish is offered only once at least one token has finished, so the win screen
            // always has a first finisher to name.
            if(finishedCount>0){
                Actor finishOption = WidgetFactory.createNamedImage(quitGroup,GameScreen.assetDir + "btn1.png", GameScreen.virtualWidth * 0.6f,
                        GameScreen.virtualHeight * 0.41f, GameScreen.virtualWidth * 0.25f,
                        GameScreen.virtualWidth * 0.13f, 1f,true,Touchable.enabled,"finish",assets);
                finishOption.setUserObject(WidgetFactory.createLabelContainer(quitGroup,  "Finish",GameScreen.labelFont,Color.WHITE, finishOption.getX()+ (finishOption.getWidth()*0.4f),finishOption.getY() + (finishOption.getHeight()*0.42f),
                        GameScreen.virtualWidth*0.05f,true,Touchable.disabled,false,2,""));
            }



            quitGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.35f, Interpolation.swingOut),Actions.run(new Runnable() {
                @Override
                public void run() {

                    darkCover.setVisible(true);
                    quitGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if (pointer == 0) {
                                final Actor hitButton = quitGroup.hit(x, y, true);
                                if (hitButton != null && hitButton.getName() != null) {
                                    Container cont= (Container) hitButton.getUserObject();
                                    if(cont!=null) cont.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                            Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                                    hitButton.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                            Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Yes removes the dialog at once and moves to the menu
                                            // screen behind a 0.25-second fade.
                                            if ("home".equals(hitButton.getName())) {
                                                if (quitGroup != null) {
                                                    quitGroup.clear();
                                                    quitGroup.remove();
                                                    quitGroup = null;
                                                }

                                                System.out.println(" back has been pressed ");
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        GameScreen.instance.setScreen(new GameMenuScreen(stage,assets));
                                                        inputLocked=false;
                                                    }
                                                }), Actions.fadeIn(0.25f)));

                                            } else if ("back".equals(hitButton.getName())) {
                                                darkCover.setVisible(false);
                                                quitGroup.addAction(Actions.sequence(Actions.moveTo(GameScreen.virtualWidth* GameScreen.zoom,0, 0.351f,Interpolation.swingOut),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (quitGroup != null) {
                                                                    quitGroup.clear();
                                                                    quitGroup.remove();
                                                                    quitGroup = null;
                                                                }
                                                                inputLocked=false;
                                                                boardLayer.setTouchable(Touchable.childrenOnly);
                                                                menuGroup.setTouchable(Touchable.childrenOnly);
                                                            }
                                                        })));
                                            } else if ("finish".equals(hitButton.getName())) {
                                                darkCover.setVisible(false);
                                                boardLayer.setTouchable(Touchable.disabled);
                                                quitGroup.addAction(Actions.sequence( Actions.moveTo(GameScreen.virtualWidth,0, 0.351f,Interpolation.swingOut),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                if (quitGroup != null) {
                                                                    quitGroup.clear();
                                                                    quitGroup.remove();
                                                                    quitGroup = null;
                                                                }
                                                                showWinScreen();
                                                            }
                                                        })));

                                            }else if ("soff".equals(hitButton.getName())) {
                                                hitButton.setName("son");
                                                GameScreen.soundOn=false;
                                                hitButton.setColor(Color.WHITE);
                                                ((Label)((Container)hitButton.getUserObject()).getActor()).setColor(Color.WHITE);
                                                inputLocked=false;
                                            }else if ("son".equals(hitButton.getName())) {
                                                hitButton.setName("soff");
                                                GameScreen.soundOn=true;
                                                hitButton.setColor(Color.DARK_GRAY);
                                                ((Label)((Container)hitButton.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
                                                inputLocked=false;
                                            }
                                        }
                                    })));
                                }
                            }

                            return false;
                        }
                    });

                }
            })));
        }

    }

    /**
     * Clears to black and advances both stages unless paused. It then draws the shared uiStage
     * first, so the background sits under this screen's stage.
     */
    @Override
    public void render(float delta) {
        GameServices.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!this.paused) {
            GameScreen.uiStage.act();
            this.stage.act();
        }
        GameScreen.uiStage.draw();
        this.stage.draw();
    }
    @Override
    public boolean keyDown(int keyCode) {
        // Back / Escape opens the quit dialog
        if ((keyCode == Input.Keys.BACK|| keyCode == Input.Keys.ESCAPE) && !inputLocked){
           // inputLocked is set before the dialog opens, so repeated presses do nothing until it
           // is dismissed. Returning false lets the multiplexer still pass the key on to the
           // stage.
           if(quitGroup==null){
                inputLocked=true;
                showQuitDialog();
            }

            return false;
        }
        return false;
    }

}
