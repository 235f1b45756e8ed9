/*
 * Carries a timestamp plus version, deviceId and product, built either directly from a time or
 * from decoded input through a presence mask. Both paths use the same defaults. Version is the app
 * version name and code joined by a dot, deviceId comes from AppContext.getChannel(), and product
 * is the literal xdscanner.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.context.AppContext;

@StabilityInferred(parameters = 0)
@kotlinx.serialization.Serializable
public final class ReportMeta {
    public static final ReportMetaCompanion Companion = new ReportMetaCompanion();

    public final long time;

    public final String version;

    public final String deviceId;

    public final String product;

    /**
     * Bit 1 of seen stands for time; it is required, and decoding throws without it. Bits 2, 4 and
     * 8 choose the decoded version, deviceId and product over their defaults.
     */
    public ReportMeta(final int seen, final long time, final String version, final String deviceId, final String product) {
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, GetPlanPayRecordsReqSerializer.descriptor);
            throw null;
        }
        this.time = time;
        if ((seen & 2) == 0) {
            // For example, version name 2.1 with version code 30 yields 2.1.30.
            this.version = AppContext.getVersionName() + "." + AppContext.getVersionCode();
        } else {
            this.version = version;
        }
        if ((seen & 4) == 0) {
            this.deviceId = app.context.AppContext.getChannel();
        } else {
            this.deviceId = deviceId;
        }
        if ((seen & 8) == 0) {
            this.product = "xdscanner";
        } else {
            this.product = product;
        }
    }

    public ReportMeta(final long time) {
        final String e = AppContext.getVersionName() + "." + AppContext.getVersionCode();
        final String h0 = app.context.AppContext.getChannel();
        this.time = time;
        this.version = e;
        this.deviceId = h0;
        this.product = "xdscanner";
    }
}
