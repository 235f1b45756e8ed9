/*
 * Exposes AppUpdateSerializer.INSTANCE as the serializer for AppUpdate values.
 */
package app.data.http;

public final class AppUpdateCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return AppUpdateSerializer.INSTANCE;
    }
}
