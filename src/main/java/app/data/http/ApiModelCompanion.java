/*
 * Hands out the shared PlanSerializer singleton instead of building a new one.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class ApiModelCompanion {
    public final KSerializer serializer() {
        return PlanSerializer.INSTANCE;
    }
}
