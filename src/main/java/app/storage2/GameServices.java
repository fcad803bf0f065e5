package app.storage2;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * The running app's services. The launcher fills every field before the game's create().
 */
public class GameServices {
    /**
     * Every field stays null until initializeForView sets it, so read these no earlier than
     * create().
     */
    public static Application app;
    public static Input input;
    public static Net net;
    public static Audio audio;
    public static Files files;
    public static GL20 gl;
    public static Graphics graphics;
}
