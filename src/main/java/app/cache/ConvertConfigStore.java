package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * Holds the MMKV instance for convert configuration
 */
public abstract class ConvertConfigStore {
    /**
     * MMKV store for convert configuration
     */
    public static final MMKV store = MMKV.s("ConvertConfig");
}
