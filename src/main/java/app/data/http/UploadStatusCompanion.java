package app.data.http;

/**
 * Hands out the shared UploadStatusSerializer.INSTANCE from its serializer() method.
 */
public final class UploadStatusCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return UploadStatusSerializer.INSTANCE;
    }
}
