package app.data.http;

/**
 * Returns StsTokenSerializer2.INSTANCE, the serializer reached through Token.Companion.
 */
public final class TokenCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return StsTokenSerializer2.INSTANCE;
    }
}
