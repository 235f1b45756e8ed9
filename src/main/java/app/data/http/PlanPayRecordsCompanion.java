/*
 * Hands callers the shared PlanPayRecordsSerializer instance for PlanPayRecords.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class PlanPayRecordsCompanion {
    public final KSerializer serializer() {
        return PlanPayRecordsSerializer.INSTANCE;
    }
}
