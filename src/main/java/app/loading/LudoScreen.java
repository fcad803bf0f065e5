/*
 * Runs one Ludo match on a scene2d stage: it lays out the board, seat avatars, name labels, turn
 * arrows and dice, then drives turns until a win panel or the quit dialog takes over. Turn state
 * lives in GameScreen statics. GameScreen.finishCount is the seat whose turn it is and
 * GameScreen.turnCount is the last roll; seats below GameScreen.diceValue wait for a tap, and the
 * others roll and play by themselves. A turn flows from nextTurn to rollDice to chooseToken and on
 * to BoardCell.activate, or back to nextTurn(true) when nothing can be played. show() must run
 * first, because it loads the dice frames that layoutBoard hands to the roll animation; hide()
 * tears everything down through clearBoard and dispose.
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

import app.game.GameListener;
import app.game.GameScreen;
import app.scene.AnimatedActor;
import app.scene.BoardCell;
import app.scene.Column;
import app.scene.WidgetFactory;
import app.storage2.GameServices;

/**
 * Implements Screen for the lifecycle and extends InputAdapter only for keyDown, which show()
 * places ahead of the stage in an InputMultiplexer.
 */
public class LudoScreen extends InputAdapter implements Screen {

	/**
	 * Non-null from the moment showWinScreen builds it; nextTurn checks it so that no further
	 * turns start after a win.
	 */
	Group winPanel;
	/**
	 * Non-null while the quit dialog exists; keyDown and showQuitDialog check it so a second
	 * dialog is never built, and each exit path sets it back to null.
	 */
	Group quitPanel;
	/**
	 * Static face of the die, named "diceanim" so the dice listener can recognise a tap on it;
	 * nextTurn moves it onto the current seat's avatar.
	 */
	public Image diceImage;
	/**
	 * Added to GameScreen.uiStage, which render draws before stage, so the full-screen background
	 * placed here sits behind the board.
	 */
	private Group overlayGroup;

	/**
	 * Registers itself as the static instance and adds boardGroup before diceGroup, so actors
	 * built in diceGroup draw above the board. diceGroup starts untouchable; nextTurn opens it on
	 * a user seat's turn.
	 */
	public LudoScreen(Stage stage, AssetManager assets) {
		this.stage = stage;
		this.assets = assets;
		instance = this;
		boardGroup = new Group();
		stage.addActor(boardGroup);
		diceGroup = new Group();
		diceGroup.setTouchable(Touchable.disabled);
		stage.addActor(diceGroup);
		overlayGroup = new Group();
		GameScreen.uiStage.addActor(overlayGroup);
	}

	/**
	 * Per-slot results of the last chooseToken call, indexed like Column.slots; rollDice reads
	 * them right after to decide whether to move a token itself or wait for a tap. Their fixed
	 * length of 4 caps the number of slots a column may have.
	 */
	boolean[] canMove = new boolean[4], canCut = new boolean[4], inactive = new boolean[4];
	int[] moveDistances = new int[4];
	/**
	 * Six roll-animation frames loaded in show() before layoutBoard builds diceAnimation from
	 * them.
	 */
	TextureRegion[] sprites;

	public Stage stage;
	public Group boardGroup;
	public Group diceGroup;
	/**
	 * Set by layoutBoard; tokenSize is one board cell, a fifteenth of the board width inside the
	 * margins.
	 */
	public static float tokenSize, boardSize, margin;
	public static LudoScreen instance;
	/**
	 * Reset to 0 by clearBoard and showWinScreen; the quit dialog offers a Finish button only
	 * while it is above 0.
	 */
	public static byte finishedCount;

	/**
	 * Seats whose index is below GameScreen.diceValue are played by taps, and the rest roll and
	 * move automatically. For example, with diceValue 1 in a four-seat game, only seat 0 is
	 * tapped.
	 */
	public static boolean isUserTurn(int currentTurn) {
		return currentTurn < GameScreen.diceValue;
	}

	/**
	 * Clears tokens, dice and labels through clearBoard before dispose removes the groups
	 * themselves, and resets menuOpen.
	 */
	@Override
	public void hide() {
		clearBoard();
		menuOpen = false;
		dispose();
	}

	public Image selectorTop, selectorBottom;
	/**
	 * Set by pause and resume; while true, render still draws but stops both stages from acting,
	 * which freezes every action sequence, including a roll in progress.
	 */
	boolean paused;
	public AssetManager assets;
	/**
	 * One avatar image per seat; nextTurn positions the die relative to the current seat's avatar.
	 */
	private Image[] tokenImages;

