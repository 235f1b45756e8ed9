/*
 * Returns the shared GetPlanPayRecordsReqSerializer instance as this companion's serializer.
 */
package app.data.http;

public final class ReportMetaCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return GetPlanPayRecordsReqSerializer.INSTANCE;
    }
}
