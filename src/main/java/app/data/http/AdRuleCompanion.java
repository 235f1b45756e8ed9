/*
 * Returns the single shared AdRuleSerializer.INSTANCE on every call.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class AdRuleCompanion {
    public final KSerializer serializer() {
        return AdRuleSerializer.INSTANCE;
    }
}
