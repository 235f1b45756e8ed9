package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * Holds the default MMKV instance for general key-value data
 */
public abstract class DefaultStore {
    /**
     * MMKV store for general key-value data
     */
    public static final MMKV store = MMKV.defaultMMKV();
}
