/*
 * Hands callers the shared StsTokenSerializer instance used for tokens.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class StsTokenCompanion {
    public final KSerializer serializer() {
        return StsTokenSerializer.INSTANCE;
    }
}
