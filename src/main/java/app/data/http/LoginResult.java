/*
 * Holds the token, user and key returned by a login call, with value equality, hashing and a
 * readable string form. Its constructor takes a bitmask of decoded fields and fills each unset
 * field with a default.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class LoginResult {
    public static final LoginResultCompanion Companion = new LoginResultCompanion();
    public final String key;
    public final String token;
    public final User user;

    // Synthetic fallback constructor for partial deserialization.
    public LoginResult(int seen, String token, User user, String key) {
        // seen & 0 is always 0, so this check never throws and none of the three fields is
        // required.
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, LoginResultSerializer.descriptor);
            throw null;
        }
        // The bits map token to 1, user to 2 and key to 4. For example, seen = 5 keeps token and
        // key and leaves user null.
        if ((seen & 1) == 0) this.token = ""; else this.token = token;
        if ((seen & 2) == 0) this.user = null; else this.user = user;
        if ((seen & 4) == 0) this.key = ""; else this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginResult)) return false;
        LoginResult o = (LoginResult) other;
        if (!Intrinsics.areEqual(this.token, o.token)) return false;
        if (!Intrinsics.areEqual(this.user, o.user)) return false;
        return Intrinsics.areEqual(this.key, o.key);
    }

    @Override
    public int hashCode() {
        // token and key are dereferenced directly, so hashing needs both to be non-null; a null
        // user counts as 0.
        int t = token.hashCode();
        User u = user;
        return key.hashCode() + ((u == null ? 0 : u.hashCode()) + t * 31) * 31;
    }

    @Override
    public String toString() {
        return "LoginResult(token=" + token + ", user=" + user + ", key=" + key + ")";
    }
}
