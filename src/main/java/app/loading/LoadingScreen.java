package app.loading;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.GameScreen;
import app.scene.WidgetFactory;
import app.scene.TextureActor;
import app.storage2.i_2;
import app.storage2.l_2;
import app.storage2.m_2;
import app.storage2.r_2;
import y0.d_2;

public class LoadingScreen extends l_2 implements r_2
{
  private d_2 assetManager;

  public Label percentLabel;
  private TextureActor progressBar;
  float progress;
  
  public static String[] assetNames = { "dark.png", "g0.png", "g1.png", "btn1.png", "close.png", "ludotitle.png",
      "check.png", "snakebg.jpg", "com.png", "player.png", "win.png", "circle.png", "box.png", "select.png",
      "back.png", "box0.png", "box1.png", "box2.png", "box3.png", "ludobgnew.png", "cir0.png", "cir1.png",
      "cir2.png", "cir3.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "spr0.png", "spr1.png",
      "spr2.png", "spr3.png", "spr4.png", "spr5.png" };

  private Group menuGroup;
  boolean paused;
  private m_2 scene;
  private Stage stage;
  private Group backgroundGroup;
  
  public LoadingScreen(d_2 assetManager, Stage stage) 
  {
    this.stage = stage;
    this.assetManager = assetManager;
    menuGroup = new Group();
    this.stage.addActor(menuGroup);
    backgroundGroup = new Group();
    GameScreen.uiStage.addActor(backgroundGroup); 
    this.scene = new m_2();
    this.scene.a(stage);
    this.scene.a(this);
  }

  /**
   * Each name is appended to dir with no separator, so dir must end with one.
   */
  public static void loadAssets(String dir, String[] files, d_2 assetManager) 
  {
    for (int i = 0; i < files.length; i++) {
      assetManager.V(dir + files[i], f1.l_2.class);
    }
  }

  @Override
  public void E() {
    dispose();
  }

  @Override
  public void a() {
    paused = false;
  }

  @Override
  public void b() 
  {
    paused = true;
  }



  @Override
  public void c() 
  {
    i_2.d.i(scene);
    i_2.d.c(true);
    
    // The background and both bar images are queued and then waited for before the widgets below
    // use them, so they are ready on the first drawn frame.
    assetManager.V(GameScreen.assetDir + GameScreen.backgroundImage, f1.l_2.class);
    assetManager.V(GameScreen.assetDir + "pin.png", f1.l_2.class);
    assetManager.V(GameScreen.assetDir + "pout.png", f1.l_2.class);
    
    assetManager.E();
    assetManager.d0();
    
    WidgetFactory.addImage(backgroundGroup, GameScreen.assetDir + GameScreen.backgroundImage, 0f, 0f, GameScreen.virtualWidth, GameScreen.virtualHeight, 1, 1, true, Touchable.disabled, assetManager);
    {
      float w = GameScreen.virtualWidth;
      float h = GameScreen.virtualHeight;
      
      WidgetFactory.addImage(menuGroup, GameScreen.assetDir + "pin.png", w*0.1f, h*0.5f, w*0.8f, w*0.275f, 1, 1, true, Touchable.disabled, assetManager);      
      progressBar = new TextureActor(menuGroup,WidgetFactory.createTexture(GameScreen.assetDir + "pout.png", assetManager), w*0.11f, h*0.5f+w*0.01f, w*0.78f,w*0.2f);
    }
    
    // The remaining assets are only queued here, and the render loop advances them one step per
    // frame.
    loadAssets(GameScreen.assetDir, assetNames, assetManager);  
  }

  @Override
  public void d(int width, int height) 
  {
    stage.getViewport().p(width, height);
    // The camera is centred on a fixed 360 by 640 point, whatever size is passed in.
    stage.getCamera().a.c = 360;
    stage.getCamera().a.d = 640;
    stage.getCamera().c();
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
  public void i(float delta)
  {    
    i_2.g.d(0, 0, 0, 1);
    // clear the colour buffer
    i_2.g.b0(16384);
    // While paused, actors stop acting, but drawing and loading still go on.
    if(paused == false)
    {
      GameScreen.uiStage.act();
      stage.act();
    }
    GameScreen.uiStage.draw();
    stage.draw();
    
    assetManager.d0();
    
    // The fraction runs from 0 to 1, so at 0.42 the label shows "42 % " and the bar slides to 42%
    // of its width.
    progress = assetManager.O();
    
    if(percentLabel != null)
      percentLabel.setText( (int) (assetManager.O() * 100) + " % ");
    
    if(progressBar != null)
      progressBar.slideTo(progress * progressBar.getWidth(), progressBar.getY());
    
    // Once loading reaches 1 this check stays true every frame, so the empty-action test keeps the
    // fade and screen switch from being queued again while the sequence runs.
    if (assetManager.O() == 1 && menuGroup.getActions().d == 0) 
    {
      menuGroup.addAction(Actions.sequence(
          Actions.fadeOut(0.5f),
          Actions.run(new Runnable() 
          {
            @Override
            public void run() 
            {
              menuGroup.clear();
              // Only the menu group is cleared here, and the background group added to the shared
              // uiStage is left in place for the next screen.
              GameScreen.instance.c(new GameMenuScreen(stage, assetManager));
            }
          }), Actions.fadeIn(0.5f)));
    }
  }

  @Override
  public boolean keyDown(int keycode) {
    // Every key is reported as handled.
    return true;
  }
}
