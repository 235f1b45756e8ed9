/*
 * Exposes ReqResumeEntitySerializer.INSTANCE as the KSerializer for ReqResumeEntity values.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class ReqResumeEntityCompanion {
    public final KSerializer serializer() {
        return ReqResumeEntitySerializer.INSTANCE;
    }
}
