/*
 * Hands out the shared AnonymousReqSerializer singleton instead of building a new one.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class AnonymousReqCompanion {
    public final KSerializer serializer() {
        return AnonymousReqSerializer.INSTANCE;
    }
}
