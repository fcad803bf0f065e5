/*
 * Drives a scene2d main menu where players pick a game (ludo or snake), an opponent mode, a player
 * count and a start color. The choices are written into static fields on GameScreen before a
 * LudoScreen or SnakeGameScreen is set. show() resets that shared state to a two-player default
 * and builds mainPanel. Taps on mainPanel open showPlayerSelect or showExitDialog, each of which
 * builds an overlay group that slides in and only takes touches once the slide ends. The busy flag
 * links the back-key handler to these overlays, dispose() removes every group when the screen is
 * hidden, and render() draws GameScreen.uiStage under the menu stage each frame.
 */
package app.loading;

import app.game.GameScreen;
import app.scene.WidgetFactory;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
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
import com.badlogic.gdx.utils.Align;

import app.storage2.GameServices;

/**
 * Implements Screen for the menu lifecycle and extends InputAdapter so that keyDown can sit in the
 * InputMultiplexer ahead of the stage.
 */
public class GameMenuScreen extends InputAdapter implements Screen {

	/**
	 * busy is set while a menu action or overlay is in progress and stops keyDown from opening
	 * another exit dialog; paused stops both stages from acting while frames are still drawn.
	 */
	boolean busy,paused;
	
	/**
	 * The stage is handed on unchanged to LudoScreen, SnakeGameScreen or a fresh GameMenuScreen,
	 * so the same stage and asset manager carry across screens.
	 */
	public Stage stage;
	public AssetManager assets;

	/**
	 * Overlay groups stay null until their show method builds them and are set back to null when
	 * their close animation ends, so the null checks in showPlayerSelect and showExitDialog keep a
	 * second copy from being built while one is open.
	 */
	Group selectPanel,exitPanel,mainPanel;
	/**
	 * Holds the full-screen background, kept on GameScreen.uiStage rather than on stage.
	 */
	private Group backgroundPanel;
	/**
	 * Only creates the two empty holder groups; their content is added in show(), so a new
	 * instance displays nothing until show() runs.
	 */
	public GameMenuScreen(Stage stage, AssetManager assets) {
		
		this.stage = stage;
		this.assets = assets;
		
		mainPanel = new Group();
		this.stage.addActor(mainPanel);
		
		backgroundPanel = new Group();
		// render() draws uiStage before stage, so anything in this group lies under the menu
		// widgets.
		GameScreen.uiStage.addActor(backgroundPanel);
	}
	
	@Override
	public void hide() {

		// Clears busy and then removes all of this screen's groups from both stages, because the
		// stage outlives this screen and is passed to the next one.
		onHidden();
		busy = false;
		dispose();
	}
	
