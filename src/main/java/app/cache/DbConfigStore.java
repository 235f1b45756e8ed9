package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * Holds the MMKV instance for database configuration
 */
public abstract class DbConfigStore {
    /**
     * MMKV store for database configuration
     */
    public static final MMKV store = MMKV.s("DBConfig");
}
