package app.data.http;

public final class UploadStatusCompanion {
    public final y9.b serializer() {
        // Returns the shared UploadStatusSerializer instance built in its static block.
        return UploadStatusSerializer.INSTANCE;
    }
}
