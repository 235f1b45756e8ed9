/*
 * Shares one CacheStore whose mode 0 gives a synchronized, 100-entry-capped map.
 */
package app.cache2;

public abstract class CacheHolder {
    public static final CacheStore sharedCache = new CacheStore(0);
}
