package app.data.http;

public final class StsTokenReqCompanion {
    /**
     * Always returns the shared StsTokenReqSerializer INSTANCE.
     */
    public final y9.b serializer() {
        return StsTokenReqSerializer.INSTANCE;
    }
}
