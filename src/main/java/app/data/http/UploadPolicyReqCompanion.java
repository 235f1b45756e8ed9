/*
 * Hands callers the shared UploadPolicyReqSerializer instance for UploadPolicyReq.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class UploadPolicyReqCompanion {
    public final KSerializer serializer() {
        return UploadPolicyReqSerializer.INSTANCE;
    }
}
