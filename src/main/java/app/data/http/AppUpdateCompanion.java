package app.data.http;

public final class AppUpdateCompanion {
    public final y9.b serializer() {
        // Returns the shared AppUpdateSerializer instance built in its static block.
        return AppUpdateSerializer.INSTANCE;
    }
}
