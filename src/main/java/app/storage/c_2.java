package app.storage;

/**
 * Settings of the game view that a_2.I applies.
 */
public class c_2 {
    /** Hide the system bars on the game view. */
    public boolean n;
    /** Keep the screen on while the game is shown. */
    public boolean s;
}
