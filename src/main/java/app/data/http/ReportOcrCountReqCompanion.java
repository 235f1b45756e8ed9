package app.data.http;

public final class ReportOcrCountReqCompanion {
    public final y9.b serializer() {
        // Returns ReportOcrCountReqSerializer.INSTANCE, which decodes into ScanCountReq.
        return ReportOcrCountReqSerializer.INSTANCE;
    }
}
