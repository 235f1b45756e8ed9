package app.data.http;

public final class UploadStatusReqCompanion {
    /**
     * Always returns the shared UploadStatusReqSerializer INSTANCE.
     */
    public final y9.b serializer() {
        return UploadStatusReqSerializer.INSTANCE;
    }
}
