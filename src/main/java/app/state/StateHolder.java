package app.state;

import java.util.Map;

import app.collections.EmptyMap;

// Holds five map references, all pointing at the shared empty map.
public final class StateHolder {
    /**
     * Each initialiser reads the field above it, so the declaration order must stay as it is.
     */
    public final Map primary = EmptyMap.INSTANCE;
    /**
     * All five fields are final and end up as the same object as EmptyMap.INSTANCE.
     */
    public final Map secondary = primary;
    public final Map tertiary = secondary;
    public final Map quaternary = tertiary;
    public final Map quinary = quaternary;
}
