/*
 * Holds a user record with a permission string, a popup flag, a group id, a remaining time, the
 * user object and a login type. The decoding constructor takes a bitmask of the fields it read,
 * requires only the user bit, and fills the rest with defaults. equals, hashCode and toString all
 * cover every one of the six fields.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class UserInfo {
    public static final UserInfoCompanion Companion = new UserInfoCompanion();
    public final String permission;
    public final boolean popup;
    public final long groupId;
    public final long remainTime;
    public final User user;
    public final int loginType;

    // Synthetic fallback constructor for partial deserialization; bits 0 (permission), 1 (popup),
    // 2 (groupId), 3 (remainTime) and 5 (loginType) are optional and default to ""/false/0/0/0 when unset.
    public UserInfo(int seen, String permission, boolean popup, long groupId, long remainTime, User user, int loginType) {
        // Bit 16 is user, the only required field. For example, seen = 17 passes and seen = 15
        // throws.
        if ((seen & 16) != 16) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 16, UserInfoSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) this.permission = "";
        else this.permission = permission;
        if ((seen & 2) == 0) this.popup = false;
        else this.popup = popup;
        if ((seen & 4) == 0) this.groupId = 0L;
        else this.groupId = groupId;
        if ((seen & 8) == 0) this.remainTime = 0L;
        else this.remainTime = remainTime;
        // user is stored as given, with no default, because its bit was already checked above.
        this.user = user;
        if ((seen & 32) == 0) this.loginType = 0;
        else this.loginType = loginType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        if (!Intrinsics.areEqual(this.permission, o.permission)) return false;
        // Primitive fields are compared by value; only permission and user go through areEqual.
        if (this.popup != o.popup) return false;
        if (this.groupId != o.groupId) return false;
        if (this.remainTime != o.remainTime) return false;
        if (!Intrinsics.areEqual(this.user, o.user)) return false;
        // loginType is the last field compared, and only when every earlier field matched.
        return this.loginType == o.loginType;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold in the field order of equals, with the longs going through
        // Long.hashCode. user.hashCode() is called directly, so hashing needs a non-null user.
        int result = permission.hashCode() * 31;
        result = (result + (popup ? 1 : 0)) * 31;
        result = (result + Long.hashCode(groupId)) * 31;
        result = (result + Long.hashCode(remainTime)) * 31;
        result = (user.hashCode() + result) * 31;
        return Integer.hashCode(loginType) + result;
    }

    @Override
    public String toString() {
        return "UserInfo(permission=" + permission + ", popup=" + popup + ", groupId=" + groupId + ", remainTime=" + remainTime + ", user=" + user + ", loginType=" + loginType + ")";
    }
}
