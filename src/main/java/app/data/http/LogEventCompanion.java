package app.data.http;

import kotlinx.serialization.KSerializer;

/** LogEvent is described by StatReportReqSerializer. */
public final class LogEventCompanion {
    public final KSerializer serializer() {
        return StatReportReqSerializer.INSTANCE;
    }
}
