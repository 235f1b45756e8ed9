/*
 * Returns the shared UploadStatusReqSerializer instance as the serializer for its type.
 */
package app.data.http;

public final class UploadStatusReqCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return UploadStatusReqSerializer.INSTANCE;
    }
}
