/*
 * Hands out the shared StatReportReqSerializer singleton instead of building a new one.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class StatReportReqCompanion {
    public final KSerializer serializer() {
        return StatReportReqSerializer.INSTANCE;
    }
}
