package app.storage;

/**
 * Settings of the game view that AndroidApplication.initializeForView applies.
 */
public class AndroidApplicationConfiguration {
    /** Hide the system bars on the game view. */
    public boolean useImmersiveMode;
    /** Keep the screen on while the game is shown. */
    public boolean useWakelock;
}
