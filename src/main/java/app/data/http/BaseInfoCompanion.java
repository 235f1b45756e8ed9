/*
 * Returns the shared BaseInfoSerializer instance as the serializer for its type.
 */
package app.data.http;

public final class BaseInfoCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return BaseInfoSerializer.INSTANCE;
    }
}
