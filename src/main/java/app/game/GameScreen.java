/*
 * Holds the game's shared state in static fields (fonts, sounds, colors, board tracks, safe
 * squares and saved settings) and runs the libGDX lifecycle around them. create must run first: it
 * loads settings, builds the tracks and safe squares, loads fonts and sounds, sets up both stages
 * and only then hands control to a LoadingScreen. pause and resume write and re-read the settings
 * under the same preferences name, so values survive a round trip. dispose frees what create made,
 * so it relies on create having run.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.loading.LoadingScreen;
import app.scene.BoardCell2;
import app.scene.WidgetFactory;
import app.storage2.GameServices;
import app.storage2.Preferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen
		extends Game
{
	/**
	 * Set to 0.15 in create.
	 */
	public static float animDelay;
	/**
	 * Set to 0.01 in create.
	 */
	public static float animStep;
	/**
	 * Prefix for the font files loaded in create.
	 */
	public static String assetDir="ludobat/";
	public static BitmapFont captionFont,bodyFont,titleFont,smallFont,labelFont;
	public static BitmapFont numberFont,bigNumberFont,hugeNumberFont;
	public static int tokensPerPlayer,startOffset,finishCount;
	/**
	 * 57 equals the size of every track that buildTracks produces.
	 */
	public static int turnCount=0,cardCount=57,selectedToken,reserved;
	public static Color[] playerColors,highlightColors;
	public static Color backgroundColor;
	public static String[] playerNames;
	public static String[] avatarPaths,tokenPaths;
	public static ArrayList<Integer> safeSquares;
	public static long coinCount;
	public static String backgroundImage;
	private Stage stage;
	
	public static float zoom=2f;
	public static final float virtualWidth=720;
	public static final float virtualHeight=1280;
	/**
	 * Set in create, so it is null until the game has been created.
	 */
	public static GameScreen instance;
    private OrthographicCamera camera;
	/**
	 * Passed to the LoadingScreen in create and freed as the last step of dispose.
	 */
	public AssetManager resources=new AssetManager();
    public GameListener listener;
	// audio settings
	public static boolean musicOn,soundOn;
	public static Stage uiStage;

    public GameScreen(GameListener listener){
        this.listener = listener;
	}
	/**
	 * A key that has never been saved falls back to its default: sound and music off, 1000 coins.
	 */
	public static void loadSettings(){
		Preferences prefs=GameServices.app.getPreferences("BATLE");
		if(prefs != null){
			soundOn=prefs.getBoolean("sound", false);
			musicOn=prefs.getBoolean("music", false);
			coinCount=prefs.getLong("coin", 1000);
		}}
	public static void saveSettings(){
		// Uses the same "BATLE" name as loadSettings, so what is saved here is what the next load
		// reads.
		Preferences prefs=GameServices.app.getPreferences("BATLE");
		prefs.putBoolean("sound", soundOn);
		prefs.putBoolean("music", musicOn);
		prefs.putLong("coin", coinCount);
		// Nothing reaches storage until flush, so the three puts above take effect together.
		prefs.flush();
	}
	@Override
	public void resume(){
		super.resume();
		loadSettings();
	}
	@Override
	public void pause()
	{
		super.pause();
		saveSettings();
	}
	@Override
	public void resize(int w, int h){
		// The viewport is updated without centering, so the lines below place the camera by hand.
		stage.getViewport().update(w, h);
		stage.getCamera().position.x=360; // half of the virtual width
		stage.getCamera().position.y=640;	// half of the virtual height
		stage.getCamera().update();
	}
	@Override
	public void dispose(){
		// Sound, font and stage fields are only set in create, so dispose must not run before create.
		super.dispose();
		// super.dispose has already hidden the current screen, so no screen is still using the
		// stages when they are freed.
		stage.clear();
		stage.dispose();
		uiStage.clear();
		uiStage.dispose();
		clearSound.dispose();
		touchSound.dispose();
		killSound.dispose();
		diceSound.dispose();
		redSound.dispose();
		coinSound.dispose();
		titleFont.dispose();
		bodyFont.dispose();
		captionFont.dispose();
		smallFont.dispose();
		labelFont.dispose();
		numberFont.dispose();
		bigNumberFont.dispose();
		hugeNumberFont.dispose();
		resources.dispose();
	}
	
	@Override public void create(){
		GameScreen.instance=this;
		loadSettings();
		GameScreen.animStep=0.01f;
		GameScreen.animDelay=0.15f;
		backgroundImage="behind.jpg";
        buildTracks();
		playerNames=new String[4];
		avatarPaths=new String[4];
		tokenPaths=new String[4];
		buildSafeSquares();
		// The second argument is a fraction of the virtual width: for example 0.0018 × 720 = 1.296
		// here and 0.001 × 720 = 0.72 for smallFont.
		titleFont=WidgetFactory.createBitmapFont(assetDir + "wf.fnt", 0.0018f * virtualWidth);
		bodyFont=WidgetFactory.createBitmapFont(assetDir + "wf.fnt", 0.00125f * virtualWidth);
		captionFont=WidgetFactory.createBitmapFont(assetDir + "wf.fnt", 0.00125f * virtualWidth);
		smallFont=WidgetFactory.createBitmapFont(assetDir + "wf.fnt", 0.001f * virtualWidth);
		labelFont=WidgetFactory.createBitmapFont(assetDir + "wf.fnt", 0.0015f * virtualWidth);
		numberFont=WidgetFactory.createBitmapFont(assetDir + "ff.fnt", 0.0022f * virtualWidth);
		bigNumberFont=WidgetFactory.createBitmapFont(assetDir + "ff.fnt", 0.0019f * virtualWidth);
		hugeNumberFont=WidgetFactory.createBitmapFont(assetDir + "ff.fnt", 0.0028f * virtualWidth);
		random=new Random();
		playerColors = new Color[] {
                new Color(0.9882353f, 0.69411767f, 0.02745098f, 1f), // LUDO_YELLOW #FCB107
                new Color(0.03529412f, 0.58431375f, 0.24705882f, 1f), // LUDO_GREEN #09953F
                new Color(0.92941177f, 0.078431375f, 0.101960786f, 1f), // LUDO_RED #ED141A
                new Color(0.11764706f, 0.64705884f, 1.f, 1f)     // LUDO_BLUE #1EA5FF
		};
		// Only the array is made here; its four entries stay null.
		highlightColors=new Color[4];
		backgroundColor=new Color(0x406AAFFF);
		if(listener != null){
			listener.setBannersVisible(false, true);
		}
		touchSound=GameServices.audio.newSound(GameServices.files.internal("sound/touch.mp3"));
		clearSound=GameServices.audio.newSound(GameServices.files.internal("sound/clear.mp3"));
		coinSound=GameServices.audio.newSound(GameServices.files.internal("sound/coin.wav"));
		killSound=GameServices.audio.newSound(GameServices.files.internal("sound/kill.mp3"));
		diceSound=GameServices.audio.newSound(GameServices.files.internal("sound/dice.mp3"));
		redSound=GameServices.audio.newSound(GameServices.files.internal("sound/red.mp3"));
		// A stretch viewport maps the 720×1280 virtual area onto any window, changing the aspect
		// ratio if needed.
		stage = new Stage(new ScalingViewport(Scaling.stretch, virtualWidth, virtualHeight));
		stage.getViewport().update((int) virtualWidth, (int) virtualHeight);
		stage.getCamera().update();

        uiStage = new Stage();
		// This camera replaces the one from uiStage's default viewport; centering it at (360, 640)
		// puts world point (0,0) at the bottom-left corner.
		camera = new OrthographicCamera(virtualWidth, virtualHeight);
		camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
		camera.update();
		uiStage.getViewport().setCamera(camera);
		// Must come last, because setScreen calls the new screen's show and resize, which then see
		// the fonts, sounds, tracks and stages set above.
		setScreen(new LoadingScreen(resources, stage));

	}
	@Override public void render()
	{
		// Game.render forwards each frame to the current screen.
		super.render();
	}
	/**
	 * Fills four 57-cell lists of board coordinates. mainTrack is built in full; each later track
	 * copies indices 13 to 50 of the one before, so its first cell is the previous track's 14th:
	 * redTrack.get(0) is mainTrack.get(13), which is (6,1). Then 12 further outer cells and 7
	 * closing cells are appended: 38 + 12 + 7 = 57. Only the copied range holds the same
	 * BoardCell2 objects, and the appended cells are new objects even where their coordinates
	 * repeat an earlier cell.
	 */
	public void buildTracks()
	{
		mainTrack = new ArrayList<BoardCell2>(57);
		redTrack = new ArrayList<BoardCell2>(57);
		greenTrack = new ArrayList<BoardCell2>(57);
		yellowTrack = new ArrayList<BoardCell2>(57);
		// main track around the board
		for(int i=13; i >= 9; i--)
		mainTrack.add(new BoardCell2(i, 6));
		for(int i=5; i >= 0; i--)
		mainTrack.add(new BoardCell2(8, i));
		mainTrack.add(new BoardCell2(7, 0));
		for(int i=0; i <= 5; i++)
		mainTrack.add(new BoardCell2(6, i));
		for(int i=5; i >= 0; i--)
		mainTrack.add(new BoardCell2(i, 6));
		mainTrack.add(new BoardCell2(0, 7));
		for(int i=0; i <= 5; i++)
		mainTrack.add(new BoardCell2(i, 8));
		for(int i=9; i <= 14; i++)
		mainTrack.add(new BoardCell2(6, i));
		mainTrack.add(new BoardCell2(7, 14));
		for(int i=14; i >= 9; i--)
		mainTrack.add(new BoardCell2(8, i));
		for(int i=9; i <= 14; i++)
		mainTrack.add(new BoardCell2(i, 8));
		// The seven cells (14,7) to (8,7) take indices 50 to 56, ending mainTrack at 57 cells.
		for(int i=14; i >= 8; i--)
		mainTrack.add(new BoardCell2(i, 7));
		// each further track reuses the previous one from its 13th cell on
		for(int i=13; i < 51; i++)
		redTrack.add(mainTrack.get(i));
		// rest of the outer path
		redTrack.add(new BoardCell2(14, 6));
		redTrack.add(new BoardCell2(13, 6));
		redTrack.add(new BoardCell2(12, 6));
		redTrack.add(new BoardCell2(11, 6));
		redTrack.add(new BoardCell2(10, 6));
		redTrack.add(new BoardCell2(9, 6));
		redTrack.add(new BoardCell2(8, 5));
		redTrack.add(new BoardCell2(8, 4));
		redTrack.add(new BoardCell2(8, 3));
		redTrack.add(new BoardCell2(8, 2));
		redTrack.add(new BoardCell2(8, 1));
		redTrack.add(new BoardCell2(8, 0));
		// end of the outer path, then the home column
		redTrack.add(new BoardCell2(7, 0));
		redTrack.add(new BoardCell2(7, 1));
		redTrack.add(new BoardCell2(7, 2));
		redTrack.add(new BoardCell2(7, 3));
		redTrack.add(new BoardCell2(7, 4));
		redTrack.add(new BoardCell2(7, 5));
		redTrack.add(new BoardCell2(7, 6));
		// shared part
		for(int i=13; i < 51; i++)
		greenTrack.add(redTrack.get(i));
		// rest of the outer path
		for(int i=0; i <= 5; i++)
		greenTrack.add(new BoardCell2(6, i));
		greenTrack.add(new BoardCell2(5, 6));
		greenTrack.add(new BoardCell2(4, 6));
		greenTrack.add(new BoardCell2(3, 6));
		greenTrack.add(new BoardCell2(2, 6));
		greenTrack.add(new BoardCell2(1, 6));
		greenTrack.add(new BoardCell2(0, 6));
		// end of the outer path, then the home column
		greenTrack.add(new BoardCell2(0, 7));
		greenTrack.add(new BoardCell2(1, 7));
		greenTrack.add(new BoardCell2(2, 7));
		greenTrack.add(new BoardCell2(3, 7));
		greenTrack.add(new BoardCell2(4, 7));
		greenTrack.add(new BoardCell2(5, 7));
		greenTrack.add(new BoardCell2(6, 7));
		// shared part
		for (int i=13; i < 51; i++)
		yellowTrack.add(greenTrack.get(i));
		// rest of the outer path
		for (int i=0; i <= 5; i++)
		yellowTrack.add(new BoardCell2(i, 8));
		yellowTrack.add(new BoardCell2(6, 9));
		yellowTrack.add(new BoardCell2(6, 10));
		yellowTrack.add(new BoardCell2(6, 11));
		yellowTrack.add(new BoardCell2(6, 12));
		yellowTrack.add(new BoardCell2(6, 13));
		yellowTrack.add(new BoardCell2(6, 14));
		// end of the outer path, then the home column
		yellowTrack.add(new BoardCell2(7, 14));
		yellowTrack.add(new BoardCell2(7, 13));
		yellowTrack.add(new BoardCell2(7, 12));
		yellowTrack.add(new BoardCell2(7, 11));
		yellowTrack.add(new BoardCell2(7, 10));
		yellowTrack.add(new BoardCell2(7, 9));
		yellowTrack.add(new BoardCell2(7, 8));
	}
	/**
	 * Holds track indices. 13, 26 and 39 are the offsets at which red, green and yellow start
	 * along the main track, and 8, 21, 34 and 47 each lie 8 beyond 0, 13, 26 and 39.
	 */
	public void buildSafeSquares()
	{
		safeSquares = new ArrayList<Integer>();
		safeSquares.add(0);
		safeSquares.add(8);
		safeSquares.add(13);
		safeSquares.add(21);
		safeSquares.add(26);
		safeSquares.add(34);
		safeSquares.add(39);
		safeSquares.add(47);
		// home column
		safeSquares.add(51);
		safeSquares.add(52);
		safeSquares.add(53);
		safeSquares.add(54);
		safeSquares.add(55);
	}


    public static ArrayList<BoardCell2> mainTrack,redTrack,yellowTrack,greenTrack;
	public static Random random;
	public static Sound touchSound;
	public static Sound clearSound;
	public static Sound coinSound;
	public static Sound killSound;
	public static Sound redSound;
	public static Sound diceSound;
	public static int currentPlayer,diceValue,moveCount;
	// 0 is ludo, 1 is snakes and ladders
	public static int gameType;

}
