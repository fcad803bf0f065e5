/*
 * Builds one player's side of the board: four tokens (BoardCell) at home positions, each with an
 * image, a glow and a tinted pulse image, plus a route of BoardCell2 squares chosen by kind.
 * stepForward moves a token one square per call and calls itself until the count runs out, then
 * updates progress, restacks the images of touching tokens through relinkCells, checks for an
 * opponent through handleSamePositionEnemy and passes the turn through
 * LudoScreen.instance.nextTurn. stepBack walks a captured token back one square per call and
 * returns it home. The static lists forwardCells and backwardCells and the flag foundNeighbour are
 * shared by every Column, so relinkCells clears them before it collects. Screen x grows with a
 * square's row and y falls as its column grows.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.GameScreen;
import app.loading.LudoScreen;
import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

public class Column {
    int index;
    public String label = "";
    public int[] limits = new int[] { 6, 6 };
    /**
     * Both values are read from LudoScreen.tokenSize when the Column is built, so a later change
     * to tokenSize does not reach them.
     */
    float baseSize = LudoScreen.tokenSize, tileSpacing = baseSize * 1.0f;
    /**
     * Values 0 to 3 select the route, the home origin, the anchor and the highlight colour. With
     * any other value the path stays empty, the origin stays at 0,0 and the anchor takes the last
     * branch.
     */
    public int kind;
    /**
     * A new list holding the same BoardCell2 objects as the chosen GameScreen track. A token's
     * step is an index into it.
     */
    public ArrayList<BoardCell2> path;
    /**
     * The four tokens of this side. Index ti is also passed to each BoardCell.
     */
    public BoardCell[] slots = new BoardCell[4];
    /**
     * Where finished tokens are laid out. Read through getAnchorX and getAnchorY.
     */
    private float anchorX, anchorY;
    /**
     * Lower-left corner of the home area in virtual screen units. Each token's home position is an
     * offset from it.
     */
    public float originX, originY;
    /**
     * Scratch values, overwritten for each token in the constructor loop.
     */
    private float offsetX, offsetY;
	/**
	 * progress as a percentage, capped at 100 by updateProgress.
	 */
	private float percent;
    public int progress;
    public boolean complete;
    /**
     * activeCount drops when a token finishes or is sent home. doneCount rises on each finish, and
     * at 4 the side is marked complete.
     */
    public int activeCount, doneCount;
    /**
     * Finishing order of this side, with 1 for the first side to finish. Set from
     * LudoScreen.finishedCount.
     */
    public byte level;
    /**
     * Shared by all Columns. Each holds a chain of tokens on adjacent squares, in the order
     * collectForward or collectBackward found them.
     */
    static ArrayList<BoardCell>  forwardCells = new ArrayList<>(),   backwardCells = new ArrayList<>();
	/**
	 * Tokens that share one square. Rebuilt by every arrangeMatches call.
	 */
	private ArrayList<BoardCell> matches = new ArrayList<>();
    /**
     * Set when the latest scan added a new token. It decides whether the collect methods call
     * themselves again.
     */
    static boolean foundNeighbour;

    public Column(int index, Group group, String skin, AssetManager assets, int kind) {
        this.index = index;
        this.kind = kind;
        progress = 0;
        // Filled element by element below, so adding to or removing from this list leaves the
        // GameScreen track unchanged.
        path = new ArrayList<>();

        if (kind == 0) {
            for (int i = 0; i < GameScreen.mainTrack.size(); i++){
                path.add(GameScreen.mainTrack.get(i));
            }
        }else if (kind == 1) {
            for (int i = 0; i < GameScreen.redTrack.size(); i++){
                path.add(GameScreen.redTrack.get(i));
            }
        }else if (kind == 2) {
            for (int i = 0; i < GameScreen.greenTrack.size(); i++){
                path.add(GameScreen.greenTrack.get(i));
            }
        }else if (kind == 3) {
            for (int i = 0; i < GameScreen.yellowTrack.size(); i++){
                path.add(GameScreen.yellowTrack.get(i));
            }
        }

        // The origin is a fraction of the virtual screen. Kinds 0 and 1 sit at the left edge,
        // kinds 2 and 3 at 60% of the width. Kinds 0 and 3 sit at 22% of the height, kinds 1 and 2
        // at 55%.
        if(kind == 0){
            originX = 0;
            originY = GameScreen.virtualHeight * 0.22f;
        } else if (kind == 1){ // 1 =  red column
            originX = 0;
            originY = GameScreen.virtualHeight * 0.55f;
        }  else if (kind == 2){ // 2 =  green column
            originX = GameScreen.virtualWidth * 0.6f;
            originY = GameScreen.virtualHeight * 0.55f;
        } else if (kind == 3){ // 3 = yellow column
            originX = GameScreen.virtualWidth * 0.6f;
            originY =  GameScreen.virtualHeight * 0.22f;
        }
        
        // ///---->>>>>> get mid squares by own formula accroding kind , same thing setting home position of each
		
		if(kind == 0){
            // Kind 0 puts its anchor 6.35 token sizes right of the margin and 9.1 token sizes
            // below the board top. The other kinds use their own factors, and any kind other than
            // 0, 1 or 2 falls into the last branch.
            anchorX = LudoScreen.margin + LudoScreen.tokenSize * 6.35f;
            anchorY = LudoScreen.boardSize - (LudoScreen.tokenSize * (9.1f));
        } else if (kind == 1){ // 1 =  red column
            anchorX = LudoScreen.margin + LudoScreen.tokenSize * 5.8f;
            anchorY =LudoScreen.boardSize - (LudoScreen.tokenSize * (7.2f));
        } else if (kind == 2){ // 2 =  green column
            anchorX = LudoScreen.margin + LudoScreen.tokenSize * 6.35f;
            anchorY = LudoScreen.boardSize - (LudoScreen.tokenSize * (6.8f));
        } else {  // 3 = yellow column
            anchorX = LudoScreen.margin + LudoScreen.tokenSize * 8.25f; 
            anchorY = LudoScreen.boardSize - (LudoScreen.tokenSize * (7.2f));
        }

        // Places the four tokens on a 2x2 grid inside the home area: ti 0 lower-left, 1
        // upper-left, 2 upper-right, 3 lower-right. For example, kind 0 token 1 with tokenSize 40
        // sits 60 right of and 146 above the origin.
        for (byte ti = 0; ti < 4; ti++) {
            if(kind == 0){
                if (ti == 0) {
                    offsetX = originX + LudoScreen.tokenSize * (1.5f);
                    offsetY = originY + LudoScreen.tokenSize * (1.7f);
                } else if (ti == 1) {
                    offsetX = originX + LudoScreen.tokenSize * (1.5f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else if (ti == 2) {
                    offsetX = originX + LudoScreen.tokenSize * (3.5f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else {
                    offsetX = originX + LudoScreen.tokenSize * (3.5f);
                    offsetY = originY + LudoScreen.tokenSize * (1.65f);
                }
            } else if (kind == 1){ // 1 =  red column
                if (ti == 0) {
                    offsetX = originX + LudoScreen.tokenSize * (1.5f);
                    offsetY = originY + LudoScreen.tokenSize * (1.7f);
                } else if (ti == 1) {
                    offsetX = originX + LudoScreen.tokenSize * (1.5f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else if (ti == 2) {
                    offsetX = originX + LudoScreen.tokenSize * (3.5f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else {
                    offsetX = originX + LudoScreen.tokenSize * (3.5f);
                    offsetY = originY + LudoScreen.tokenSize * (1.65f);
                }
            } else if (kind == 2){ // 2 =  green column
                if (ti == 0) {
                    offsetX = originX + LudoScreen.tokenSize * (1.2f);
                    offsetY = originY + LudoScreen.tokenSize * (1.75f);
                } else if (ti == 1) {
                    offsetX = originX + LudoScreen.tokenSize * (1.2f);
                    offsetY = originY + LudoScreen.tokenSize * (3.75f);
                } else if (ti == 2) {
                    offsetX = originX + LudoScreen.tokenSize * (3.3f);
                    offsetY = originY + LudoScreen.tokenSize * (3.75f);
                } else {
                    offsetX = originX + LudoScreen.tokenSize * (3.3f);
                    offsetY = originY + LudoScreen.tokenSize * (1.75f);
                }
            } else { // 3 = yellow column
                if (ti == 0) {
                    offsetX = originX + LudoScreen.tokenSize * (1.2f);
                    offsetY = originY + LudoScreen.tokenSize * (1.65f);
                } else if (ti == 1) {
                    offsetX = originX + LudoScreen.tokenSize * (1.2f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else if (ti == 2) {
                    offsetX = originX + LudoScreen.tokenSize * (3.3f);
                    offsetY = originY + LudoScreen.tokenSize * (3.65f);
                } else {
                    offsetX = originX + LudoScreen.tokenSize * (3.3f);
                    offsetY = originY + LudoScreen.tokenSize * (1.75f);
                }
            }

            // The image is placed at the margin plus the cell's currentX, and at its currentY.
            slots[ti] = new BoardCell(offsetX, offsetY, ti, this);

            BoardCell boardCell = slots[ti];
            boardCell.group = group;
            boardCell.image = WidgetFactory.createImage(group, skin + ".png", LudoScreen.margin + slots[ti].currentX,  slots[ti].currentY, LudoScreen.tokenSize*1.2f, LudoScreen.tokenSize*1.5f, 1f, 1f, true, Touchable.enabled, assets);
           boardCell.glow = WidgetFactory.createImage(group, GameScreen.assetDir + "back.png", 0f, 0f, LudoScreen.tokenSize*1.4f, LudoScreen.tokenSize*1.4f, 1f, 1f, false, Touchable.enabled, assets);
            // The glow is detached here and inserted again by the addActorBefore call below, just
            // before the token image, so it is drawn beneath the token.
            boardCell.glow.remove();
            // The pulse is tinted with highlightColors[kind], so each side has its own highlight
            // colour.
            boardCell.pulse = WidgetFactory.createColoredImage(group, GameScreen.assetDir + "circle.png", GameScreen.highlightColors[kind], 0f, 0f, LudoScreen.tokenSize, LudoScreen.tokenSize, 1f, 1f, false, Touchable.enabled, assets);
            group.addActorBefore(boardCell.image, boardCell.glow);

            // The listener is added only after the image exists, because the cell's images are set
            // up just above.
            slots[ti].addTouchListener(); // adding touch listener per cell..
        }
    }
    /**
     * Static accessors for the private anchors, used when a finished token is laid out on another
     * token's board.
     */
    static float getAnchorX(Column column) { return column.anchorX; }
    static float getAnchorY(Column column) { return column.anchorY; }

    /**
     * Walks outward from d, adding every active, unlocked token on the neighbouring square that
     * this method treats as backward to backwardCells, then repeats from the last token in the
     * list. The result is a chain of tokens on consecutive squares. Which neighbour counts depends
     * on the coordinates. In columns 0, 6 and 14 it is row - 1. In column 8, or column 7 with row
     * above 8, it is row + 1. Otherwise it is column + 1 when row is below 7, or when row is 7 and
     * column above 8, and column - 1 when row is 7 or more.
     */
    public static void collectBackward(BoardCell d) {
        // Reset before each scan, so the next call is made only when this pass finds something
        // new.
        foundNeighbour = false;
        for (byte j = 0; j < LudoScreen.instance.players.length; j++) {

            for (byte i = 0; i < LudoScreen.instance.players[j].slots.length; i++) {
                // Empty, inactive and finished tokens never join a chain.
                if (LudoScreen.instance.players[j].slots[i]== null || !LudoScreen.instance.players[j].slots[i].activated || LudoScreen.instance.players[j].slots[i].locked)
                    continue;
                // After a column rule matches, continue skips the row rules, so one token cannot
                // be tested twice in a pass.
                if ((LudoScreen.instance.players[j].slots[i].column == 0 || LudoScreen.instance.players[j].slots[i].column == 6 || LudoScreen.instance.players[j].slots[i].column == 14) && LudoScreen.instance.players[j].slots[i].column == d.column && LudoScreen.instance.players[j].slots[i].row == d.row - 1) {
                    System.out.println(" in j PART1" + "  found al" + "backward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);
                    if (!backwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        backwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                    continue;
                }

                if ((LudoScreen.instance.players[j].slots[i].column == 8 || (LudoScreen.instance.players[j].slots[i].row > 8 && LudoScreen.instance.players[j].slots[i].column == 7 )) && LudoScreen.instance.players[j].slots[i].column == d.column && LudoScreen.instance.players[j].slots[i].row == d.row + 1) {

                    System.out.println(" in j part2" + " found al" + "backward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);
                    if (!backwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        backwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                    continue;
                }
                // Row 7 with column above 8 fails the first row rule and is caught by the second.
                // For example, with d at row 3, column 5, a token at row 3, column 6 is added
                // here.
                if ( LudoScreen.instance.players[j].slots[i].row < 7 && LudoScreen.instance.players[j].slots[i].column == d.column + 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 1" + " found al" + "backward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!backwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        backwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }

                } else  if (LudoScreen.instance.players[j].slots[i].row == 7 && LudoScreen.instance.players[j].slots[i].column > 8 && LudoScreen.instance.players[j].slots[i].column == d.column + 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 2 only for parent id 0 red time " + " found al" + "backward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!backwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        backwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }

                } else if (LudoScreen.instance.players[j].slots[i].row >= 7 && LudoScreen.instance.players[j].slots[i].column == d.column - 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 3" + " found al" + "backward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!backwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        backwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                }

            }
        }

        // The contains checks stop the recursion: a pass that finds only tokens already listed
        // leaves foundNeighbour false.
        if (foundNeighbour && backwardCells.size() > 0)
            collectBackward( backwardCells.get( backwardCells.size() - 1));
    }
    /**
     * Mirror of collectBackward that fills forwardCells. Every rule uses the opposite offset: row
     * + 1 in columns 0, 6 and 14, row - 1 in column 8, column - 1 below row 7, and column + 1 from
     * row 7 upward.
     */
    public static void collectForward(BoardCell d) {
        foundNeighbour = false;
        for (byte j = 0; j < LudoScreen.instance.players.length; j++) {

            for (byte i = 0; i < LudoScreen.instance.players[j].slots.length; i++) {
                if (LudoScreen.instance.players[j].slots[i]== null || !LudoScreen.instance.players[j].slots[i].activated || LudoScreen.instance.players[j].slots[i].locked)
                    continue;
                if ((LudoScreen.instance.players[j].slots[i].column == 0 || LudoScreen.instance.players[j].slots[i].column == 6  || LudoScreen.instance.players[j].slots[i].column == 14 ) && LudoScreen.instance.players[j].slots[i].column == d.column && LudoScreen.instance.players[j].slots[i].row == d.row + 1) {
                    System.out.println(" in j PART1" + "  found " + "forward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);
                    if (!forwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        forwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                    continue;
                }

                if ((LudoScreen.instance.players[j].slots[i].column == 8 || (LudoScreen.instance.players[j].slots[i].row > 8 && LudoScreen.instance.players[j].slots[i].column == 7)) && LudoScreen.instance.players[j].slots[i].column == d.column && LudoScreen.instance.players[j].slots[i].row == d.row - 1) {

                    System.out.println(" in j part2" + " found " + "forward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);
                    if (!forwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        forwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                    continue;
                }
                if (LudoScreen.instance.players[j].slots[i].row < 7 && LudoScreen.instance.players[j].slots[i].column == d.column - 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 1" + " found " + "forward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!forwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        forwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                } else  if (LudoScreen.instance.players[j].slots[i].row == 7 && LudoScreen.instance.players[j].slots[i].column > 8 && LudoScreen.instance.players[j].slots[i].column == d.column - 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 2 only for parent id 0 red time " + " found " + "forward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!forwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        forwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }

                } else if (LudoScreen.instance.players[j].slots[i].row >= 7 && LudoScreen.instance.players[j].slots[i].column == d.column + 1 && LudoScreen.instance.players[j].slots[i].row == d.row) {
                    System.out.println(" in i" + " part 3" + " found " + "forward" + " of " + d + " at " +  LudoScreen.instance.players[j].slots[i]);

                    if (!forwardCells.contains(LudoScreen.instance.players[j].slots[i])) {
                        forwardCells.add(LudoScreen.instance.players[j].slots[i]);
                        foundNeighbour = true;
                    }
                }

            }
        }

        if (foundNeighbour && forwardCells.size() > 0)
            collectForward( forwardCells.get( forwardCells.size() - 1));
    }

    /**
     * Collects the tokens on d's square into matches and lays them out. d itself is included only
     * when isParkedAtMid is true. Every other token counts if it is active; its locked flag is not
     * checked here.
     */
    public void arrangeMatches(BoardCell d, boolean isParkedAtMid) {

		matches.clear();
        //// -- ADDING FIRST HIT-DICE IN MATCHES
        if(isParkedAtMid){
            matches.add(d);
        }
		if (d != null) {
			// Scans every player's four slots, skipping a player entry that is null.
			for (byte ap = 0; ap < LudoScreen.instance.players.length; ap++) {
				for (byte ti = 0; ti < 4; ti++) {
					Column cc = LudoScreen.instance.players[ap];
					if (cc != null){
						BoardCell cell = LudoScreen.instance.players[ap].slots[ti];
						if ( cell != null &&  cell != d && cell.activated) {
							if ( cell.column == d.column && cell.row == d.row) {
								matches.add( cell);
							}
						}
					}
				}
			}
		}
		System.out.println(" total size of al" + "more" + "than1 is "+matches.size());
		// ----------------- Finally if matches are not empty then set their scaling as well as position
		if ( matches.size() == 1) {
			BoardCell cell = matches.get(matches.size() - 1);
			cell.scaleFactor = 1.0f;
			cell.image.setScale(1.0f);
			cell.image.setPosition(LudoScreen.margin + LudoScreen.tokenSize * cell.row - LudoScreen.tokenSize * 0.05f, LudoScreen.boardSize - LudoScreen.tokenSize - cell.column * LudoScreen.tokenSize - LudoScreen.tokenSize * 0.25f);
		}else  if (matches.size() > 1) {
			// Several tokens shrink to 0.8 and spread to the right by index. The left shift and
			// the step depend on the count: 2 gives 0.15 and 0.175, 3 gives 0.2 and 0.12, 4 gives
			// 0.25 and 0.1, and more gives 0.3 and 0.09 token sizes. For example, with two tokens,
			// tokenSize 40 and row 5, the x values are margin + 194 and margin + 201.
			for (byte i = (byte) (matches.size() - 1); i >= 0; i--) {
				BoardCell cell = matches.get(i);
				cell.scaleFactor =  0.8f;
				cell.image.setScale(  0.8f);
                // The y value sits 0.40 token size below the row line, against 0.25 for a single
                // token.
                cell.image.setPosition(LudoScreen.margin - LudoScreen.tokenSize * (matches.size() ==2 ? 0.15f : ( matches.size() == 3 ? 0.2f : matches.size() == 4 ? 0.25f: 0.3f)) + LudoScreen.tokenSize * cell.row + i * (LudoScreen.tokenSize * (matches.size() ==2 ? 0.175f : ( matches.size() == 3 ? 0.12f : matches.size() == 4 ? 0.1f: 0.09f))), LudoScreen.boardSize - LudoScreen.tokenSize - cell.column * LudoScreen.tokenSize - LudoScreen.tokenSize * 0.40f);
			}
		}
		
	}
    /**
     * Looks for the first active, unlocked token of another player on d's square. The safe-square
     * test uses that token's own step. On a match, stepBack walks that token home and the method
     * returns true.
     */
    public boolean handleSamePositionEnemy(BoardCell d) {
        System.out.println(" inside checking enemy at same position");
        for (byte j = 0; j < LudoScreen.instance.players.length; j++) {
            for (byte i = 0; i < 4; i++) {
                Column column = LudoScreen.instance.players[j];
                // break leaves the inner loop for d's own side, so its own tokens are never
                // tested.
                if (column == d.board)
                    break;
                BoardCell boardCell = column.slots[i];
                if (boardCell != null)
                if (boardCell.activated && !boardCell.locked && boardCell.column == d.column && boardCell.row == d.row && !GameScreen.safeSquares.contains( LudoScreen.instance.players[j].slots[i].step)){
                    if (!GameScreen.soundOn)
                        GameScreen.killSound.play();
                    //---- just reset its position path and clear its visiting cells--------
                    stepBack( boardCell, column.path, boardCell.step);
                    // A true result makes stepForward return at once. The turn then passes only
                    // when stepBack ends.
                    return true;
                }

            }
        }
        return false;

    }
    /**
     * Rebuilds the draw order around d. It collects the chains of tokens on either side of d, then
     * moves each chain image next to d's image, or next to the image of the token before it in the
     * chain.
     */
    public void relinkCells(BoardCell d) {
        // collect forward or backwards
        forwardCells.clear();
        backwardCells.clear();
        collectForward( d);
        collectBackward( d);
        System.out.println(" forward" + " size in normal case " + forwardCells.size() + "   " +  backwardCells.size() );

        // Backward tokens with row above 7, or with row 7 and column below 6, go just before the
        // previous image and are drawn beneath it. Those with row below 7, or with row 7 and
        // column above 8, go just after it and are drawn on top. Row 7 with column 6 to 8 matches
        // neither branch and keeps its place.
        if ( backwardCells.size() > 0) {
            for (byte i = 0; i <  backwardCells.size(); i++) {

                if ( backwardCells.get(i).row >= 7 && (( backwardCells.get(i).row == 7 &&  backwardCells.get(i).column <   6 ) || backwardCells.get(i).row > 7)) {
                    if (i == 0) {
                        backwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorBefore(d.image, backwardCells.get(i).image);
                    } else {
                        backwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorBefore(backwardCells.get(i-1).image, backwardCells.get(i).image);
                    }
                }  else if (backwardCells.get(i).row <= 7 && ((backwardCells.get(i).row == 7 &&  backwardCells.get(i).column >   8) || backwardCells.get(i).row < 7)) {
                    if (i == 0) {
                        backwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorAfter(d.image, backwardCells.get(i).image);
                    } else {
                        backwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorAfter(backwardCells.get(i-1).image, backwardCells.get(i).image);
                    }
                }

            }
        }
        // Forward tokens use the same regions with the opposite placement. For example, a forward
        // token at row 3 is put before d's image and drawn under it.
        if (forwardCells.size() > 0) {
            for (byte i = 0; i < forwardCells.size(); i++) {

                if (forwardCells.get(i).row <= 7 && ((forwardCells.get(i).row == 7 &&  forwardCells.get(i).column >  8 ) ||  forwardCells.get(i).row < 7)) {
                    if (i == 0) {
                        forwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorBefore(d.image, forwardCells.get(i).image);
                    } else {
                        forwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorBefore(forwardCells.get(i-1).image, forwardCells.get(i).image);
                    }
                }  else if (forwardCells.get(i).row >= 7 && ((forwardCells.get(i).row == 7 &&  forwardCells.get(i).column <   6 ) ||  forwardCells.get(i).row > 7)) {
                    if (i == 0) {
                        forwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorAfter(d.image, forwardCells.get(i).image);
                    } else {
                        forwardCells.get(i).image.remove();
                        LudoScreen.instance.diceGroup.addActorAfter(forwardCells.get(i-1).image, forwardCells.get(i).image);
                    }
                }
            }
        }
    }

    /**
     * Tells whether the square pos steps ahead of d on d's own route holds an active, unlocked
     * opponent that is not on a safe step. d.step + pos must be a valid index into d.board.path,
     * since ArrayList.get throws otherwise.
     */
    public boolean hasActiveEnemyAt(BoardCell d, int pos) {
        for (byte j = 0; j < LudoScreen.instance.players.length; j++) {
            for (byte i = 0; i < 4; i++) {
                Column column = LudoScreen.instance.players[j];
				// Stops the inner loop for d's own side, so only opponents are tested.
				if (column == d.board)
					break;
                BoardCell boardCell = column.slots[i];
                if (!boardCell.activated || boardCell.locked) continue;
                BoardCell2 boardCell2 = d.board.path.get(d.step + pos);
                if (!LudoScreen.instance.players[j].slots[i].activated || GameScreen.safeSquares.contains( LudoScreen.instance.players[j].slots[i].step) ) continue;
                if (boardCell.column == boardCell2.column && boardCell.row == boardCell2.row) {
                    System.out.println(" enemy active ");
                    return true;
				}
            }
        }
        return false;
    }

    /**
     * Moves cell one square, then calls itself with total - 1 until total is 0. A call with total
     * n therefore moves n + 1 squares; for example, total 2 raises step by three. After the last
     * move it scores, restacks, checks for a capture, handles finishing and passes the turn.
     */
    public void stepForward(final BoardCell cell, final ArrayList<BoardCell2> route, final int total) {

        // step never goes above 56, so route must hold at least 57 squares.
        if (cell.step < 56)
            cell.step ++ ;

        cell.scaleFactor = 1.0f;
        cell.image.setScale( 1.0f);

        // The coin sound plays only while moves remain, not on the last one.
        if (!GameScreen.soundOn && total > 0)
            GameScreen.coinSound.play();
		
        // A short scale-up and scale-down bump runs alongside the move. The target x is margin +
        // tokenSize*row - 0.05*tokenSize and the target y is boardSize - tokenSize*column -
        // 1.25*tokenSize. For example, with tokenSize 40, boardSize 600, row 6 and column 2, the
        // target is margin + 238, 470.
        cell.image.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.scaleBy(0.1f,0.1f, GameScreen.animStep * 0.5f), Actions.scaleBy(-0.1f, -0.1f, GameScreen.animStep * 0.5f)), Actions.moveTo(LudoScreen.margin + LudoScreen.tokenSize * route.get(cell.step).row - LudoScreen.tokenSize * 0.05f, LudoScreen.boardSize  - LudoScreen.tokenSize* route.get(cell.step).column -  LudoScreen.tokenSize - LudoScreen.tokenSize * 0.25f, GameScreen.animDelay )) , Actions.run(new Runnable() {
            @Override
            public void run() {
                // The previous position is recorded before it is overwritten, except when the
                // token is on step 0.
                if( cell.step > 0)
					cell.markPosition(cell.currentX, cell.currentY); 

                // The cell's position and grid coordinates change only after the move animation
                // ends, so the collect and match scans see the new square.
                cell.currentX = LudoScreen.margin + LudoScreen.tokenSize * route.get(cell.step).row - LudoScreen.tokenSize * 0.05f;
                cell.currentY = LudoScreen.boardSize  - LudoScreen.tokenSize* route.get(cell.step).column -  LudoScreen.tokenSize - LudoScreen.tokenSize * 0.25f;
                cell.column = route.get(cell.step).column;
                cell.row = route.get(cell.step).row;

            }
        }), Actions.delay(GameScreen.animStep), Actions.run(new Runnable() {
            @Override
            public void run() {
                // When step is not below the route size, neither branch runs and no turn is
                // passed.
                if (cell.step < route.size()) {
                    if (total > 0)
                        stepForward(cell, route, total - 1);
                    else {
						System.out.println("parent " + GameScreen.finishCount + " all step has been completed current step " + cell.step);
						// Writes into this Column's progress and percent, reading the slots of
						// cell.board.
						updateProgress(cell.board);

                        // Restacking happens before the capture check. A capture returns early,
                        // because stepBack itself passes the turn once the captured token is home.
                        relinkCells(cell); 
                        if(handleSamePositionEnemy(cell))
                            return;
                        System.out.println(" no enemy found at same position so normally working "+ cell.step);

						// Step 56 is the last square: the token is locked, counted as done and
						// taken out of play.
						if (cell.step > 55) {

                            if (!GameScreen.soundOn)
                                GameScreen.redSound.play();
						    System.out.println(" has been red ------------>>>>");
							
							cell.locked = true;
							cell.board.activeCount--;
                            cell.board.doneCount++;
							
							// The image shrinks to 0.45 and moves into boardGroup, which takes it
							// out of diceGroup and its restacking.
							cell.scaleFactor = 0.45f;
	                       	cell.image.setScale(0.45f); 
							
							cell.image.remove();
				            LudoScreen.instance.boardGroup.addActor(cell.image);
	                       	
			                // Which branch runs depends on this Column's kind, but the anchor
			                // comes from cell.board. Kinds 0 and 2 set finished tokens 0.32 token
			                // size apart to the right. Odd kinds stack them downward; for example,
			                // the third finished token sits 0.3 + 0.64 token size below the
			                // anchor.
			                if (kind == 0)
                                cell.image.setPosition(getAnchorX(cell.board) + LudoScreen.tokenSize * 0.32f * (cell.board.doneCount - 1), getAnchorY(cell.board) - LudoScreen.tokenSize * (0.4f) );
							else if(kind == 2)
                                cell.image.setPosition(getAnchorX(cell.board) + LudoScreen.tokenSize * 0.32f * (cell.board.doneCount - 1), getAnchorY(cell.board) - LudoScreen.tokenSize * (0.5f) );
			                else if (kind % 2 != 0)
                                cell.image.setPosition(getAnchorX(cell.board) -  LudoScreen.tokenSize*0.1f, getAnchorY(cell.board) - LudoScreen.tokenSize*0.3f - LudoScreen.tokenSize * 0.32f * (cell.board.doneCount - 1));
							
							// With all four tokens done, the side takes the next rank: 1 is KING,
							// 2 QUEEN, 3 MARSHAL and anything else LAST. The rank label is offset
							// from the first token's originX and originY.
							if (cell.board.doneCount >= 4) {
								cell.board.complete = true;
								cell.board.level = (byte)(++LudoScreen.finishedCount);
				       			String rankName =  (cell.board.level == 1 ? "KING" : (cell.board.level == 2 ? "QUEEN" : (cell.board.level == 3 ? "MARSHAL" : "LAST")));
							    WidgetFactory.createLabel(LudoScreen.instance.diceGroup, rankName, GameScreen.bigNumberFont, 
						                                GameScreen.backgroundColor, 
						                                cell.board.slots[0].originX  + GameScreen.virtualWidth * 0.08f, cell.board.slots[0].originY  + GameScreen.virtualHeight * 0.0375f,
						                               	LudoScreen.tokenSize, LudoScreen.tokenSize, true, Touchable.disabled, false, 2);
								
								// The win screen shows when finishedCount equals currentPlayer -
								// 1. Otherwise the turn passes with true.
								if(GameScreen.currentPlayer - 1 == LudoScreen.finishedCount) {
									LudoScreen.instance.showWinScreen();

								} else
							    	LudoScreen.instance.nextTurn(true);
							} else LudoScreen.instance.nextTurn(false);
						} else {
                            // On an ordinary landing, isParkedAtMid is true so the moving token is
                            // laid out with the others. nextTurn gets false when turnCount is 6
                            // and true otherwise.
                            arrangeMatches( cell, true);
                            LudoScreen.instance.nextTurn(GameScreen.turnCount ==6? false : true);
						}
                    }
						
                }
            }
        })));
	 }

      /**
       * Sums a score for each token of c: 0 if inactive, cardCount if finished, step + 1
       * otherwise. percent is that sum over cardCount*4, capped at 100. For example, with
       * cardCount 50, tokens at steps 10 and 20, one finished and one at home give 11 + 21 + 50 =
       * 82, which is 41%.
       */
      public void updateProgress(Column c){ 
    	  progress = 0;
	       // Every slot is filled by the constructor, so n is not null for a side built there.
	       for (byte i=0; i< c.slots.length;i++){ 
	    	BoardCell n = c.slots[i]; 
			if (!n.activated)
				progress += 0;
			else if (n.locked)  
				progress += GameScreen.cardCount; 
			else {
                System.out.println(" childAr index path " + i + "   " + n.step);
                progress += n.step + 1;
			}
	       }
	       
        	// The 4f forces float division, so a partial score does not round down to zero.
        	percent = progress/(GameScreen.cardCount * 4f)*100f;
	    if (percent >= 100)
            percent = 100;
	    
       	System.out.println("------------>>>>>>>> percentage number value " + progress + "  percentage " + percent + "   in int  " + (int)percent );

    }
    /**
     * Moves cell back one square per call and calls itself until step reaches 0. Then it sends the
     * token home, clears its square, recomputes its side's progress and passes the turn.
     */
    public void stepBack(final BoardCell cell, final ArrayList<BoardCell2> route, final int num) {

		cell.step--;
        cell.scaleFactor = 1.0f;
        cell.image.setScale(1.0f);


        // The terms multiplied by 0.0f add nothing. The target is margin + tokenSize*row and
        // boardSize - tokenSize*column - tokenSize, without the small offsets stepForward uses.
        // Each move takes a tenth of animDelay.
        cell.image.addAction(Actions.sequence(Actions.moveTo(LudoScreen.margin + LudoScreen.tokenSize * route.get(cell.step).row + cell.image.getWidth() * 0.0f, LudoScreen.boardSize - LudoScreen.tokenSize * route.get(cell.step).column - cell.image.getHeight() * 0.0f - LudoScreen.tokenSize + LudoScreen.margin * 0.0f, GameScreen.animDelay * 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {

                cell.currentX = LudoScreen.tokenSize * route.get(cell.step).row;
                cell.currentY = LudoScreen.boardSize - route.get(cell.step).column * LudoScreen.tokenSize - cell.image.getHeight() / 2f;
                cell.column = route.get(cell.step).column;
                cell.row = route.get(cell.step).row;

            }}), Actions.delay(GameScreen.animStep * 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {

                // The walk ends when step reaches 0; the third argument does not decide when it
                // stops.
                if (cell.step > 0) {
                    stepBack(cell, route, num - 1);
                } else if (cell.step == 0) {

                    // Step -1 and row and column -1 mark a token at home. The collect, match and
                    // enemy scans skip it because activated is false.
                    cell.step = -1;
                    cell.activated = false;
                    cell.board.activeCount--;

                    cell.column = -1;
                    cell.row = -1;
					
	    			// Called on cell.board, so the captured token's own side gets the new score.
	    			cell.board.updateProgress(cell.board);
					
	    			
		    		 // The home position adds the margin to the token's originX, matching where
		    		 // the constructor placed the image.
		    		 cell.image.addAction(Actions.sequence(Actions.moveTo(LudoScreen.margin + cell.originX, cell.originY, GameScreen.animStep * 0.2f), Actions.run(new Runnable() {
				            @Override
				            public void run() {
								// The turn passes with false only after the token is back home.
								LudoScreen.instance.nextTurn(false);
				            }
				        }))); 
                }
            }
        })));
    }
    /**
     * Applies the touch state to each unlocked token that has an image. Finished tokens keep
     * whatever state they had.
     */
    public void setTouchable(Touchable touchable) {
        for (byte i = 0; i < 4; i++) {
            BoardCell cell = slots[i];
            if (cell != null && !cell.locked && cell.image != null)
                cell.image.setTouchable(touchable);
        }
    }


}
