/*
 * Holds one ad rule read through kotlinx.serialization: an id, an optional name, an integer
 * enabled flag and an optional list of raw JSON elements as its source configuration. The
 * constructor turns the presence bitmask from decoding into values and gives each absent property
 * its default. equals, hashCode and toString all use the same four properties.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;

import java.util.List;

@Serializable
@StabilityInferred(parameters = 0)
public final class AdRule {

    public static final AdRuleCompanion Companion = new AdRuleCompanion();

    // Per-property serializers; only sourceConfig needs one.
    public static final KSerializer[] CHILD_SERIALIZERS = {null, null, null, new ArrayListSerializer(kotlinx.serialization.json.JsonElement.Companion.serializer())};

    public final String apId;

    public final String name;

    public final List sourceConfig;

    public final int enabled;

    // seen is the bitmask of properties present in the decoded input.
    public AdRule(int seen, String apId, String name, int enabled, List sourceConfig) {
        // The required mask is zero, so no property is required and this check never throws.
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, AdRuleSerializer.descriptor);
            throw null;
        }
        // The bits are 1 apId, 2 name, 4 enabled and 8 sourceConfig. For example, seen = 5 keeps
        // apId and enabled and leaves name and sourceConfig null.
        this.apId = (seen & 1) == 0 ? "" : apId;
        if ((seen & 2) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 4) == 0) {
            this.enabled = 0;
        } else {
            this.enabled = enabled;
        }
        if ((seen & 8) == 0) {
            this.sourceConfig = null;
        } else {
            this.sourceConfig = sourceConfig;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdRule)) {
            return false;
        }
        AdRule adRule = (AdRule) other;
        if (!Intrinsics.areEqual(this.apId, adRule.apId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, adRule.name)) {
            return false;
        }
        if (this.enabled != adRule.enabled) {
            return false;
        }
        return Intrinsics.areEqual(this.sourceConfig, adRule.sourceConfig);
    }

    @Override
    public int hashCode() {
        // apId is hashed without a null check because the constructor replaces an absent apId with
        // ''. name and sourceConfig may be null, and a null one contributes 0.
        int hash = this.apId.hashCode() * 31;
        String name = this.name;
        int combined = ((hash + (name == null ? 0 : name.hashCode())) * 31 + java.util.Objects.hashCode(this.enabled)) * 31;
        List sourceConfig = this.sourceConfig;
        return combined + (sourceConfig != null ? sourceConfig.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdRule(apId=" + this.apId + ", name=" + this.name + ", enabled=" + this.enabled + ", sourceConfig=" + this.sourceConfig + ")";
    }
}
