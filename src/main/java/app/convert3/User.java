/*
 * Wraps an HTTP user record with its login type and derives two values once, in the constructor: a
 * display name with part of the phone number hidden, and whether an active VIP span reaches 15
 * years. Equality, hashing and text use only the record and the login type.
 */
package app.convert3;

import kotlin.jvm.internal.Intrinsics;
import app.data.http.Vip;
import kotlin.text.StringsKt;

import java.util.Calendar;

public final class User
{
    public final app.data.http.User raw;
    public final int loginType;
    public final String displayName;
    public final boolean lifetimeVip;

    public User(app.data.http.User user, int loginType)
    {
        this.raw = user;
        this.loginType = loginType;
        String name = user.name;
        String phone = user.mobile;
        boolean lifetime = false;
        // Masking needs the phone to occur in the name and to have at least seven characters. For
        // example, name "User 13812345678" gives start 5 and end 12, so characters 8 to 11 become
        // "****" and the result is "User 138****5678".
        int start = StringsKt.indexOf(name, phone, 0, false);
        // hide four characters of the phone number inside the name, after its first three
        if (start > -1)
        {
            int end = start + 7;
            if (end <= start + phone.length())
            {
                start += 3;
                name = StringsKt.replaceRange(name, start, end, "****").toString();
            }
        }
        this.displayName = name;
        Vip vip = user.vip;
        if (vip != null)
        {
            Calendar calendar = Calendar.getInstance();
            // fromTime and deadline are in seconds, hence the factor 1000. Field 1 is
            // Calendar.YEAR, so the start moves 15 years forward, and a deadline exactly 15 years
            // later still qualifies because compareTo then returns 0.
            calendar.setTimeInMillis(vip.fromTime * 1000L);
            calendar.add(1, 15);
            Calendar expire = Calendar.getInstance();
            expire.setTimeInMillis(vip.deadline * 1000L);
            // a membership of at least 15 years counts as lifetime
            if (vip.status && calendar.compareTo(expire) <= 0)
                lifetime = true;
        }
        this.lifetimeVip = lifetime;
    };

    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof User))
            return false;
        User other = (User) obj;
        // displayName and lifetimeVip derive from raw, so comparing raw and loginType covers them.
        if (!Intrinsics.areEqual(this.raw, other.raw))
            return false;
        return loginType == other.loginType;
    };

    public final int hashCode()
    {
        return raw.hashCode() * 31 + loginType;
    };

    public final String toString()
    {
        return "User(raw=" + raw + ", loginType=" + loginType + ")";
    };
}
