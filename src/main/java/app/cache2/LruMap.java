package app.cache2;

import java.util.LinkedHashMap;
import java.util.Map;

// Holds at most 100 entries; the eldest one is dropped once that is exceeded.
public final class LruMap extends LinkedHashMap {
    /**
     * Checked after each insertion; in default insertion order the first-inserted entry is the one
     * evicted.
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return size() > 100;
    }
}
