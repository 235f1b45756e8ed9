/*
 * Returns the shared StsTokenReqSerializer instance as the serializer for its type.
 */
package app.data.http;

public final class StsTokenReqCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return StsTokenReqSerializer.INSTANCE;
    }
}
