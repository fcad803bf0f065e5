package app.storage2;

/**
 * Opens a URI in the app that handles it, such as the store page.
 */
public interface Net {
    /**
     * On Android this starts an ACTION_VIEW intent for the parsed URI.
     */
    void openURI(String uri);
}
