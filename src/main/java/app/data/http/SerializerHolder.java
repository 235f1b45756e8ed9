/*
 * Returns the shared AdRuleSerializer instance from its serializer() method.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return AdRuleSerializer.INSTANCE;
    }
}
