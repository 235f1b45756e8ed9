package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * Holds the MMKV instance for ad configuration
 */
public abstract class AdConfigStore {
    /**
     * MMKV store for ad configuration
     */
    public static final MMKV store = MMKV.mmkvWithID("AdConfig");
}
