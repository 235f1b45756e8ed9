/*
 * Returns the shared PayParamsSerializer instance for PayParams through serializer().
 */
package app.sdk;

import app.serialization.KSerializer;

public final class PayParamsCompanion {

    public PayParamsCompanion() {
    }

    public final KSerializer serializer() {
        return app.sdk.PayParamsSerializer.INSTANCE;
    }
}
