/*
 * Boolean and long settings by key, read with fallback defaults; puts return Preferences for
 * chaining.
 */
package app.storage2;

public interface Preferences {
    void flush();

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    Preferences putBoolean(String key, boolean value);

    Preferences putLong(String key, long value);
}
