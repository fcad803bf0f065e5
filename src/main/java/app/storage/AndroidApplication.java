/*
 * Hosts a libGDX game in an Android activity without the stock backend. initializeForView
 * publishes a Device's services through Gdx and GameServices and returns a plain View; the view's
 * first size change calls the listener's create. After that, a runnable on the main looper
 * measures each frame's delta and calls render, with onResume starting that loop and onPause and
 * onDestroy stopping it. The view's touches and the activity's keys go to whichever InputProcessor
 * setInputProcessor last stored. The created flag gates render, resume, pause and dispose, so none
 * reaches the listener before create or after dispose.
 */
package app.storage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.GdxNativesLoader;

import app.storage2.Application;
import app.storage2.GameServices;
import app.storage2.Input;
import app.storage2.Net;
import app.storage2.Preferences;
import device.Device;

/**
 * Base Activity of the launcher. It hosts a libGDX ApplicationListener in a game view, runs its
 * frames on the main looper, hands it the view's touches and the keys, and serves it preferences,
 * exit and links.
 */
public class AndroidApplication extends Activity implements Application, Input, Net {
    /**
     * Delay before the next frame is posted, in milliseconds. It is counted after render returns,
     * so each frame takes 16 ms plus the render time.
     */
    private static final long FRAME_MILLIS = 16;
    /**
     * Bound to the main looper, so frames, touches and lifecycle calls all run on the one UI
     * thread and share the fields below without locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApplicationListener listener;
    private Device device;
    private InputProcessor inputProcessor;
    private boolean catchBackKey;
    private boolean created;
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Gives the delta in seconds from uptime: frames 16 ms apart give 0.016. It reads
            // device, so initializeForView must have run before onResume first posts this
            // runnable.
            device.graphics.delta = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            // Until the view has been sized the listener has not been created, so the loop keeps
            // ticking without rendering.
            if (created)
                listener.render();
            // The frame reposts itself, so one post in onResume keeps the loop running until
            // removeCallbacks stops it.
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /**
     * Makes the device's services current for libGDX and the game, and returns the game view. The
     * listener is created when the view first gets its size.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        this.listener = listener;
        device = new Device();
        // Gdx's static fields and GameServices are filled here, before the view exists, so both
        // are set by the time the listener's create runs.
        Gdx.app = device.app;
        Gdx.graphics = device.graphics;
        Gdx.gl = device.gl;
        Gdx.gl20 = device.gl;
        Gdx.files = device.files;
        Gdx.audio = device.audio;
        GameServices.app = this;
        GameServices.input = this;
        GameServices.net = this;
        GameServices.audio = device.audio;
        GameServices.files = device.files;
        GameServices.gl = device.gl;
        GameServices.graphics = device.graphics;
        View view = new View(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                device.graphics.width = w;
                device.graphics.height = h;
                // Size changes can repeat. create runs only on the first, and resize follows on
                // every one, the first included.
                if (!created) {
                    AndroidApplication.this.listener.create();
                    created = true;
                }
                AndroidApplication.this.listener.resize(w, h);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Touches are consumed even with no processor, so the view keeps receiving the
                // rest of each gesture.
                if (inputProcessor == null)
                    return true;
                // The action index names the pointer that went down or up; for ACTION_DOWN and
                // ACTION_UP it is 0.
                int i = event.getActionIndex();
                int x = (int) event.getX(i), y = (int) event.getY(i), pointer = event.getPointerId(i);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // button 0 is the left button, as libGDX reports every touch
                        inputProcessor.touchDown(x, y, pointer, 0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move event carries every pointer that is down, so each one is reported
                        // as dragged with its own id.
                        for (int p = 0; p < event.getPointerCount(); p++)
                            inputProcessor.touchDragged((int) event.getX(p), (int) event.getY(p), event.getPointerId(p));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    // A cancelled gesture is reported as a lift, so the processor is not left with
                    // a touch that stays down.
                    case MotionEvent.ACTION_CANCEL:
                        inputProcessor.touchUp(x, y, pointer, 0);
                        break;
                }
                return true;
            }
        };
        if (config.useImmersiveMode)
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (config.useWakelock)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return view;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (inputProcessor != null) {
            // The processor sees keys whatever catchBackKey says; actions other than down and up
            // are not forwarded.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                inputProcessor.keyDown(event.getKeyCode());
            else if (event.getAction() == KeyEvent.ACTION_UP)
                inputProcessor.keyUp(event.getKeyCode());
        }
        // A caught back key is consumed after the processor has seen it, so the activity's default
        // back handling never runs. Other keys go to super as usual.
        if (catchBackKey && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created)
            listener.resume();
        // Resetting the time makes the first delta after a pause cover one frame, not the whole
        // pause.
        lastFrameTime = SystemClock.uptimeMillis();
        // Removing before posting keeps a single frame loop even if onResume runs twice without an
        // onPause between.
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onPause() {
        // The loop stops first, so no render runs on a paused listener.
        handler.removeCallbacks(frame);
        if (created)
            listener.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (created) {
            listener.dispose();
            // Clearing the flag stops later resume or pause calls from reaching the disposed
            // listener.
            created = false;
        }
        super.onDestroy();
    }

    @Override
    public Preferences getPreferences(String name) {
        // Each call wraps the named private SharedPreferences in a new AndroidPreferences.
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.inputProcessor = processor;
    }

    @Override
    public void setCatchBackKey(boolean catchBack) {
        this.catchBackKey = catchBack;
    }

    @Override
    public void openURI(String uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
