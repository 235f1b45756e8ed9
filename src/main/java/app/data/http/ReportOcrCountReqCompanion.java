package app.data.http;

/**
 * Hands out the shared ReportOcrCountReqSerializer.INSTANCE from its serializer() method.
 */
public final class ReportOcrCountReqCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ReportOcrCountReqSerializer.INSTANCE;
    }
}
