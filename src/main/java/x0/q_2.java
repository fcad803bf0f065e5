package x0;

/**
 * Key-value store with typed reads that take defaults and chained writes; flush persists the
 * pending writes.
 */
public interface q_2 {
    void flush();

    boolean b(String key, boolean defaultValue);

    long a(String key, long defaultValue);

    q_2 d(String key, boolean value);

    q_2 c(String key, long value);
}
