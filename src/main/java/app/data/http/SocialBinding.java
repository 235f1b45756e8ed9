/*
 * An immutable record of a device entry: its id, a timestamp, a name, an area, a remote IP and an
 * online flag, decoded by kotlinx.serialization through SocialBindingSerializer. The
 * deserialization constructor gives each absent field a default of "", 0 or false. equals,
 * hashCode and toString all cover the six fields in declaration order.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class SocialBinding {

    public final String deviceId;
    public final long timestamp;

    public final String deviceName;

    public final String area;

    public final String remoteIp;
    public final boolean online;

    // Companion
    public static final SocialBindingCompanion Companion = new SocialBindingCompanion();

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (!(that instanceof SocialBinding))
            return false;
        SocialBinding other = (SocialBinding) that;
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId))
            return false;
        if (this.timestamp != other.timestamp)
            return false;
        if (!Intrinsics.areEqual(this.deviceName, other.deviceName))
            return false;
        if (!Intrinsics.areEqual(this.area, other.area))
            return false;
        if (!Intrinsics.areEqual(this.remoteIp, other.remoteIp))
            return false;
        return this.online == other.online;
    }

    @Override
    public int hashCode() {
        // Folds the six fields with a multiplier of 31 and adds online last as 1 or 0, so two
        // objects that differ only in online have hashes that differ by exactly 1; the four
        // strings are hashed directly and must not be null.
        int result = this.deviceId.hashCode() * 31;
        result = (result + Long.hashCode(this.timestamp)) * 31;
        result = ((result) + this.deviceName.hashCode()) * 31;
        result = ((result) + this.area.hashCode()) * 31;
        result = ((result) + this.remoteIp.hashCode()) * 31;
        int bVal = this.online ? 1 : 0;
        return result + bVal;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SocialBinding(deviceId=");
        builder.append(this.deviceId);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", deviceName=");
        builder.append(this.deviceName);
        builder.append(", area=");
        builder.append(this.area);
        builder.append(", remoteIp=");
        builder.append(this.remoteIp);
        builder.append(", online=");
        builder.append(this.online);
        builder.append(')');
        return builder.toString();
    }

    // Deserialization constructor; each bit of seen0 marks a field that was present
    public SocialBinding(
            int seen0,
            String deviceId,
            long timestamp,
            String deviceName,
            String area,
            String remoteIp,
            boolean online
    ) {
        if ((seen0 & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen0, 0, SocialBindingSerializer.descriptor);
            throw null;
        }

        // Bits follow declaration order, from 0x1 for deviceId to 0x20 for online; a clear bit
        // leaves "" for a string, 0 for timestamp and false for online. For example, seen0 0x5
        // keeps deviceId and deviceName and sets every other field to its default.
        if ((seen0 & 0x1) == 0) {
            this.deviceId = "";
        } else {
            this.deviceId = deviceId;
        }

        if ((seen0 & 0x2) == 0) {
            this.timestamp = 0L;
        } else {
            this.timestamp = timestamp;
        }

        if ((seen0 & 0x4) == 0) {
            this.deviceName = "";
        } else {
            this.deviceName = deviceName;
        }

        if ((seen0 & 0x8) == 0) {
            this.area = "";
        } else {
            this.area = area;
        }

        if ((seen0 & 0x10) == 0) {
            this.remoteIp = "";
        } else {
            this.remoteIp = remoteIp;
        }

        // An absent online flag reads as false.
        if ((seen0 & 0x20) == 0) {
            this.online = false;
        } else {
            this.online = online;
        }
    }
}
