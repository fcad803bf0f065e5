package app.storage2;

import com.badlogic.gdx.InputProcessor;

/**
 * Routes the device's touches and keys to one processor; a caught back key is not passed on to
 * the system.
 */
public interface Input {
    /**
     * Holds one processor at a time. A later call replaces it, and null stops touches and keys
     * reaching the game.
     */
    void setInputProcessor(InputProcessor processor);

    void setCatchBackKey(boolean catchBack);
}
