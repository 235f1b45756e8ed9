package app.cache;

import com.tencent.mmkv.MMKV;

import app.data.http.User;

import kotlinx.serialization.json.Json;

import app.util3.CoroutineLauncher;

/**
 * MMKV store for authentication data
 * Stores access token and active user
 */
public abstract class AuthCache {
    /**
     * MMKV store instance for authentication data
     */
    public static final MMKV store = MMKV.s("AuthCache");

    /**
     * Gets current access token, returns empty string if none
     */
    public static String getToken() {
        // A missing token comes back as an empty string rather than null, so callers test for
        // emptiness.
        String str = store.i("token");
        return str == null ? "" : str;
    }

    /**
     * Gets currently logged in user info, or null if none is stored
     */
    public static User getActiveUser() {
        String str = store.i("activeUser");
        if (str != null) {
            // The nullable serializer lets stored JSON null decode to null. Decode errors are not
            // caught here and reach the caller.
            return (User) Json.Default.decodeFromString(CoroutineLauncher.nullable(User.Companion.serializer()), str);
        }
        return null;
    }
}
