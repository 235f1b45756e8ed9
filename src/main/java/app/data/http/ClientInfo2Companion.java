package app.data.http;

import kotlinx.serialization.KSerializer;

/** The serializer of ClientInfo2, the anonymous-login request (AnonymousReqSerializer describes it). */
public final class ClientInfo2Companion {
    public final KSerializer serializer() {
        return AnonymousReqSerializer.INSTANCE;
    }
}
