/*
 * Hands out the shared UploadPolicySerializer singleton instead of building a new one.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class UploadPolicyCompanion {
    public final KSerializer serializer() {
        return UploadPolicySerializer.INSTANCE;
    }
}