	// select colors for players..
	// user, user and cpu , user, two cpu
	public void showPlayerSelect(final int mode)
	{
		// Builds the selection overlay once per opening. Mode 1 offers cpu1 to cpu3, one human
		// plus that many CPUs, and any other mode offers user2 to user4, that many humans. While
		// the panel exists the guard makes the call do nothing.
		if(selectPanel==null)
		{
			selectPanel = new Group();
			stage.addActor(selectPanel); 
			
			// Starts one zoomed screen width to the left, so the moveTo at the end slides it in to
			// x 0.
			selectPanel.setPosition(-GameScreen.virtualWidth*GameScreen.zoom, 0);
			
			// A dimming image twice the zoomed virtual size, offset one size left and down, so it
			// spans from minus one to plus one screen around the panel origin. Its name is null,
			// so taps landing on it fail the name check in the listener and do nothing. It becomes
			// visible only when the slide-in ends.
			final Image darkImage = WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "dark.png",
					-GameScreen.virtualWidth*GameScreen.zoom, -GameScreen.virtualHeight*GameScreen.zoom,  
					GameScreen.virtualWidth*2*GameScreen.zoom, GameScreen.virtualHeight*2*GameScreen.zoom,  1, false, Touchable.enabled, null,assets);

			WidgetFactory.createImage(selectPanel, GameScreen.assetDir + GameScreen.backgroundImage,
					GameScreen.virtualWidth*0.05f, GameScreen.virtualHeight*0.275f, 
					GameScreen.virtualWidth*0.9f, GameScreen.virtualWidth*0.8f, 1, 1, true,Touchable.enabled, assets);
			
			
			
			
			// The title follows the current game: gameType 0 gives "ludo" and any other value
			// gives "snake".
			String gtype = "ludo";
			if(GameScreen.gameType!=0)
				gtype = "snake";
			
			Label ttl = WidgetFactory.createSquareLabel(selectPanel,gtype,GameScreen.hugeNumberFont, GameScreen.backgroundColor,
					GameScreen.virtualWidth*0.485f,GameScreen.virtualHeight*0.69f,GameScreen.virtualWidth*0.025f, 
					Align.center, true,Touchable.disabled);
			
			// Blinks forever: alpha falls to 0.2 over 0.48 seconds and returns to 1 over 0.48
			// seconds, a 0.96 second cycle.
			ttl.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.2f, 0.48f), Actions.alpha(1f, 0.48f))));
			
			
			
			// close image
			
			WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "close.png", 
					GameScreen.virtualWidth*0.85f,GameScreen.virtualHeight*0.68f, 
					GameScreen.virtualWidth* 0.13f,GameScreen.virtualWidth*0.13f,1,
					true,Touchable.enabled, "back",assets);
			
			// The subtitle depends only on mode: 1 asks for the CPU choice and anything else asks
			// for the human choice.
			String ttle = "";
			if(mode==1)
				ttle += "Select Cpu Player ";
			else
			ttle += "Select your Player ";
			
			
			WidgetFactory.createSquareLabel(selectPanel,ttle,GameScreen.numberFont, GameScreen.backgroundColor,
					GameScreen.virtualWidth*0.485f,GameScreen.virtualHeight*0.62f,GameScreen.virtualWidth*0.025f, 
					Align.center, true,Touchable.disabled);
			
			
			
			
			// Three count images in a row at 0.15, 0.4 and 0.65 of the virtual width. Their names
			// carry the count that the listener reads back: cpu1 to cpu3 here, user2 to user4
			// below.
			if(mode==1)
			{
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "1.png", 
						GameScreen.virtualWidth*0.15f,GameScreen.virtualHeight*0.49f, 
						GameScreen.virtualWidth*0.175f,GameScreen.virtualWidth*0.175f ,1, 
						true,Touchable.enabled, "cpu1",assets);
				
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "2.png", 
						GameScreen.virtualWidth*0.4f,GameScreen.virtualHeight*0.49f, 
						GameScreen.virtualWidth*0.175f,GameScreen.virtualWidth*0.175f ,1, 
						true,Touchable.enabled, "cpu2",assets);
				
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "3.png", 
						GameScreen.virtualWidth*0.65f,GameScreen.virtualHeight*0.49f, 
						GameScreen.virtualWidth* 0.175f,GameScreen.virtualWidth*0.175f ,1, 
						true,Touchable.enabled, "cpu3",assets);
			}else
			{
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "2.png", 
						GameScreen.virtualWidth*0.15f,GameScreen.virtualHeight*0.47f, 
						GameScreen.virtualWidth*0.175f,GameScreen.virtualWidth*0.175f ,1, 
						true,Touchable.enabled, "user2",assets);
				
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "3.png", 
						GameScreen.virtualWidth*0.4f,GameScreen.virtualHeight*0.47f, 
						GameScreen.virtualWidth*0.175f,GameScreen.virtualWidth*0.175f ,1, 
						true,Touchable.enabled, "user3",assets);
				
				WidgetFactory.createNamedImage(selectPanel, GameScreen.assetDir + "4.png", 
						GameScreen.virtualWidth*0.65f,GameScreen.virtualHeight*0.47f, 
						GameScreen.virtualWidth*0.175f,GameScreen.virtualWidth*0.175f ,
						1, true,Touchable.enabled, "user4",assets);
			}
			
			WidgetFactory.createSquareLabel(selectPanel," Select   Start   Color ",
					GameScreen.numberFont, GameScreen.backgroundColor, GameScreen.virtualWidth*0.47f,
					GameScreen.virtualHeight*0.425f,GameScreen.virtualWidth*0.05f, 
					Align.center, true,Touchable.disabled);
			
			
			// Color boxes are laid out from start with a fixed gap, x = 0.129W + i*0.2W, so they
			// sit at 0.129W, 0.329W, 0.529W and 0.729W; w and width are equal, so each box is
			// square.
			float y = GameScreen.virtualHeight*0.325f;
			float w =  GameScreen.virtualWidth*0.15f;
			float gap = GameScreen.virtualWidth*0.2f;
			float width =  GameScreen.virtualWidth*0.15f;
			
			float start = GameScreen.virtualWidth*0.129f;
			
			// Kept in an array so the color handler can disable every box and dim the ones not
			// chosen.
			final Image[] colorBoxes = new Image[4];
			
			for(byte i=0;i<4;i++)
			{
				// Each box is tinted with playerColors[i] and named color0 to color3; the digit is
				// the index stored in selectedToken when that box is tapped.
				colorBoxes[i] = WidgetFactory.createNamedColoredImage(selectPanel, GameScreen.assetDir + "box.png", GameScreen.playerColors[i], 
						start+i*gap,y,w,width,1,true, Touchable.enabled,"color"+i,assets);
			}
			
			
			// The check mark starts over the first count image and moves to the x of whichever
			// count image is tapped. It is named back, so tapping it closes the panel the same way
			// the close image does.
			final Image checkImage = WidgetFactory.createNamedImage(selectPanel,GameScreen.assetDir+"check.png", 
					GameScreen.virtualWidth*0.15f,GameScreen.virtualHeight*0.46f,
					GameScreen.virtualWidth*0.13f,GameScreen.virtualWidth*0.13f,1,
					true,Touchable.enabled, "back",assets);
			
			
			// Slides in to x 0 over 0.35 seconds; the listener is attached only in this callback,
			// so taps made during the slide reach no handler of this panel.
			selectPanel.addAction(Actions.sequence(Actions.moveTo(0, 0,0.35f, Interpolation.swingOut),
					Actions.run(new Runnable() {
				
				@Override
				public void run() {

					darkImage.setVisible(true);
					
					// A single listener on the whole panel dispatches on the name of the child
					// under the touch, so renaming a widget changes which branch it triggers.
					selectPanel.addListener(new InputListener(){
						@Override
						public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button) {
							// Only the first pointer is handled; further fingers are ignored.
							if(pointer != 0) {return false;}
							
							// x and y arrive in selectPanel's own coordinates because the listener
							// is attached to it, which is what hit expects; passing true makes hit
							// skip children that are not touchable.
							Actor target = selectPanel.hit(x, y, true);
							if(target != null && target.getName() != null) {
								
								final Actor actor = target;
								// A button's label container, if it has one, is stored as its user
								// object so it can pulse along with the button; the cast expects
								// either null or a Container.
								final Container container = (Container) target.getUserObject();
								if(container != null) {
									container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f)));
								}

								// The 0.95 scale pulse down and back takes 0.2 seconds, and the
								// choice is applied only when it ends, in the Runnable below.
								target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {

									@Override
									public void run() {
										
										
										
										// A CPU choice always sets diceValue to 1 for the one
										// human and moveCount to the CPU count, so their sum in
										// currentPlayer is the total number of players: cpu2 gives
										// 1 + 2 = 3.
										if(actor.getName().startsWith("cpu"))
										{
											checkImage.setPosition(actor.getX(), GameScreen.virtualHeight*0.46f);
											
											if("cpu1".equals(actor.getName()))
											{
												GameScreen.diceValue = 1; 
												GameScreen.moveCount = 1;
											}
											else if("cpu2".equals(actor.getName()))
											{
												GameScreen.diceValue = 1; 
												GameScreen.moveCount = 2;
											}else if("cpu3".equals(actor.getName()))
											{
												GameScreen.diceValue = 1; 
												GameScreen.moveCount = 3;
											} 
											
											// The nested branches fill playerNames from the total
											// and the human count. For example, a total of 3 with
											// diceValue 1 gives You, Cpu 1, Cpu 2 and an empty
											// fourth name.
											GameScreen.currentPlayer = GameScreen.diceValue+ GameScreen.moveCount;
											
											if(GameScreen.currentPlayer==2)
											{
												System.out.println("robin total is "+GameScreen.diceValue+" "+GameScreen.moveCount+" "+GameScreen.currentPlayer); 
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu";
													GameScreen.playerNames[2] = "";
													GameScreen.playerNames[3] = "";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "";
													GameScreen.playerNames[3] = "";   
												}
											}else if(GameScreen.currentPlayer==3)
											{
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu 1";
													GameScreen.playerNames[2] = "Cpu 2";
													GameScreen.playerNames[3] = "";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Cpu ";
													GameScreen.playerNames[3] = "";   
												}else if(GameScreen.diceValue==3)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "";   
												}
											}else if(GameScreen.currentPlayer==4)
											{
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu 1";
													GameScreen.playerNames[2] = "Cpu 2";
													GameScreen.playerNames[3] = "Cpu 3";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Cpu 1";
													GameScreen.playerNames[3] = "Cpu 2";   
												}else if(GameScreen.diceValue==3)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "Cpu";   
												}else if(GameScreen.diceValue==4)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "Player 4";   
												}
											
											}
											
											// childrenOnly stops the panel itself from being hit
											// while its children still can be, so the color boxes
											// stay usable after the count is picked.
											selectPanel.setTouchable(Touchable.childrenOnly);
										}else if(actor.getName().startsWith("user"))
										{
											
											// Works like the CPU path, but every player is human:
											// diceValue is the count and moveCount is 0, so user3
											// gives currentPlayer 3 and the names Player 1, Player
											// 2, Player 3 and an empty fourth.
											checkImage.setPosition(actor.getX(), GameScreen.virtualHeight*0.46f);
											
											if("user2".equals(actor.getName()))
											{
												GameScreen.diceValue = 2; 
												GameScreen.moveCount = 0;
											}
											else if("user3".equals(actor.getName()))
											{
												GameScreen.diceValue = 3; 
												GameScreen.moveCount = 0;
											}else if("user4".equals(actor.getName()))
											{
												GameScreen.diceValue = 4; 
												GameScreen.moveCount = 0;
											} 
											
											GameScreen.currentPlayer = GameScreen.diceValue+ GameScreen.moveCount;
											
											if(GameScreen.currentPlayer==2)
											{
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu";
													GameScreen.playerNames[2] = "";
													GameScreen.playerNames[3] = "";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "";
													GameScreen.playerNames[3] = "";   
												}
											}else if(GameScreen.currentPlayer==3)
											{
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu 1";
													GameScreen.playerNames[2] = "Cpu 2";
													GameScreen.playerNames[3] = "";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Cpu ";
													GameScreen.playerNames[3] = "";   
												}else if(GameScreen.diceValue==3)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "";   
												}
											}else if(GameScreen.currentPlayer==4)
											{
												if(GameScreen.diceValue==1)
												{
													GameScreen.playerNames[0] = "You";
													GameScreen.playerNames[1] = "Cpu 1";
													GameScreen.playerNames[2] = "Cpu 2";
													GameScreen.playerNames[3] = "Cpu 3";
												}else if(GameScreen.diceValue==2)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Cpu 1";
													GameScreen.playerNames[3] = "Cpu 2";   
												}else if(GameScreen.diceValue==3)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "Cpu";   
												}else if(GameScreen.diceValue==4)
												{
													GameScreen.playerNames[0] = "Player 1";
													GameScreen.playerNames[1] = "Player 2";
													GameScreen.playerNames[2] = "Player 3";
													GameScreen.playerNames[3] = "Player 4";   
												}
											
											}
											
											selectPanel.setTouchable(Touchable.childrenOnly);
										
										
										}else if(actor.getName().startsWith("color"))
										{
											// The digit in the box name becomes selectedToken, the
											// playerColors index used for the first seat.
											if("color0".equals(actor.getName()))
											{
												GameScreen.selectedToken = 0;
											}
											else if("color1".equals(actor.getName()))
											{
												GameScreen.selectedToken = 1;
											}else if("color2".equals(actor.getName()))
											{
												GameScreen.selectedToken = 2;
											}else if("color3".equals(actor.getName()))
											{
												GameScreen.selectedToken = 3;
											} 
											
											// Every box is made untouchable so a second tap cannot
											// start another screen change, and the boxes not
											// chosen fade to alpha 0.25.
											for(byte i=0;i<colorBoxes.length;i++)
											{
												colorBoxes[i].setTouchable(Touchable.disabled);
												if(colorBoxes[i]!=actor)
													colorBoxes[i].addAction(Actions.alpha(0.25f));
											}
											
											// Seat colors rotate from the chosen index k. With
											// currentPlayer 2 the four seats get k, k+2, k+2 and
											// k+3 (mod 4); otherwise they get k, k+1, k+2 and k+3.
											// For k = 1 and two players that is 1, 3, 3, 0. The
											// same index n feeds avatarPaths as box plus n,
											// tokenPaths as cir plus n and highlightColors as
											// playerColors[n].
											if(GameScreen.selectedToken==0)
											{
												if(GameScreen.currentPlayer==2)
												{
													GameScreen.avatarPaths[0] = "box0";
													GameScreen.avatarPaths[1] = "box2";
													GameScreen.avatarPaths[2] = "box2";
													GameScreen.avatarPaths[3] = "box3";
													
													GameScreen.tokenPaths[0] = "cir0";
													GameScreen.tokenPaths[1] = "cir2";
													GameScreen.tokenPaths[2] = "cir2";
													GameScreen.tokenPaths[3] = "cir3";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[0];
													GameScreen.highlightColors[1] = GameScreen.playerColors[2];
													GameScreen.highlightColors[2] = GameScreen.playerColors[2];
													GameScreen.highlightColors[3] = GameScreen.playerColors[3];
												}else
												{
													GameScreen.avatarPaths[0] = "box0";
													GameScreen.avatarPaths[1] = "box1";
													GameScreen.avatarPaths[2] = "box2";
													GameScreen.avatarPaths[3] = "box3";
													
													GameScreen.tokenPaths[0] = "cir0";
													GameScreen.tokenPaths[1] = "cir1";
													GameScreen.tokenPaths[2] = "cir2";
													GameScreen.tokenPaths[3] = "cir3";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[0];
													GameScreen.highlightColors[1] = GameScreen.playerColors[1];
													GameScreen.highlightColors[2] = GameScreen.playerColors[2];
													GameScreen.highlightColors[3] = GameScreen.playerColors[3];
												}	
											}else if(GameScreen.selectedToken==1)
											{
												if(GameScreen.currentPlayer==2)
												{
													GameScreen.avatarPaths[0] = "box1";
													GameScreen.avatarPaths[1] = "box3";
													GameScreen.avatarPaths[2] = "box3";
													GameScreen.avatarPaths[3] = "box0";
													
													GameScreen.tokenPaths[0] = "cir1";
													GameScreen.tokenPaths[1] = "cir3";
													GameScreen.tokenPaths[2] = "cir3";
													GameScreen.tokenPaths[3] = "cir0";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[1];
													GameScreen.highlightColors[1] = GameScreen.playerColors[3];
													GameScreen.highlightColors[2] = GameScreen.playerColors[3];
													GameScreen.highlightColors[3] = GameScreen.playerColors[0];
												}else
												{
													GameScreen.avatarPaths[0] = "box1";
													GameScreen.avatarPaths[1] = "box2";
													GameScreen.avatarPaths[2] = "box3";
													GameScreen.avatarPaths[3] = "box0";
													
													GameScreen.tokenPaths[0] = "cir1";
													GameScreen.tokenPaths[1] = "cir2";
													GameScreen.tokenPaths[2] = "cir3";
													GameScreen.tokenPaths[3] = "cir0";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[1];
													GameScreen.highlightColors[1] = GameScreen.playerColors[2];
													GameScreen.highlightColors[2] = GameScreen.playerColors[3];
													GameScreen.highlightColors[3] = GameScreen.playerColors[0];
												}
													
											}else if(GameScreen.selectedToken==2)
											{
												if(GameScreen.currentPlayer==2)
												{
													GameScreen.avatarPaths[0] = "box2";
													GameScreen.avatarPaths[1] = "box0";
													GameScreen.avatarPaths[2] = "box0";
													GameScreen.avatarPaths[3] = "box1";
													
													GameScreen.tokenPaths[0] = "cir2";
													GameScreen.tokenPaths[1] = "cir0";
													GameScreen.tokenPaths[2] = "cir0";
													GameScreen.tokenPaths[3] = "cir1";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[2];
													GameScreen.highlightColors[1] = GameScreen.playerColors[0];
													GameScreen.highlightColors[2] = GameScreen.playerColors[0];
													GameScreen.highlightColors[3] = GameScreen.playerColors[1];
												}else
												{
													GameScreen.avatarPaths[0] = "box2";
													GameScreen.avatarPaths[1] = "box3";
													GameScreen.avatarPaths[2] = "box0";
													GameScreen.avatarPaths[3] = "box1";
													
													GameScreen.tokenPaths[0] = "cir2";
													GameScreen.tokenPaths[1] = "cir3";
													GameScreen.tokenPaths[2] = "cir0";
													GameScreen.tokenPaths[3] = "cir1";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[2];
													GameScreen.highlightColors[1] = GameScreen.playerColors[3];
													GameScreen.highlightColors[2] = GameScreen.playerColors[0];
													GameScreen.highlightColors[3] = GameScreen.playerColors[1];
												}	
											}else if(GameScreen.selectedToken==3)
											{
												if(GameScreen.currentPlayer==2)
												{
													GameScreen.avatarPaths[0] = "box3";
													GameScreen.avatarPaths[1] = "box1";
													GameScreen.avatarPaths[2] = "box1";
													GameScreen.avatarPaths[3] = "box2";
													
													GameScreen.tokenPaths[0] = "cir3";
													GameScreen.tokenPaths[1] = "cir1";
													GameScreen.tokenPaths[2] = "cir1";
													GameScreen.tokenPaths[3] = "cir2";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[3];
													GameScreen.highlightColors[1] = GameScreen.playerColors[1];
													GameScreen.highlightColors[2] = GameScreen.playerColors[1];
													GameScreen.highlightColors[3] = GameScreen.playerColors[2];
												}else
												{
													GameScreen.avatarPaths[0] = "box3";
													GameScreen.avatarPaths[1] = "box0";
													GameScreen.avatarPaths[2] = "box1";
													GameScreen.avatarPaths[3] = "box2";
													
													GameScreen.tokenPaths[0] = "cir3";
													GameScreen.tokenPaths[1] = "cir0";
													GameScreen.tokenPaths[2] = "cir1";
													GameScreen.tokenPaths[3] = "cir2";
													
													GameScreen.highlightColors[0] = GameScreen.playerColors[3];
													GameScreen.highlightColors[1] = GameScreen.playerColors[0];
													GameScreen.highlightColors[2] = GameScreen.playerColors[1];
													GameScreen.highlightColors[3] = GameScreen.playerColors[2];
												}	
											} 
											
											// Fades the whole stage out over 0.25 seconds, swaps
											// the screen while it is invisible, then fades back
											// in. gameType 0 starts LudoScreen and any other value
											// starts SnakeGameScreen, both given the same stage
											// and assets.
											stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.run(new Runnable() {
												
												@Override
												public void run() {

													if(GameScreen.gameType==0)
													{
														GameScreen.instance.setScreen(new LudoScreen(stage,assets));
													}
													else
													    GameScreen.instance.setScreen(new SnakeGameScreen(stage,assets));
												
												}
											}),Actions.fadeIn(0.25f))); 
										
										}
										
										// The home name removes the select panel at once, then
										// after the same fade replaces this screen with a new
										// GameMenuScreen on the same stage.
										if("home".equals(actor.getName()))
										{
											if(selectPanel!=null) {
												selectPanel.clear();
												selectPanel.remove();
												selectPanel = null;
											} 
											
											System.out.println(" back has been pressed ");
											stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.run(new Runnable() {
												
												@Override
												public void run() {

													    GameScreen.instance.setScreen(new GameMenuScreen(stage,assets));
														busy = false;
												}
											}),Actions.fadeIn(0.25f))); 

										}else if("back".equals(actor.getName()))
										{
											// close image
											darkImage.setVisible(false);
											// Slides out to the right by one zoomed width over
											// 0.351 seconds, then removes the panel, clears busy
											// and makes mainPanel touchable again, undoing what
											// the main listener set before opening the overlay.
											selectPanel.addAction(Actions.sequence(
													Actions.moveTo(GameScreen.virtualWidth*GameScreen.zoom,0,0.351f, Interpolation.swingOut),
													Actions.run(new Runnable() {
									
														@Override
														public void run() {

															if(selectPanel!=null)
															{
																selectPanel.clear();
																selectPanel.remove();
																selectPanel = null;
															} 
															
															busy = false;
															mainPanel.setTouchable(Touchable.enabled);
															
														}
													}))); 

										}else if("finish".equals(actor.getName()))
										{
											// close image
					                         darkImage.setVisible(false);
											// Slides out and removes the panel like back does, but
											// leaves busy as it is and disables mainPanel straight
											// away instead of restoring it.
											selectPanel.addAction(Actions.sequence(
													Actions.moveTo(GameScreen.virtualWidth,0,0.351f, Interpolation.swingOut),
													Actions.run(new Runnable() {
									
														@Override
														public void run() {

															if(selectPanel!=null)
															{
																selectPanel.clear();
																selectPanel.remove();
																selectPanel = null;
															} 
															
														}
													}))); 

											mainPanel.setTouchable(Touchable.disabled);
										}
										else if("soff".equals(actor.getName()))
										{
											// The name holds the next state, so each tap swaps son
											// and soff. The soff branch sets soundOn false with a
											// white tint, and the son branch sets it true with
											// dark gray. Both casts need the widget's user object
											// to be a container holding a Label.
											actor.setName("son");
											
											GameScreen.soundOn = false;
											actor.setColor(Color.WHITE);
											((Label)container.getActor()).setColor(Color.WHITE);
											busy = false;
											
										}else if("son".equals(actor.getName()))
										{
											actor.setName("soff");
											
											GameScreen.soundOn = true;
											actor.setColor(Color.DARK_GRAY);
											((Label)container.getActor()).setColor(Color.DARK_GRAY);
											busy = false;

										}
										
											
									}
								})));
							}
							// Returning false leaves the event unhandled, so this listener gets no
							// touchUp or drag for the touch; all the work is started here in
							// touchDown.
							return false;
						}
					});

					
				}
			}) ));
			
			
			
		}
	}
	/**
	 * An empty hook that hide() runs first; anything added here runs before the groups are
	 * disposed.
	 */
	public void onHidden() {

		
	}
	/**
	 * Builds the exit confirmation once; while exitPanel is set, further calls do nothing until
	 * the slide-out callback nulls it.
	 */
	public void showExitDialog()
	{
		if(exitPanel ==null)
		{
			exitPanel = new Group();
			stage.addActor(exitPanel);

			// Both groups start untouchable: the menu behind must not react, and the dialog's own
			// buttons become active only when the slide-in callback sets childrenOnly.
			mainPanel.setTouchable(Touchable.disabled);
			exitPanel.setTouchable(Touchable.disabled);
			
			// Starts one zoomed width to the left and slides to x 0 over 0.45 seconds.
			exitPanel.setPosition(-GameScreen.virtualWidth*GameScreen.zoom, 0);
			
			// The same dimming image as in the select panel, but untouchable, so taps outside the
			// buttons hit nothing on this panel.
			final Image darkImage = WidgetFactory.createNamedImage(exitPanel, GameScreen.assetDir + "dark.png",
					-GameScreen.virtualWidth*GameScreen.zoom, -GameScreen.virtualHeight*GameScreen.zoom,  
					GameScreen.virtualWidth*2*GameScreen.zoom, GameScreen.virtualHeight*2*GameScreen.zoom,  1, 
					false, Touchable.disabled, null,assets);
			
			
			
			WidgetFactory.createNamedColoredImage(exitPanel, GameScreen.assetDir + GameScreen.backgroundImage,
					Color.WHITE, 
					GameScreen.virtualWidth*0.025f, GameScreen.virtualHeight*0.45f, 
					GameScreen.virtualWidth*0.95f, GameScreen.virtualWidth*0.35f, 1, true,  Touchable.disabled,null, assets);
			

			
			WidgetFactory.createSquareLabel(exitPanel," Do You Want To Exit ? ",GameScreen.numberFont, GameScreen.backgroundColor,
					GameScreen.virtualWidth*0.47f,GameScreen.virtualHeight*0.6f,GameScreen.virtualWidth*0.05f, 
					Align.center, true,Touchable.disabled);
			
			
			// The button names are these titles in lower case (yes, rate and not), which the
			// listener compares against.
			final String titles[] = {"Yes","Rate","Not"};
			Actor tmp = null;
			
			for(byte ii = 0;ii<3;ii++)
			{
				
				// x = 0.075W + 0.325W*ii, which places the three buttons, each 0.2W wide, at
				// 0.075W, 0.4W and 0.725W.
				tmp = WidgetFactory.createNamedImage(exitPanel, GameScreen.assetDir + "btn1.png",
						GameScreen.virtualWidth*0.075f+GameScreen.virtualWidth*0.325f*ii 
						,GameScreen.virtualHeight*0.47f,GameScreen.virtualWidth*0.2f,GameScreen.virtualWidth*0.12f,1,true
						,Touchable.enabled,titles[ii].toLowerCase(),assets); 
				
				// The label sits at 37% of the button's width and 39% of its height from its
				// corner, and is stored as the user object so the press pulse scales it with the
				// button.
				tmp.setUserObject(WidgetFactory.createLabelContainer(exitPanel, titles[ii], GameScreen.titleFont, Color.WHITE,
						tmp.getX()+tmp.getWidth()*0.37f,
						tmp.getY()+tmp.getHeight()*0.39f,GameScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 2, ""));
				
			}
			
			
			
			

			exitPanel.addListener(new InputListener(){
				
				@Override
				public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button) {
					if(pointer != 0) {return false;}
					
					Actor target = exitPanel.hit(x, y, true);
					if(target != null && target.getName() != null) {
						
						// The dialog is disabled during the 0.2 second pulse so a second tap
						// cannot queue another action; it is re-enabled once the chosen branch has
						// run.
						exitPanel.setTouchable(Touchable.disabled);
						final Actor actor = target;
						final Container container = (Container) target.getUserObject();
						
						if(!GameScreen.soundOn)
							GameScreen.touchSound.play();
						
						if(container != null) {
							container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f)));
						}

						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {

							@Override
							public void run() {
								
								// Yes fades both stages out over 0.25 seconds, so the background
								// on uiStage goes too, and then asks the application to exit.
								if("yes".equals(actor.getName()))
								{
									GameScreen.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f)));
									stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
										
										@Override
										public void run() {
											
											busy = false;
											GameServices.app.exit();
											
											
										}
									}))); 
									
								}else
								{
									// close exit screen and show games
									darkImage.setVisible(false);
									// Rate opens the store address from the platform listener when
									// one is installed; after that, rate and not both close the
									// dialog the same way.
									if("rate".equals(actor.getName()))
									{
										
										if(GameScreen.instance.listener!=null)
										{
											GameServices.net.openURI(GameScreen.instance.listener.getStoreUri());
										}										
									}
									
									// Slides down one virtual height over 0.45 seconds, then
									// removes the dialog, nulls exitPanel so it can be rebuilt,
									// and hands control back to mainPanel by restoring
									// childrenOnly and clearing busy.
									exitPanel.addAction(Actions.sequence(
											Actions.moveTo(0,-GameScreen.virtualHeight,0.45f, Interpolation.swingOut),
											Actions.run(new Runnable() {
							
												@Override
												public void run() {

													if(exitPanel!=null)
													{
														exitPanel.clear();
														exitPanel.remove();
														exitPanel = null;
													} 
													mainPanel.setTouchable(Touchable.childrenOnly);
													busy = false;
												}
											}))); 
								}
								// Runs right after the branch, before any slide-out callback nulls
								// exitPanel, so the reference is still set here.
								exitPanel.setTouchable(Touchable.enabled);	
							}
						})));
					}
					return false;
				}
			});
			
			

			
			// The panel accepts child hits and the dim image appears only when this slide-in ends.
			exitPanel.addAction(Actions.sequence(Actions.moveTo(0, 0,0.45f, Interpolation.swingOut),
				Actions.run(new Runnable() {
				
				@Override
				public void run() {

					exitPanel.setTouchable(Touchable.childrenOnly);
					darkImage.setVisible(true);
				
				}
			}) ));
			
		}
	}

	

	@Override
	public void resume() {
		
		paused = false;
		
	}

	@Override
	public void pause() {
	

		// Only flips the flag that render() reads: the stages keep drawing their current state,
		// but their actions stop advancing.
		paused = true;
	}


	@Override
	public void show() {

		// Hides the banners through the platform listener when one is installed; every main-menu
		// tap makes the same call again.
		if(GameScreen.instance.listener!=null)
			GameScreen.instance.listener.setBannersVisible(false,true);
		
	    // The background is built here rather than in the constructor, so each call to show adds a
	    // new image to backgroundPanel.
	    WidgetFactory.createImage(backgroundPanel, GameScreen.assetDir + GameScreen.backgroundImage,
					       0,0,GameScreen.virtualWidth, GameScreen.virtualHeight, 1, 1, true, Touchable.disabled, assets);
		
	    // Resets the shared game state to the default of ludo with one human against one CPU:
	    // moveCount 1 plus diceValue 1 gives currentPlayer 2. The paths and colors below match the
	    // selectedToken 0, two-player row of the color rotation in showPlayerSelect. Only names 0
	    // and 1 are set; slots 2 and 3 keep whatever they held before.
	    GameScreen.gameType = 0;
	    
	    GameScreen.moveCount  = 1;
	    GameScreen.diceValue =  1;
	    
	    GameScreen.currentPlayer = GameScreen.moveCount+ GameScreen.diceValue; 
	    GameScreen.selectedToken = 0;
	    // update token , avatar paths .
	    
	    
	    GameScreen.avatarPaths[0] = "box0";
	    GameScreen.avatarPaths[1] = "box2";
	    GameScreen.avatarPaths[2] = "box2";
	    GameScreen.avatarPaths[3] = "box3";
	    
	    GameScreen.tokenPaths[0] = "cir0";
	    GameScreen.tokenPaths[1] = "cir2";
	    GameScreen.tokenPaths[2] = "cir2";
	    GameScreen.tokenPaths[3] = "cir3";

	    GameScreen.highlightColors[0] = GameScreen.playerColors[0];
	    GameScreen.highlightColors[1] = GameScreen.playerColors[2];
	    GameScreen.highlightColors[2] = GameScreen.playerColors[2];
	    GameScreen.highlightColors[3] = GameScreen.playerColors[3];
	    
	    GameScreen.playerNames[0] = "You";
	    GameScreen.playerNames[1] = "Cpu";
	    
	    
		
	    // The title image shares the ludo name but is untouchable, so hit never returns it and
	    // only the g0 image triggers the ludo branch.
	    WidgetFactory.createNamedImage(mainPanel, GameScreen.assetDir + "ludotitle.png", 
	    		GameScreen.virtualWidth*0.15f, GameScreen.virtualHeight*0.86f, 
	    		GameScreen.virtualWidth*0.7f, GameScreen.virtualWidth*0.21f,  1, true, Touchable.disabled, "ludo",assets);
	    
	    // The chosen game and mode are shown in white and the other option in dark gray; the tap
	    // handlers swap these tints.
	    Image lu = WidgetFactory.createNamedColoredImage(mainPanel, GameScreen.assetDir + "g0.png", 
	    		Color.WHITE, GameScreen.virtualWidth*0.01f, GameScreen.virtualHeight*0.52f, 
	    		GameScreen.virtualWidth*0.45f, GameScreen.virtualWidth*0.475f,  1, true, Touchable.enabled, "ludo",assets); 
	    Image sn = WidgetFactory.createNamedColoredImage(mainPanel, GameScreen.assetDir + "g1.png",
	    		Color.DARK_GRAY, GameScreen.virtualWidth*0.54f, GameScreen.virtualHeight*0.52f,
	    		GameScreen.virtualWidth*0.45f, GameScreen.virtualWidth*0.475f,  1, true, Touchable.enabled, "snake",assets);
	    
	    
	    Image vscom =WidgetFactory.createNamedColoredImage(mainPanel, GameScreen.assetDir + "com.png", 
	    		Color.WHITE, GameScreen.virtualWidth*0.05f, GameScreen.virtualHeight*0.24f,
	    	GameScreen.virtualWidth*0.4f, GameScreen.virtualWidth*0.425f,  1, true, Touchable.enabled, "vscom",assets);
	    Image vsply = WidgetFactory.createNamedColoredImage(mainPanel, GameScreen.assetDir + "player.png",
	    		Color.DARK_GRAY, GameScreen.virtualWidth*0.55f, GameScreen.virtualHeight*0.24f,
	    		GameScreen.virtualWidth*0.4f, GameScreen.virtualWidth*0.425f,  1, true, Touchable.enabled, "vsply",assets);
	    
	    
	    // The exit button's name is compared ignoring case in the listener.
	    final Actor a =  WidgetFactory.createNamedImage(mainPanel, GameScreen.assetDir + "btn1.png",
	    		GameScreen.virtualWidth*0.4f,GameScreen.virtualHeight*0.15f,
	    		GameScreen.virtualWidth*0.2f,GameScreen.virtualWidth*0.12f,1,true,Touchable.enabled,"exit",assets);
	    
	    
	    // The same kind of label container as on the exit-dialog buttons, stored as the user
	    // object so it pulses with the button.
	    a.setUserObject(WidgetFactory.createLabelContainer(mainPanel, "Exit", GameScreen.labelFont, Color.WHITE,
	    		a.getX()+a.getWidth()*0.37f,
				a.getY()+a.getHeight()*0.39f,GameScreen.virtualWidth*0.05f, true, Touchable.disabled, false, 2, ""));
	    
	    
	    // Dispatches taps on mainPanel by child name after the 0.2 second press pulse, in the same
	    // way as the select panel.
	    mainPanel.addListener(new InputListener(){
			
			@Override
			public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button) {
				if(pointer != 0) {return false;}
				
				Actor target = mainPanel.hit(x, y, true);
				if(target != null && target.getName() != null) {
					
					final Actor actor = target;
					final Container container = (Container) target.getUserObject();
					if(container != null) {
						container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f)));
					}


					if(!GameScreen.soundOn)
						GameScreen.touchSound.play();

					target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f,0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {

						@Override
						public void run() {
							
							// Each branch starts with busy set and mainPanel disabled. Branches
							// that finish at once (the sound toggles, rate, ludo and snake) undo
							// both. Exit, vscom and vsply leave both set until the overlay they
							// open is closed.
							busy = true;
							
							mainPanel.setTouchable(Touchable.disabled);
							if(GameScreen.instance.listener!=null)
								GameScreen.instance.listener.setBannersVisible(false,true);
							
							 if("soff".equals(actor.getName()))
							 {
								 actor.setName("son");
									
									GameScreen.soundOn = false;
									actor.setColor(Color.WHITE);
									((Label)container.getActor()).setColor(Color.WHITE);
									busy = false;
									mainPanel.setTouchable(Touchable.enabled);
								 
							 }else if("son".equals(actor.getName()))
							 {
									actor.setName("soff");
									
									GameScreen.soundOn = true;
									actor.setColor(Color.DARK_GRAY);
									((Label)container.getActor()).setColor(Color.DARK_GRAY);
									busy = false;
									mainPanel.setTouchable(Touchable.enabled);
							 }else if("rate".equals(actor.getName()))
							 {
								 busy = false;
								 	// Opens the store only when a listener exists and it returns a
								 	// non-null address.
								 	if(GameScreen.instance.listener!=null&&GameScreen.instance.listener.getStoreUri()!=null)
										GameServices.net.openURI(GameScreen.instance.listener.getStoreUri());
								  
								  mainPanel.setTouchable(Touchable.enabled);
							 }else if("exit".equalsIgnoreCase(actor.getName()))
							 {
							
								 showExitDialog();
							 }else if("ludo".equals(actor.getName()))
							 {
								 	// gameType 0 picks ludo and 1 picks snake; this value later
								 	// decides both the select-panel title and which screen starts.
								 	GameScreen.gameType = 0;
								 	busy = false;
								 	actor.setColor(Color.WHITE);
								 	sn.setColor(Color.DARK_GRAY);
								 	mainPanel.setTouchable(Touchable.childrenOnly);
								 	 
							 }else if("snake".equals(actor.getName()))
							 {
								 	GameScreen.gameType = 1;
								 	busy = false;
								 	actor.setColor(Color.WHITE);
								 	lu.setColor(Color.DARK_GRAY);
								 	mainPanel.setTouchable(Touchable.childrenOnly);
								 	

							 }else if("vscom".equals(actor.getName()))
							 {
								 // Sets a two-player default of one human and one CPU (1 + 1 = 2)
								 // before the overlay asks for the real count, so these values
								 // stand if the overlay is closed without a choice.
								 GameScreen.playerNames[0] = "You";
								 GameScreen.playerNames[1] = "Cpu";
								 
								 GameScreen.moveCount = 1;
								 GameScreen.diceValue =1;
								
								 
								 GameScreen.currentPlayer = GameScreen.moveCount+GameScreen.diceValue;
								 
								 vscom.setColor(Color.WHITE);
								 vsply.setColor(Color.DARK_GRAY);
								 
								 showPlayerSelect(1);
								 
							 }else if("vsply".equals(actor.getName()))
							 {
								 // Two humans, so 0 + 2 = 2, then opens the overlay in human-count
								 // mode.
								 GameScreen.playerNames[0] = "Player 1";
								 GameScreen.playerNames[1] = "Player 2";
								 
								 GameScreen.moveCount = 0;
								 GameScreen.diceValue =2;
								
								 
								 GameScreen.currentPlayer = GameScreen.moveCount+GameScreen.diceValue;
								 
								 vsply.setColor(Color.WHITE);
								 vscom.setColor(Color.DARK_GRAY);
								 
								 showPlayerSelect(2);
								 
							 }

								
						}
					})));
				}
				// Left unhandled, as in the other listeners.
				return false;
			}
		});
	    
        // Input is routed through an InputMultiplexer, which wraps this screen and the stage, so that keyDown here
        // receives the back and escape keys.
        GameServices.input.setInputProcessor(new InputMultiplexer(this, stage));
	    // Catching the back key stops the system from acting on it, so it reaches keyDown as
	    // Input.Keys.BACK.
	    GameServices.input.setCatchBackKey(true);
    
	}

	@Override
	public void resize(int width, int height) {
		
		// The viewport is updated to the new size and the camera is then set to a fixed position;
		// the final update() is needed for that position to reach the projection.
		stage.getViewport().update(width,height);
		(stage.getCamera()).position.x = 360.0f;
		(stage.getCamera()).position.y = 640.0f;
		stage.getCamera().update();
		
	}

	public void dispose() {
		
		// mainPanel is removed but keeps its reference, while the other three fields are set to
		// null so their null checks see them as gone. Each step checks for null first, so a second
		// call skips the groups already nulled.
		if(mainPanel != null) {
			mainPanel.clear();
			mainPanel.remove();
		}
		
		
		if(exitPanel != null) {
			exitPanel.clear();
			exitPanel.remove();
			exitPanel = null;
		}
		
		
		if(backgroundPanel != null) {
			backgroundPanel.clear();
			backgroundPanel.remove();
			backgroundPanel = null;
		}
		
		
		if(selectPanel != null) {
			selectPanel.clear();
			selectPanel.remove();
			selectPanel = null;
		}
		
	}

	@Override
	public void render(float delta) {
	
		// Clears to opaque black each frame before drawing.
		GameServices.gl.glClearColor(0, 0, 0, 1);
        GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // While paused, neither stage advances its actions, so slides and fades freeze but are
        // still drawn. act() with no argument takes the frame time from the graphics module,
        // capped at 1/30 of a second.
        if(!paused)
        {
            GameScreen.uiStage.act();
            stage.act();
        }
        // uiStage is drawn first, so the background lies under the menu.
        GameScreen.uiStage.draw();
        stage.draw();
        
	}

	@Override
	public boolean keyDown(int keycode) {

	   // Back or Escape opens the exit dialog only when busy is false, and sets busy first so
	   // repeated presses while the dialog is open do nothing. It returns false so the stage, next
	   // in the multiplexer, still receives the key.
	   if((keycode==Input.Keys.BACK||keycode==Input.Keys.ESCAPE)&&!busy) 
	   {
		   busy = true;
		   System.out.println(" back has been pressed ");
		   showExitDialog(); 
	   }
		
		return false;
	}

	

}
