package app.data.http;

public final class ReportMetaCompanion {
    /**
     * Returns the serializer whose descriptor ReportMeta uses for its missing-field check.
     */
    public final y9.b serializer() {
        return GetPlanPayRecordsReqSerializer.INSTANCE;
    }
}