	/**
	 * Marks a token as playable with a forever pulse between scale 1.0 and 1.1, 0.2 s each way,
	 * plus the cell's glow. Each call adds one more forever action to the same image.
	 */
	public void bounceToken(BoardCell slot) {
		slot.image.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f))));
		slot.showGlow();
	}

	/**
	 * With newPlayer true it passes play to the next seat; with false it re-announces the current
	 * seat, as layoutBoard does for the first turn. It then places the arrow and die for that seat
	 * and either waits for a tap or rolls at once.
	 */
	public void nextTurn(boolean newPlayer) {
		// Once the win panel exists no further turn starts, so computer seats also stop rolling
		// behind it.
		if (winPanel != null)
			return;
		if (newPlayer)
			GameScreen.finishCount++;
		// Wraps the seat index: with three seats, index 2 advances to 3 and is reset to 0.
		if (GameScreen.finishCount >= GameScreen.currentPlayer)
			GameScreen.finishCount = 0;
		System.out.println(" inside changing turn " + GameScreen.finishCount);

		// Seats whose column is complete are skipped by recursing with newPlayer true until a seat
		// still in play is reached.
		if (players[GameScreen.finishCount].complete) {
			nextTurn(true);
			return;
		}
		placeSelector(GameScreen.finishCount);

		// The die sits on the seat's avatar, 5% of a cell to the right and 22.5% of a cell up, and
		// the roll animation is moved to the same spot so the two overlap.
		diceImage.setPosition(tokenImages[GameScreen.finishCount].getX() + tokenSize * .05f,
				tokenImages[GameScreen.finishCount].getY() + tokenSize * .225f);
		diceAnimation.moveTo(diceImage.getX(), diceImage.getY());
		// On a user seat's turn the die and its group become touchable for the tap listener built
		// in layoutBoard; a computer seat rolls straight away.
		if (isUserTurn(GameScreen.finishCount)) {
			System.out.println("   user only turn  ");
			diceGroup.setTouchable(Touchable.enabled);
			diceImage.setTouchable(Touchable.enabled);
		} else {
			diceImage.setTouchable(Touchable.disabled);
			System.out.println("system only so animating ludo  current turn " + GameScreen.finishCount);
			rollDice();
		}
	}

	/**
	 * Scans the given column against the roll in GameScreen.turnCount, fills the four flag arrays
	 * and inactiveCount, pulses every usable token and returns one best choice, or null when
	 * nothing can be played. Callers pass players[GameScreen.finishCount], and the last tie-break
	 * reads that column directly.
	 */
	public BoardCell chooseToken(Column color) {
		// All four arrays are wiped first, so flags from an earlier roll never leak into this
		// decision.
		for (int i = 0; i < canMove.length; i++)
			canMove[i] = false;
		for (int i = 0; i < canCut.length; i++)
			canCut[i] = false;
		for (int i = 0; i < inactive.length; i++)
			inactive[i] = false;
		for (int i = 0; i < moveDistances.length; i++)
			moveDistances[i] = 0;

		inactiveCount = 0;
		for (byte i = 0; i < color.slots.length; i++) {
			BoardCell slot = color.slots[i];

			// Only tokens already on the board and not locked can move.
			if (slot != null && slot.activated && !slot.locked) {
				int step = slot.step;

				// The roll plus the token's current step must stay strictly below
				// GameScreen.cardCount; a token whose step plus the roll equals cardCount exactly
				// is not movable.
				if (GameScreen.turnCount + step < GameScreen.cardCount) {
					canMove[i] = true;
					moveDistances[i] = step;
					// Cutting is checked only for tokens that can move; the column decides it from
					// the token and the roll.
					canCut[i] = color.hasActiveEnemyAt(slot, GameScreen.turnCount);
				}
			}

			// A token still off the board becomes a candidate only on a roll of 6, and each one is
			// counted in inactiveCount.
			if (!color.slots[i].activated && GameScreen.turnCount == 6) {
				inactiveCount++;
				inactive[i] = true;
			}
		}
		// Every unlocked candidate is pulsed so the user sees all playable tokens, before the
		// single pick below is made.
		for (byte i = 0; i < color.slots.length; i++) {
			if (canMove[i] || inactive[i]) {
				BoardCell slot = color.slots[i];
				if (!slot.locked)
					bounceToken(slot);
			}
		}
		// Decision tree: cutting moves first, then inactive tokens, then the furthest move
		System.out.println("cutting boolean  " + canCut[0] + "  " + canCut[1] + "  " + canCut[2] + "  " + canCut[3] + "  ");
		// Within each tier, ties are broken in favour of the lowest slot index.
		if (canCut[0])
			return color.slots[0];
		else if (canCut[1])
			return color.slots[1];
		else if (canCut[2])
			return color.slots[2];
		else if (canCut[3])
			return color.slots[3];
		System.out.println("nonactive boolean  " + inactive[0] + "  " + inactive[1] + "  " + inactive[2] + "  " + inactive[3] + "  ");
		if (inactive[0])
			return color.slots[0];
		else if (inactive[1])
			return color.slots[1];
		else if (inactive[2])
			return color.slots[2];
		else if (inactive[3])
			return color.slots[3];
		BoardCell slot = null;
		System.out.println("normal childAr boolean  " + canMove[0] + "  " + canMove[1] + "  " + canMove[2] + "  " + canMove[3] + "  ");
		// This tier picks a movable slot whose step is not below any other; slots that cannot move
		// keep distance 0. For distances {3,0,7,7} with slots 0, 2 and 3 movable, slot 0 fails
		// because 3 < 7, and slot 2 wins its tie with slot 3.
		if (canMove[0] && moveDistances[0] >= moveDistances[1] && moveDistances[0] >= moveDistances[2] && moveDistances[0] >= moveDistances[3])
			slot = players[GameScreen.finishCount].slots[0];
		else if (canMove[1] && moveDistances[1] >= moveDistances[0] && moveDistances[1] >= moveDistances[2] && moveDistances[1] >= moveDistances[3])
			slot = players[GameScreen.finishCount].slots[1];
		else if (canMove[2] && moveDistances[2] >= moveDistances[1] && moveDistances[2] >= moveDistances[0] && moveDistances[2] >= moveDistances[3])
			slot = players[GameScreen.finishCount].slots[2];
		else if (canMove[3] && moveDistances[3] >= moveDistances[0] && moveDistances[3] >= moveDistances[1] && moveDistances[3] >= moveDistances[2])
			slot = players[GameScreen.finishCount].slots[3];
		// The chosen token is pulsed again, so it carries one more forever pulse than the other
		// candidates.
		if (slot != null)
			bounceToken(slot);
		// Null means there is no cut, no six for an off-board token and no legal move, and callers
		// then pass the turn.
		return slot;
	}

	/**
	 * Number of off-board tokens that the last roll of 6 could bring in, as counted by
	 * chooseToken.
	 */
	byte inactiveCount;

	/**
	 * Removes each token image and nulls the slots but keeps the players array, so later code sees
	 * null slots rather than a missing column. It also drops the dice, title and name labels, all
	 * board children and listeners, and resets finishedCount.
	 */
	public void clearBoard() {
		if (players != null) {
			for (byte i = 0; i < players.length; i++) {
				for (int j = 0; j < 4; j++) {
					if (players[i].slots[j] != null) {
						players[i].slots[j].image.remove();
						players[i].slots[j].image = null;
						players[i].slots[j] = null;
					}
				}
			}
		}
		if (diceAnimation != null) {
			diceAnimation.clear();
			diceAnimation.remove();
			diceAnimation = null;
		}
		if (titleLabel != null) {
			titleLabel.clear();
			titleLabel.remove();
			titleLabel = null;
		}
		if (diceImage != null) {
			diceImage.clear();
			diceImage.remove();
			diceImage = null;
		}
		if (nameLabels != null) {
			for (int i = 0; i < nameLabels.length; i++) {
				if (nameLabels[i] != null) {
					nameLabels[i].remove();
					nameLabels[i] = null;
				}
			}
		}
		if (boardGroup != null) {
			boardGroup.clear();
			boardGroup.clearListeners();
		}
		finishedCount = 0;
	}

	public Column[] players;
	public AnimatedActor diceAnimation;
	public Label titleLabel;
	public Label[] nameLabels;

	/**
	 * Plays one roll. After 0.4 s the value is picked and its face shown; after a further 0.51 s
	 * the roll is recorded and acted on. Both steps run as actions on diceImage, so they advance
	 * only while render lets the stage act.
	 */
	public void rollDice() {
		// Restarts the roll animation from its first frame while the static face is hidden.
		if (diceAnimation != null) {
			diceAnimation.reset();
		}

		diceImage.setVisible(false);
		System.out.println(" ludo dice animation working ");
		if (!GameScreen.soundOn)
			GameScreen.diceSound.play();
		if (diceImage != null)
			diceImage.addAction(Actions.sequence(Actions.delay(0.39999998f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// limits holds the seat's last two rolls, the older at index 0 and the newer
					// at index 1, as stored by the second step below.
					Column currentPlayer = players[GameScreen.finishCount];

					// an active player who rolled two sixes in a row cannot roll a third
					if (currentPlayer.activeCount != 0 && currentPlayer.limits[0] == 6
							&& currentPlayer.limits[1] == 6) {
						// nextInt(5) + 1 yields 1 to 5, which rules out a third 6; nextInt(6) + 1
						// yields 1 to 6.
						GameScreen.turnCount = GameScreen.random.nextInt(5) + 1;
					} else {
						GameScreen.turnCount = GameScreen.random.nextInt(6) + 1;
					}
					diceImage.setVisible(true);

					if (GameScreen.turnCount < 1 || GameScreen.turnCount > 6)
						GameScreen.turnCount = 1; // Ensure valid dice value
					// A seat with no token on the board whose last two rolls were both below 6
					// gets a forced 6. With limits {2,4} and a roll of 3, the roll becomes 6.
					if (currentPlayer.activeCount == 0 && currentPlayer.limits[0] < 6 &&
							currentPlayer.limits[1] < 6 && GameScreen.turnCount < 6) {
						GameScreen.turnCount = 6;
						System.out.println(" at 3rd attempt making active ");
					}
					// A computer seat that already has tokens out rolls once more after a 6, and
					// the new value may still be 6.
					if (GameScreen.turnCount == 6 && currentPlayer.activeCount > 0 &&
							!isUserTurn(GameScreen.finishCount))
						GameScreen.turnCount = GameScreen.random.nextInt(6) + 1;
					// The face image path is built from the value itself, so only values 1 to 6
					// are drawn.
					if (GameScreen.turnCount > 0 && GameScreen.turnCount <= 6)
						diceImage.setDrawable(new SpriteDrawable(new Sprite(
								WidgetFactory.createLabelImage(GameScreen.assetDir + GameScreen.turnCount + ".png"))));

					System.out.println(" dice animation  finished " + GameScreen.turnCount);
				}
			}), Actions.delay(.51f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// Process the dice roll result
					players[GameScreen.finishCount].limits[0] = players[GameScreen.finishCount].limits[1];
					// Together with the line before, this shifts the history: limits {6,3}
					// followed by a roll of 5 becomes {3,5}, which the next roll's checks read.
					players[GameScreen.finishCount].limits[1] = GameScreen.turnCount;
					// Both turn arrows stop and hide once the roll is known.
					if (selectorTop != null) {
						selectorTop.clearActions();
						selectorTop.setVisible(false);
					}
					if (selectorBottom != null) {
						selectorBottom.clearActions();
						selectorBottom.setVisible(false);
					}
					if (isUserTurn(GameScreen.finishCount)) {
						// A user seat with exactly one token out and no 6 has only that token to
						// play, so the column is closed to taps and the token is moved, or the
						// turn passed, automatically.
						if (players[GameScreen.finishCount].activeCount == 1 && GameScreen.turnCount != 6) {
							System.out.println(" user MODE  and only one active active and finish " +
									players[GameScreen.finishCount].activeCount + "  " + players[GameScreen.finishCount].doneCount);
							players[GameScreen.finishCount].setTouchable(Touchable.disabled);
							BoardCell opt = chooseToken(players[GameScreen.finishCount]);
							if (opt != null) {
								opt.activate();
							} else {
								nextTurn(true);
							}
						} else {
							System.out.println(" user turn >1 active or none active  ");
							// Here the choice may belong to the user; the block below moves a
							// token by itself only when the options leave a single distinct move.
							if (chooseToken(players[GameScreen.finishCount]) != null) {
								if (!inactive[0] && !inactive[1] && !inactive[2] && !inactive[3]) {
									if (!canMove[0] && !canMove[1] && !canMove[2] && !canMove[3]) {
										diceGroup.setTouchable(Touchable.enabled);
										players[GameScreen.finishCount].setTouchable(Touchable.enabled);
										return;
									}
									BoardCell slotChosen = null;
									// highest takes the step of the first movable token in slot
									// order, not the largest step; ttcount counts movable tokens
									// on that same step and othercount those on other steps.
									byte highest = -1;
									byte ttcount = 0, othercount = 0;

									// several tokens on the same step with no other choice: move one of them
									for (byte l = 0; l < players[GameScreen.finishCount].slots.length; l++) {
										BoardCell slot = players[GameScreen.finishCount].slots[l];
										if (canMove[l] && slot.activated && !slot.locked && highest == -1)
											highest = (byte) slot.step;

										if (canMove[l] && slot.activated && !slot.locked && slot.step == highest) {
											ttcount++;
											slotChosen = slot;
										} else if (canMove[l] && slot.activated && !slot.locked && slot.step != highest)
											othercount++;
									}

									System.out.println(highest + " ttcount and other count " + ttcount + "  " + othercount);
									// Example: movable tokens in slots 0 and 2, both on step 9,
									// with no other movable token, give ttcount 2 and othercount
									// 0, so slot 2, the last one matched, moves, since either
									// choice lands on the same step.
									if (ttcount > 1 && othercount == 0 && slotChosen != null) {
										slotChosen.activate();
										return;
									}

									// A single movable token is moved without waiting for a tap.
									if (canMove[0] && !canMove[1] && !canMove[2] && !canMove[3]) {
										players[GameScreen.finishCount].slots[0].activate();
										return;
									}
									if (canMove[1] && !canMove[0] && !canMove[2] && !canMove[3]) {
										players[GameScreen.finishCount].slots[1].activate();
										return;
									}
									if (canMove[2] && !canMove[0] && !canMove[1] && !canMove[3]) {
										players[GameScreen.finishCount].slots[2].activate();
										return;
									}
									if (canMove[3] && !canMove[0] && !canMove[1] && !canMove[2]) {
										players[GameScreen.finishCount].slots[3].activate();
										return;
									}

									// Two or more distinct moves remain, so the dice group and the
									// column become touchable and the user picks a token.
									diceGroup.setTouchable(Touchable.enabled);
									players[GameScreen.finishCount].setTouchable(Touchable.enabled);
									return;
								}
								// count and countCut work as 0/1 flags for any movable token and
								// any cutting token.
								int count = 0;
								for (byte l = 0; l < canMove.length; l++) {
									if (canMove[l]) {
										count = 1;
										break;
									}
								}

								int countCut = 0;
								for (byte l = 0; l < canCut.length; l++) {
									if (canCut[l]) {
										countCut = 1;
										break;
									}
								}

								// A 6 with exactly one token off the board and nothing else to
								// play brings that token in automatically.
								if (inactiveCount == 1 && count == 0 && countCut == 0) {
									System.out.println(" only 1 remaining so activating it ");
									byte first = -1;
									for (byte l = 0; l < inactive.length; l++) {
										if (inactive[l]) {
											first = l;
											break;
										}
									}
									if (first > -1)
										players[GameScreen.finishCount].slots[first].activate();
									return;
								}
								System.out.println(" someone is non active and having 6");
								// A 6 with other options left leaves the choice to the user.
								diceGroup.setTouchable(Touchable.enabled);
								players[GameScreen.finishCount].setTouchable(Touchable.enabled);
								return;
							}
							// chooseToken found nothing to play, so the turn passes.
							nextTurn(true);
						}
					} else if (!isUserTurn(GameScreen.finishCount)) {
						// A computer seat plays chooseToken's pick after another 0.5 s, run on
						// boardGroup, or passes the turn when the pick is null.
						BoardCell c = chooseToken(players[GameScreen.finishCount]);
						if (c != null) {
							boardGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
								@Override
								public void run() {
									c.activate();
								}
							})));
						} else {
							nextTurn(true);
						}
					}
				}
			})));
	}

	/**
	 * Builds one Column per seat in diceGroup, each with its own token image path, then copies
	 * each seat's name-label text into its column. It must run after layoutBoard has created
	 * players and nameLabels.
	 */
	public void fillPlayers() {
		System.out.println(GameScreen.currentPlayer + " inside fillinglist ");
		if (GameScreen.currentPlayer == 2) {
			players[0] = new Column(0, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[0], assets, 0);
			// In a two-seat game the second column gets 2 as its last argument, the value the
			// third seat gets in larger games, matching the corner where layoutBoard puts that
			// seat's avatar.
			players[1] = new Column(1, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[1], assets, 2);
		} else {
			if (GameScreen.currentPlayer > 2) {
				players[0] = new Column(0, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[0], assets, 0);
				players[1] = new Column(1, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[1], assets, 1);
				players[2] = new Column(2, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[2], assets, 2);
			}
			if (GameScreen.currentPlayer == 4) {
				players[3] = new Column(3, diceGroup, GameScreen.assetDir + GameScreen.tokenPaths[3], assets, 3);
			}
		}

		for (byte i = 0; i < GameScreen.currentPlayer; i++)
			players[i].label = nameLabels[i].getText().toString();
	}

	/**
	 * Shows one arrow beside the current seat's column, reading GameScreen.finishCount. Seat 0
	 * gets the top arrow below the column origin; seat 1 of a three- or four-seat game the top
	 * arrow above it; seat 2, or seat 1 of a two-seat game, the flipped bottom arrow above it; any
	 * other seat the bottom arrow below it.
	 */
	public void placeSelector(int index) {
		selectorTop.setVisible(false);
		selectorBottom.setVisible(false);
		// Clearing is needed because the swing uses relative moveBy steps; an old loop left
		// running would stack with the new one and drift the arrow.
		selectorTop.clearActions();
		selectorBottom.clearActions();
		// Current player's column
		Column col = players[GameScreen.finishCount];

		if (GameScreen.finishCount == 0 && selectorTop != null) {
			selectorTop.setVisible(true);
			selectorTop.setPosition(col.originX + .3f * GameScreen.virtualWidth,
					col.originY - GameScreen.virtualWidth * .175f);
		} else {
			if (GameScreen.finishCount == 1 && GameScreen.currentPlayer > 2
					&& selectorTop != null) {
				selectorTop.setVisible(true);
				selectorTop.setPosition(col.originX + .3f * GameScreen.virtualWidth,
						col.originY + GameScreen.virtualWidth * .485f);
			} else if (selectorBottom != null && ((GameScreen.finishCount == 2)
					|| (GameScreen.finishCount == 1 && GameScreen.currentPlayer == 2))) {
				selectorBottom.setVisible(true);
				selectorBottom.setPosition(col.originX - .1f * GameScreen.virtualWidth,
						col.originY + GameScreen.virtualWidth * .485f);
			} else if (selectorBottom != null) {
				selectorBottom.setVisible(true);
				selectorBottom.setPosition(col.originX - .1f * GameScreen.virtualWidth,
						col.originY - GameScreen.virtualWidth * .175f);
			}
		}
		// The visible arrow swings one cell right and back, 0.25 s each way, until the next
		// placeSelector call or the roll clears it.
		if (selectorTop != null && selectorTop.isVisible())
			selectorTop.addAction(Actions.forever(Actions.sequence(Actions.moveBy(tokenSize, 0, .25f),
					Actions.moveBy(-tokenSize, 0, .25f))));
		else if (selectorBottom != null && selectorBottom.isVisible())
			selectorBottom.addAction(Actions.forever(Actions.sequence(Actions.moveBy(tokenSize, 0, .25f),
					Actions.moveBy(-tokenSize, 0, .25f))));
	}

	/**
	 * Builds the board in a fixed order: sizes, background, settings button, rotated board image,
	 * avatars, name labels, arrows and dice, then the columns and listeners, and finally starts
	 * the first turn. players and nameLabels must exist before fillPlayers runs, and diceImage is
	 * named before its listener is added.
	 */
	public void layoutBoard() {
		GameScreen.startOffset = 15;
		GameScreen.tokensPerPlayer = 15;
		margin = 0.01f * GameScreen.virtualWidth;

		// With a virtualWidth of 720, margin is 7.2 and tokenSize is (720 - 14.4) / 15 = 47.04,
		// one of fifteen cells across.
		tokenSize = (GameScreen.virtualWidth - (2 * margin)) / GameScreen.startOffset;

		// boardSize is the height minus half the spare height: for 720 by 1280 that is 1280 - 280
		// = 1000. The board image below then starts at y 287.2 and ends at 992.8, one margin under
		// boardSize.
		boardSize = GameScreen.virtualHeight -
				((GameScreen.virtualHeight - GameScreen.virtualWidth) / 2);

		diceGroup.setTouchable(Touchable.disabled);
		WidgetFactory.createImage(overlayGroup,
				GameScreen.assetDir + GameScreen.backgroundImage,
				0, 0,
				GameScreen.virtualWidth, GameScreen.virtualHeight,
				1, 1, true, Touchable.disabled, assets);

		// The settings button is found by its name "setting" in the board listener; its label
		// container is stored as the user object so that a tap can pulse both.
		Actor btn = WidgetFactory.createNamedImage(boardGroup, GameScreen.assetDir + "btn1.png",
				GameScreen.virtualWidth * .375f, GameScreen.virtualHeight * .92f, GameScreen.virtualWidth * .25f,
				GameScreen.virtualWidth * .12f, 1, true, Touchable.enabled, "setting", assets);
		btn.setUserObject(WidgetFactory.createLabelContainer(boardGroup,
				"Setting", GameScreen.labelFont, Color.WHITE,
				btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
				GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));

		Image c1 = WidgetFactory.createImage(boardGroup,
				GameScreen.assetDir + "ludobgnew.png",
				margin, boardSize - (GameScreen.virtualWidth - margin),
				GameScreen.virtualWidth - 2 * margin,
				GameScreen.virtualWidth - 2 * margin,
				1, 1, true, Touchable.enabled, assets);
		// The board art is turned in quarter turns by GameScreen.selectedToken.
		c1.setRotation(GameScreen.selectedToken * 90);

		// Sized to the seat count here and filled by fillPlayers.
		players = new Column[GameScreen.currentPlayer];

		tokenImages = new Image[GameScreen.currentPlayer];
		// Avatars sit in screen corners. Two seats take opposite corners; three and four seats
		// fill the corners in the order bottom-left, top-left, top-right, bottom-right.
		if (GameScreen.currentPlayer == 2) {
			tokenImages[0] = WidgetFactory.createImage(boardGroup,
					GameScreen.assetDir + GameScreen.avatarPaths[0] + ".png",
					GameScreen.virtualWidth * .125f, GameScreen.virtualHeight * .11f,
					tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);

			tokenImages[1] = WidgetFactory.createImage(boardGroup,
					GameScreen.assetDir + GameScreen.avatarPaths[1] + ".png",
					GameScreen.virtualWidth * .725f, GameScreen.virtualHeight * .81f,
					tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);
		} else {
			if (GameScreen.currentPlayer > 2) {
				tokenImages[0] = WidgetFactory.createImage(boardGroup,
						GameScreen.assetDir + GameScreen.avatarPaths[0] + ".png",
						GameScreen.virtualWidth * .125f, GameScreen.virtualHeight * .11f,
						tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);

				tokenImages[1] = WidgetFactory.createImage(boardGroup,
						GameScreen.assetDir + GameScreen.avatarPaths[1] + ".png",
						GameScreen.virtualWidth * .125f, GameScreen.virtualHeight * .81f,
						tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);
				tokenImages[2] = WidgetFactory.createImage(boardGroup,
						GameScreen.assetDir + GameScreen.avatarPaths[2] + ".png",
						GameScreen.virtualWidth * .725f, GameScreen.virtualHeight * .81f,
						tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);
			}
			if (GameScreen.currentPlayer > 3) {
				tokenImages[3] = WidgetFactory.createImage(boardGroup,
						GameScreen.assetDir + GameScreen.avatarPaths[3] + ".png",
						GameScreen.virtualWidth * .725f, GameScreen.virtualHeight * .11f,
						tokenSize * 2, tokenSize * 2, 1, 1, true, Touchable.disabled, assets);
			}
		}
		// Name labels are placed relative to boardSize, either 16.25 cells below it or 0.1 cell
		// below it, and hold the upper-cased names that fillPlayers later copies into the columns.
		nameLabels = new Label[GameScreen.currentPlayer];
		if (GameScreen.currentPlayer == 2) {
			nameLabels[0] = WidgetFactory.createLabel(boardGroup,
					GameScreen.playerNames[0].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
					tokenSize * 2.4f, (boardSize - tokenSize * 16.25f), tokenSize, tokenSize,
					true, Touchable.disabled, false, 2);

			nameLabels[1] = WidgetFactory.createLabel(boardGroup,
					GameScreen.playerNames[1].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
					tokenSize * 11.3f, (boardSize - tokenSize * .1f),
					tokenSize, tokenSize,
					true, Touchable.disabled, false, 2);
		} else {
			nameLabels[0] = WidgetFactory.createLabel(boardGroup,
					GameScreen.playerNames[0].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
					tokenSize * 2.4f, (boardSize - tokenSize * 16.25f), tokenSize, tokenSize,
					true, Touchable.disabled, false, 2);

			nameLabels[1] = WidgetFactory.createLabel(boardGroup,
					GameScreen.playerNames[1].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
					tokenSize * 2.4f, (boardSize - tokenSize * .1f),
					tokenSize, tokenSize,
					true, Touchable.disabled, false, 2);
			nameLabels[2] = WidgetFactory.createLabel(boardGroup,
					GameScreen.playerNames[2].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
					tokenSize * 11.3f, (boardSize - tokenSize * .1f),
					tokenSize, tokenSize,
					true, Touchable.disabled, false, 2);
			if (GameScreen.currentPlayer == 4) {
				nameLabels[3] = WidgetFactory.createLabel(boardGroup,
						GameScreen.playerNames[3].toUpperCase(), GameScreen.bodyFont, Color.WHITE,
						tokenSize * 11.3f, (boardSize - tokenSize * 16.25f),
						tokenSize, tokenSize,
						true, Touchable.disabled, false, 2);
			}
		}

		selectorTop = WidgetFactory.createImage(boardGroup, GameScreen.assetDir + "select.png", 0, 0,
				tokenSize * 2, tokenSize * 1.3f, 1, 1, false, Touchable.disabled, assets);

		// A mirrored copy of the same arrow art, used by placeSelector for the seats it shows on
		// the other side.
		selectorBottom = WidgetFactory.createFlippedImage(boardGroup, GameScreen.assetDir + "select.png", 0, 0,
				tokenSize * 2, tokenSize * 1.3f, 1, 1, false, Touchable.disabled, assets, true, false);

		// Starts on a random face until the first roll sets the real one.
		diceImage =
				WidgetFactory.createImage(diceGroup,
						GameScreen.assetDir + (GameScreen.random.nextInt(6) + 1) + ".png",
						GameScreen.virtualWidth * .5f - tokenSize, GameScreen.virtualHeight * .1f,
						tokenSize * 1.8f, tokenSize * 1.8f, 1, 1, true, Touchable.disabled, assets);

		diceAnimation = new AnimatedActor(diceGroup,
				sprites, .1f, Animation.PlayMode.NORMAL,
				GameScreen.virtualWidth * .5f - tokenSize, GameScreen.virtualHeight * .1f,
				tokenSize * 1.8f, tokenSize * 1.8f);
		// The dice listener checks for this name before it rolls.
		diceImage.setName("diceanim");
		System.out.println(" total is " + GameScreen.currentPlayer + " muser and mcpu "
				+ GameScreen.diceValue + "  " + GameScreen.moveCount);

		// The first turn goes to a random user seat, from index 0 to diceValue - 1;
		// nextTurn(false) at the end keeps that seat rather than advancing.
		GameScreen.finishCount = GameScreen.random.nextInt(GameScreen.diceValue);

		fillPlayers();
		// Board taps use pointer 0 only. Any named actor under the touch disables board input and
		// gets a 0.1 s press pulse, and only the settings button then opens the quit dialog, and
		// only when no menu is open.
		boardGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					Actor hit = boardGroup.hit(x, y, true);
					if (hit != null && hit.getName() != null) {
						boardGroup.setTouchable(Touchable.disabled);

						if (!GameScreen.soundOn)
							GameScreen.touchSound.play();
						Container btn = (Container) hit.getUserObject();
						if (btn != null) {
							btn.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
						}
						hit.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										if (hit.getName().equals("setting") && !menuOpen) {
											System.out.println(" touch on setting btn  ");
											showQuitDialog();
										}
									}
								})));
					}
				}
				// Returning false means this listener receives no touchUp or drag for this touch.
				return false;
			}
		});

		// A dice tap rolls only when the named die is hit during a user seat's turn. Die and group
		// are made untouchable first, so a second tap cannot start another roll.
		diceGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					Actor hit = diceGroup.hit(x, y, true);

					System.out.println(" touch x and y " + x / GameScreen.virtualWidth + "  " + y / GameScreen.virtualHeight);
					if (hit != null && hit.getName() != null
							&& hit.getName().equals("diceanim")
							&& isUserTurn(GameScreen.finishCount)) {
						System.out.println(" touch on animation ");
						diceImage.setTouchable(Touchable.disabled);
						diceGroup.setTouchable(Touchable.disabled);
						rollDice();
					}
				}
				return false;
			}
		});

		nextTurn(false);
	}

	/**
	 * Builds the win overlay once. The panel starts one zoomed screen below and slides up. The
	 * player whose level is 1, the first to finish, is named as the winner.
	 */
	public void showWinScreen() {
		// The null check makes repeat calls do nothing while the panel exists; menuOpen and the
		// disabled board keep other input away from the game.
		if (winPanel == null) {
			menuOpen = true;
			finishedCount = 0;
			boardGroup.setTouchable(Touchable.disabled);
			winPanel = new Group();
			// The offset is scaled by zoom so the panel starts fully below the screen, then slides
			// to 0.
			winPanel.setPosition(0, -GameScreen.virtualHeight * GameScreen.zoom);
			stage.addActor(winPanel);

			if (selectorTop != null) {
				selectorTop.clearActions();
				selectorTop.setVisible(false);
			}
			if (selectorBottom != null) {
				selectorBottom.clearActions();
				selectorBottom.setVisible(false);
			}
			// The dimmer spans twice the zoomed screen, starting one zoomed screen left and below,
			// so it covers everything around the panel; it is made visible when the slide ends.
			Image c = WidgetFactory.createNamedImage(winPanel,
					GameScreen.assetDir + "dark.png",
					-GameScreen.virtualWidth * GameScreen.zoom, -GameScreen.virtualHeight * GameScreen.zoom,
					GameScreen.zoom * 2 * GameScreen.virtualWidth, GameScreen.virtualHeight * (GameScreen.zoom * 2),
					1f, false, Touchable.disabled, null, assets);

			WidgetFactory.createImage(winPanel,
					GameScreen.assetDir + GameScreen.backgroundImage,
					GameScreen.virtualWidth * .1f,
					GameScreen.virtualHeight * .45f,
					GameScreen.virtualWidth * .8f,
					GameScreen.virtualWidth * .35f,
					1, 1, true, Touchable.disabled, assets);
			WidgetFactory.createImage(winPanel,
					GameScreen.assetDir + "win.png",
					GameScreen.virtualWidth * .01f, GameScreen.virtualHeight * .6f,
					GameScreen.virtualWidth * .98f, GameScreen.virtualWidth * .23f,
					1, 1, true, Touchable.disabled, assets);

			// If no player has level 1, the panel is shown without a winner label.
			byte winnerplayer = -1;
			for (byte i = 0; i < GameScreen.currentPlayer; i++)
				if (players[i] != null && players[i].level == 1) {
					winnerplayer = i;
					break;
				}
			if (winnerplayer >= 0) {
				WidgetFactory.createLabel(winPanel,
						" " + players[winnerplayer].label + " WIN", GameScreen.labelFont, Color.WHITE,
						GameScreen.virtualWidth * .46f,
						GameScreen.virtualHeight * .665f, tokenSize, tokenSize,
						true, Touchable.disabled, false, 2);
			}
			// Button names are the labels in lower case, "home" and "replay", which the listener
			// matches; they sit at 0.15 and 0.6 of the width.
			String[] labels = {"Home", "Replay"};
			for (byte i = 0; i < 2; i++) {
				Actor btn = WidgetFactory.createNamedImage(winPanel, GameScreen.assetDir + "btn1.png",
						GameScreen.virtualWidth * .15f + i * (GameScreen.virtualWidth * .45f),
						GameScreen.virtualHeight * .48f,
						GameScreen.virtualWidth * .25f,
						GameScreen.virtualWidth * .12f,
						1, true, Touchable.enabled, labels[i].toLowerCase(), assets);

				btn.setUserObject(WidgetFactory.createLabelContainer(winPanel,
						labels[i], GameScreen.labelFont, Color.WHITE,
						btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
						GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));
			}

			winPanel.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (pointer == 0) {
						final Actor hit = winPanel.hit(x, y, true);
						if (hit != null && hit.getName() != null) {
							winPanel.setTouchable(Touchable.disabled);
							Container btn = (Container) hit.getUserObject();
							if (btn != null) {
								btn.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
							}
							hit.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											// Replay fades the stage out, drops the panel and
											// board, sets a fresh LudoScreen on the same stage and
											// assets, then fades back in.
											if (hit.getName().equals("replay")) {
												stage.addAction(
														Actions.sequence(Actions.fadeOut(.2f), Actions.run(new Runnable() {
															@Override
															public void run() {
																if (winPanel != null) {
																	winPanel.clear();
																	winPanel.remove();
																	winPanel = null;
																}
																clearBoard();
																menuOpen = false;
																GameScreen.instance.setScreen(new LudoScreen(
																		stage, assets));
															}
														}), Actions.fadeIn(.2f)));
											} else if (hit.getName().equals("home")) {
												// Home does the same teardown and returns to
												// GameMenuScreen.
												stage.addAction(
														Actions.sequence(Actions.fadeOut(.2f), Actions.run(new Runnable() {
															@Override
															public void run() {
																clearBoard();

																if (winPanel != null) {
																	winPanel.clear();
																	winPanel.remove();
																	winPanel = null;
																}

																GameScreen.instance.setScreen(new GameMenuScreen(stage, assets));
																menuOpen = false;
															}
														}), Actions.fadeIn(.2f)));
											}
										}
									})));
						}
					}
					return false;
				}
			});

			// The dimmer is shown, and the host listener told that the game finished, only after
			// the 0.45 s slide.
			winPanel.addAction(Actions.sequence(Actions.moveTo(0, 0, .45f, Interpolation.swingOut), Actions.run(new Runnable() {
				@Override
				public void run() {
					c.setVisible(true);
					GameListener gl = GameScreen.instance.listener;
					if (gl != null)
						gl.onFinished();
				}
			})));
		}
	}

	boolean menuOpen;

	/**
	 * Builds the settings dialog once and slides it in from the left in 0.35 s. Its buttons are
	 * Yes (named "home"), No ("back"), a sound toggle and, while finishedCount is above 0, Finish.
	 * Taps count only after the slide, because the listener is added when it ends.
	 */
	public void showQuitDialog() {
		if (quitPanel == null) {
			quitPanel = new Group();
			stage.addActor(quitPanel);
			quitPanel.setPosition(-GameScreen.virtualWidth * GameScreen.zoom, 0);
			// The touchable dimmer has no name, so taps on it reach the panel listener but are
			// ignored.
			Image c = WidgetFactory.createNamedImage(quitPanel,
					GameScreen.assetDir + "dark.png",
					-GameScreen.virtualWidth * GameScreen.zoom, -GameScreen.virtualHeight * GameScreen.zoom,
					GameScreen.zoom * 2 * GameScreen.virtualWidth, GameScreen.virtualHeight * (GameScreen.zoom * 2),
					1f, false, Touchable.enabled, null, assets);

			WidgetFactory.createImage(quitPanel,
					GameScreen.assetDir + GameScreen.backgroundImage,
					GameScreen.virtualWidth * .05f, GameScreen.virtualHeight * .4f,
					GameScreen.virtualWidth * .9f, GameScreen.virtualWidth * .5f,
					1, 1, true, Touchable.enabled, assets);

			WidgetFactory.createSquareLabel(quitPanel, "Quit  Game ?",
					GameScreen.numberFont, GameScreen.backgroundColor,
					GameScreen.virtualWidth * .485f, GameScreen.virtualHeight * .62f,
					GameScreen.virtualWidth * .025f, Align.center, true, Touchable.disabled);

			Actor btn = WidgetFactory.createNamedImage(quitPanel, GameScreen.assetDir + "btn1.png",
					GameScreen.virtualWidth * .15f, GameScreen.virtualHeight * .51f, GameScreen.virtualWidth * .25f,
					GameScreen.virtualWidth * .13f, 1, true, Touchable.enabled, "home", assets);
			btn.setUserObject(WidgetFactory.createLabelContainer(quitPanel,
					"Yes", GameScreen.labelFont, Color.WHITE,
					btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
					GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));
			btn = WidgetFactory.createNamedImage(quitPanel, GameScreen.assetDir + "btn1.png",
					GameScreen.virtualWidth * .6f,
					GameScreen.virtualHeight * .51f, GameScreen.virtualWidth * .25f,
					GameScreen.virtualWidth * .13f, 1, true, Touchable.enabled, "back", assets);
			btn.setUserObject(WidgetFactory.createLabelContainer(quitPanel,
					"No", GameScreen.labelFont, Color.WHITE,
					btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
					GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));

			// The sound button's name records the next step: "soff" while GameScreen.soundOn is
			// true, drawn dark grey, and "son" while it is false, drawn white. Each tap swaps the
			// name, the flag and the colour.
			btn = WidgetFactory.createNamedImage(quitPanel, GameScreen.assetDir + "btn1.png",
					GameScreen.virtualWidth * .15f,
					GameScreen.virtualHeight * .41f, GameScreen.virtualWidth * .25f,
					GameScreen.virtualWidth * .13f, 1, true, Touchable.enabled, GameScreen.soundOn ? "soff" : "son", assets);
			btn.setUserObject(WidgetFactory.createLabelContainer(quitPanel,
					"Sound", GameScreen.labelFont, Color.WHITE,
					btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
					GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));
			if (GameScreen.soundOn) {
				btn.setColor(Color.DARK_GRAY);
				((Label) ((Container) btn.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			}

			if (finishedCount > 0) {
				btn = WidgetFactory.createNamedImage(quitPanel, GameScreen.assetDir + "btn1.png",
						GameScreen.virtualWidth * .6f,
						GameScreen.virtualHeight * .41f, GameScreen.virtualWidth * .25f,
						GameScreen.virtualWidth * .13f, 1, true, Touchable.enabled, "finish", assets);
				btn.setUserObject(WidgetFactory.createLabelContainer(quitPanel,
						"Finish", GameScreen.labelFont, Color.WHITE,
						btn.getX() + btn.getWidth() * .4f, btn.getY() + btn.getHeight() * .42f,
						GameScreen.virtualWidth * .05f, true, Touchable.disabled, false, 2, ""));
			}

			quitPanel.addAction(Actions.sequence(Actions.moveTo(0, 0, .35f, Interpolation.swingOut), Actions.run(new Runnable() {
				@Override
				public void run() {
					c.setVisible(true);
					quitPanel.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							if (pointer == 0) {
								final Actor hit = quitPanel.hit(x, y, true);
								if (hit != null && hit.getName() != null) {
									// btn here is the tapped actor's label container, which the
									// sound branches recolour along with the button.
									Container btn = (Container) hit.getUserObject();
									if (btn != null) {
										btn.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
									}
									hit.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													// Yes removes the dialog at once and fades to
													// GameMenuScreen.
													if ("home".equals(hit.getName())) {
														if (quitPanel != null) {
															quitPanel.clear();
															quitPanel.remove();
															quitPanel = null;
														}
														System.out.println(" back has been pressed ");
														stage.addAction(
																Actions.sequence(Actions.fadeOut(.25f), Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		GameScreen.instance.setScreen(new GameMenuScreen(stage, assets));
																		menuOpen = false;
																	}
																}), Actions.fadeIn(.25f)));
													} else if ("back".equals(hit.getName())) {
														// No slides the panel out to the right, removes it
														// and gives input back to the board, which the
														// settings tap had disabled.
														c.setVisible(false);
														quitPanel.addAction(Actions.sequence(Actions.moveTo(
																GameScreen.virtualWidth * GameScreen.zoom, 0, .351f, Interpolation.swingOut), Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (quitPanel != null) {
																			quitPanel.clear();
																			quitPanel.remove();
																			quitPanel = null;
																		}
																		menuOpen = false;
																		boardGroup.setTouchable(Touchable.enabled);
																	}
																})));
													} else if ("finish".equals(hit.getName())) {
														// Finish keeps the board disabled, slides the panel
														// out and opens the win screen, which names
														// whichever column has level 1.
														c.setVisible(false);
														boardGroup.setTouchable(Touchable.disabled);
														quitPanel.addAction(Actions.sequence(Actions.moveTo(
																GameScreen.virtualWidth, 0, .351f, Interpolation.swingOut), Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (quitPanel != null) {
																			quitPanel.clear();
																			quitPanel.remove();
																			quitPanel = null;
																		}

																		showWinScreen();
																	}
																})));
													} else if ("soff".equals(hit.getName())) {
														hit.setName("son");
														GameScreen.soundOn = false;
														hit.setColor(Color.WHITE);
														((Label) btn.getActor()).setColor(Color.WHITE);

														menuOpen = false;
													} else if ("son".equals(hit.getName())) {
														hit.setName("soff");
														GameScreen.soundOn = true;
														hit.setColor(Color.DARK_GRAY);
														((Label) btn.getActor()).setColor(Color.DARK_GRAY);

														menuOpen = false;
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
	 * Clearing paused lets render advance both stages again.
	 */
	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void pause() {
		paused = true;
	}

	/**
	 * Hides the banners through the host listener, loads the six dice frames spr0 to spr5 that
	 * layoutBoard needs, and builds the board. Input then goes to this screen first, so keyDown
	 * sees the back key before the stage does.
	 */
	@Override
	public void show() {
		GameListener gl = GameScreen.instance.listener;
		if (gl != null)
			gl.setBannersVisible(false, true);
		sprites = new TextureRegion[6];
		for (int i = 0; i < 6; i++)
			sprites[i] = new TextureRegion(WidgetFactory.createTexture(
					GameScreen.assetDir + "spr" + i + ".png", assets));

		layoutBoard();
		GameServices.input.setInputProcessor(new InputMultiplexer(this, stage));
		GameServices.input.setCatchBackKey(true);
	}

	/**
	 * Updates the viewport to the new size, then sets the camera back to the fixed point (360,
	 * 640) after every resize.
	 */
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 360.0f;
		stage.getCamera().position.y = 640.0f;
		stage.getCamera().update();
	}

	/**
	 * Removes all five groups from their stages but keeps the references; hide runs clearBoard
	 * first, so the board's children are already cleaned up.
	 */
	public void dispose() {
		if (boardGroup != null) {
			boardGroup.clear();
			boardGroup.remove();
		}

		if (winPanel != null) {
			winPanel.clear();
			winPanel.remove();
		}

		if (quitPanel != null) {
			quitPanel.clear();
			quitPanel.remove();
		}
		if (diceGroup != null) {
			diceGroup.clear();
			diceGroup.remove();
		}

		if (overlayGroup != null) {
			overlayGroup.clear();
			overlayGroup.remove();
		}
	}

	/**
	 * Clears to black and advances uiStage and stage unless paused, then draws uiStage before
	 * stage so the background overlay sits under the board. act() takes its frame time from the
	 * library rather than from deltaTime.
	 */
	@Override
	public void render(float deltaTime) {
		GameServices.gl.glClearColor(0, 0, 0, 1);
		GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused) {
			GameScreen.uiStage.act();
			stage.act();
		}

		GameScreen.uiStage.draw();
		stage.draw();
	}

	/**
	 * Back or Escape opens the quit dialog unless a dialog or another menu is already showing;
	 * menuOpen is set first, so a repeated key press is ignored. Returning false lets the stage
	 * still receive the key.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !menuOpen && quitPanel == null) {
			menuOpen = true;
			showQuitDialog();
		}
		return false;
	}
}
