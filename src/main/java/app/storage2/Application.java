package app.storage2;

/**
 * The hosting application: named preferences and exit.
 */
public interface Application {
    /**
     * Preferences under the same name share one store.
     */
    Preferences getPreferences(String name);

    /**
     * Ends the hosting app; on Android it finishes the activity.
     */
    void exit();
}
