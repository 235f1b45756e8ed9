package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * MMKV store for UI configuration
 * Stores user preferences for file display mode and file sorting
 */
public abstract class UiConfig {
    /**
     * MMKV store for UI settings
     */
    public static final MMKV store = MMKV.s("UIConfig");

    /**
     * Gets current file display mode, 0 or 1
     */
    public static int getFileDisplayMode() {
        int d = store.d(0, "fileDisplayMode");
        // Only a stored 1 reads as 1. Any other value, including out-of-range ones, reads as 0.
        return (d != 0 && d == 1) ? 1 : 0;
    }

    /**
     * Gets current file sort setting; unknown values fall back to -2
     */
    public static int getFileSortBy() {
        MMKV mmkv = store;
        // The default is -2 when the key is absent. Only ±1, ±2 and ±3 pass through, and anything
        // else becomes -2.
        int d = mmkv.d(-2, "fileSortBy");
        int i = 1;
        if (d != 1) {
            i = -1;
            if (d != -1) {
                if (d != 2) {
                    if (d != -2) {
                        if (d != 3) {
                            if (d != -3) {
                                return -2;
                            }
                            return -3;
                        }
                        return 3;
                    } else {
                        return -2;
                    }
                } else {
                    return 2;
                }
            }
            return i;
        }
        return 1;
    }
}
