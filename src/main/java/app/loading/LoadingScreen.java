/*
 * Shows a progress bar while textures load, then hands off to GameMenuScreen. show() blocks until
 * the background and the two bar textures are loaded, builds the background and bar, then queues
 * the rest of the textures. Each render() call advances the AssetManager and moves the bar by the
 * loaded fraction. When loading reaches 1, it fades the menu group out and switches screens. The
 * background sits on the shared GameScreen.uiStage, while the bar sits on the stage passed in.
 */
package app.loading;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.GameScreen;
import app.scene.WidgetFactory;
import app.scene.TextureActor;
import app.storage2.GameServices;

public class LoadingScreen extends InputAdapter implements Screen
{
  private AssetManager assetManager;

  public Label percentLabel;
  private TextureActor progressBar;
  float progress;
  
  /**
   * Paths relative to GameScreen.assetDir, each queued as a Texture by loadAssets at the end of
   * show().
   */
  public static String[] assetNames = { "dark.png", "g0.png", "g1.png", "btn1.png", "close.png", "ludotitle.png",
      "check.png", "snakebg.jpg", "com.png", "player.png", "win.png", "circle.png", "box.png", "select.png",
      "back.png", "box0.png", "box1.png", "box2.png", "box3.png", "ludobgnew.png", "cir0.png", "cir1.png",
      "cir2.png", "cir3.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "spr0.png", "spr1.png",
      "spr2.png", "spr3.png", "spr4.png", "spr5.png" };

  private Group menuGroup;
  boolean paused;
  private InputMultiplexer inputMultiplexer;
  private Stage stage;
  private Group backgroundGroup;
  
  public LoadingScreen(AssetManager assetManager, Stage stage) 
  {
    this.stage = stage;
    this.assetManager = assetManager;
    menuGroup = new Group();
    this.stage.addActor(menuGroup);
    backgroundGroup = new Group();
    // The background goes on GameScreen.uiStage, not this screen's stage, so dispose(), which
    // removes only menuGroup, leaves it in place.
    GameScreen.uiStage.addActor(backgroundGroup); 
    this.inputMultiplexer = new InputMultiplexer();
    this.inputMultiplexer.addProcessor(stage);
    // The stage is added first, so its actors see events before keyDown here, which consumes every
    // key.
    this.inputMultiplexer.addProcessor(this);
  }

  /**
   * Only queues loads; nothing loads until update() or finishLoading() is called. dir is joined to
   * each name with no separator added.
   */
  public static void loadAssets(String dir, String[] files, AssetManager assetManager) 
  {
    for (int i = 0; i < files.length; i++) {
      assetManager.load(dir + files[i], Texture.class);
    }
  }

  @Override
  public void hide() {
    dispose();
  }

  @Override
  public void resume() {
    paused = false;
  }

  @Override
  public void pause() 
  {
    paused = true;
  }



  @Override
  public void show() 
  {
    GameServices.input.setInputProcessor(inputMultiplexer);
    // Paired with keyDown returning true, so a back press is swallowed here.
    GameServices.input.setCatchBackKey(true);
    
    assetManager.load(GameScreen.assetDir + GameScreen.backgroundImage, Texture.class);
    assetManager.load(GameScreen.assetDir + "pin.png", Texture.class);
    assetManager.load(GameScreen.assetDir + "pout.png", Texture.class);
    
    // Blocks until the three queued textures are ready, because createImage and createTexture
    // below need them loaded.
    assetManager.finishLoading();
    assetManager.update();
    
    WidgetFactory.createImage(backgroundGroup, GameScreen.assetDir + GameScreen.backgroundImage, 0f, 0f, GameScreen.virtualWidth, GameScreen.virtualHeight, 1, 1, true, Touchable.disabled, assetManager);
    {
      float w = GameScreen.virtualWidth;
      float h = GameScreen.virtualHeight;
      
      WidgetFactory.createImage(menuGroup, GameScreen.assetDir + "pin.png", w*0.1f, h*0.5f, w*0.8f, w*0.275f, 1, 1, true, Touchable.disabled, assetManager);      
      // The bar sits just inside the frame: with w = 720 the frame spans x 72 to 648, and the bar
      // spans x 79.2 to 640.8.
      progressBar = new TextureActor(menuGroup,WidgetFactory.createTexture(GameScreen.assetDir + "pout.png", assetManager), w*0.11f, h*0.5f+w*0.01f, w*0.78f,w*0.2f);
    }
    
    // Queued after finishLoading, so these load step by step through the update() calls in
    // render().
    loadAssets(GameScreen.assetDir, assetNames, assetManager);  
  }

  @Override
  public void resize(int width, int height) 
  {
    stage.getViewport().update(width, height);
    // Sets the camera center to (360, 640) after each viewport update.
    stage.getCamera().position.x = 360;
    stage.getCamera().position.y = 640;
    stage.getCamera().update();
  }

  public void dispose() 
  {
    if(menuGroup != null)
    {
      menuGroup.clear();
      menuGroup.remove();
    }
  }

  @Override
  public void render(float delta)
  {    
    GameServices.gl.glClearColor(0, 0, 0, 1);
    // clear the colour buffer
    GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // While paused, actions stop advancing, but both stages are still drawn.
    if(paused == false)
    {
      GameScreen.uiStage.act();
      stage.act();
    }
    GameScreen.uiStage.draw();
    stage.draw();
    
    assetManager.update();
    
    // A fraction from 0 to 1 across every queued asset.
    progress = assetManager.getProgress();
    
    if(percentLabel != null)
      percentLabel.setText( (int) (assetManager.getProgress() * 100) + " % ");
    
    if(progressBar != null)
      progressBar.slideTo(progress * progressBar.getWidth(), progressBar.getY());
    
    // The empty-actions test keeps the fade sequence from being added again on each frame while it
    // runs.
    if (assetManager.getProgress() == 1 && menuGroup.getActions().size == 0) 
    {
      menuGroup.addAction(Actions.sequence(
          Actions.fadeOut(0.5f),
          Actions.run(new Runnable() 
          {
            @Override
            public void run() 
            {
              // Runs after the half-second fade-out, just before the screen switch.
              menuGroup.clear();
              GameScreen.instance.setScreen(new GameMenuScreen(stage, assetManager));
            }
          }), Actions.fadeIn(0.5f)));
    }
  }

  @Override
  public boolean keyDown(int keycode) {
    return true;
  }
}
