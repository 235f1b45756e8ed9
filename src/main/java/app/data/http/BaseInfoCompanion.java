package app.data.http;

public final class BaseInfoCompanion {
    /**
     * Always returns the shared BaseInfoSerializer INSTANCE.
     */
    public final y9.b serializer() {
        return BaseInfoSerializer.INSTANCE;
    }
}
