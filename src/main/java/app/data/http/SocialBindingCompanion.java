/*
 * Exposes SocialBindingSerializer.INSTANCE as the KSerializer for SocialBinding values.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class SocialBindingCompanion {
    public final KSerializer serializer() {
        return SocialBindingSerializer.INSTANCE;
    }
}
