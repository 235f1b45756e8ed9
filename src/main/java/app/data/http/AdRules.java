/*
 * Holds an ad-rule payload made of an md5 string and a list of AdRule entries, and is decoded by
 * kotlinx.serialization through AdRulesSerializer, the serializer the Companion returns. The
 * deserialization constructor sets a missing md5 to "" and a missing list to null, so code that
 * reads adRules must handle null. equals, hashCode and toString all cover both fields, md5 first.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class AdRules {

    public final String md5;

    public final List<AdRule> adRules;

    // Companion
    public static final AdRulesCompanion Companion = new AdRulesCompanion();

    /**
     * Entries follow field position: slot 0 (md5) has no entry here, and slot 1 decodes adRules as
     * an ArrayList whose elements go through AdRuleSerializer.
     */
    public static final kotlinx.serialization.KSerializer[] CHILD_SERIALIZERS = {
            null,
            new kotlinx.serialization.internal.ArrayListSerializer(AdRuleSerializer.INSTANCE)
    };

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (!(that instanceof AdRules))
            return false;
        AdRules other = (AdRules) that;
        if (!Intrinsics.areEqual(this.md5, other.md5))
            return false;
        return Intrinsics.areEqual(this.adRules, other.adRules);
    }

    @Override
    public int hashCode() {
        int result = this.md5.hashCode();
        // A null adRules adds 0, which matches the null the deserialization constructor stores
        // when the list is absent; md5 is hashed directly and multiplied by 31 first.
        result = ((result * 31) + (this.adRules == null ? 0 : this.adRules.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AdRules(md5=");
        builder.append(this.md5);
        builder.append(", adRules=");
        builder.append(this.adRules);
        builder.append(')');
        return builder.toString();
    }

    // Deserialization constructor; each bit of seen0 marks a field that was present
    public AdRules(int seen0, String md5, List<AdRule> adRules) {
        if ((seen0 & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen0, 0, AdRulesSerializer.descriptor);
            throw null;
        }

        // Bit 0x1 is md5; when it is absent the field gets "" rather than null.
        if ((seen0 & 0x1) == 0) {
            this.md5 = "";
        } else {
            this.md5 = md5;
        }

        // Bit 0x2 is adRules; when it is absent the list stays null, not empty.
        if ((seen0 & 0x2) == 0) {
            this.adRules = null;
        } else {
            this.adRules = adRules;
        }
    }
}
