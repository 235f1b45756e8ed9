/*
 * Builds a signed count report made of count, product, version, sk, time and sign. Both
 * constructors resolve product, version, sk and time first. They then compute sign with
 * CommonUtils.buildSignature over those values plus count. sk is read from
 * HttpCacheProvider.DEFAULT at construction, and time from the current clock in seconds.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.context.AppContext;
import app.util5.CommonUtils;

@StabilityInferred(parameters = 0)
@kotlinx.serialization.Serializable
public final class ScanCountReq {
    public static final ReportOcrCountReqCompanion Companion = new ReportOcrCountReqCompanion();

    public final int count;

    public final String product;

    public final String version;

    public final String sk;

    public final long time;

    public final String sign;


    // Each bit of seen marks a property present in the decoded input; absent ones take their defaults.
    public ScanCountReq(final int seen, final int count, final String product, final String version, final String sk, final long time, final String sign) {
        // count (bit 1) is the only required property; decoding fails without it.
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, ReportOcrCountReqSerializer.descriptor);
            throw null;
        }
        this.count = count;
        if ((seen & 2) == 0) {
            this.product = "xdscanner";
        } else {
            this.product = product;
        }
        if ((seen & 4) == 0) {
            this.version = (AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        } else {
            this.version = version;
        }
        if ((seen & 8) == 0) {
            this.sk = HttpCacheProvider.DEFAULT.config.sk;
        } else {
            this.sk = sk;
        }
        if ((seen & 16) == 0) {
            this.time = CommonUtils.currentTimeSeconds();
        } else {
            this.time = time;
        }
        // Sign is resolved last because it reads this.product, this.version, this.sk and
        // this.time, which must already hold their decoded or default values. A decoded sign is
        // kept exactly as given and is not checked against the other fields.
        if ((seen & 32) == 0) {
            this.sign = CommonUtils.buildSignature(new kotlin.Pair[]{new kotlin.Pair("count", Integer.valueOf(count)), new kotlin.Pair("product", this.product), new kotlin.Pair("version", this.version), new kotlin.Pair("sk", this.sk), new kotlin.Pair("time", Long.valueOf(this.time))});
        } else {
            this.sign = sign;
        }
    }


    /**
     * Creates a fresh request for count, taking version, sk and time from the current app state.
     * Two calls made in different seconds therefore get different times and signatures.
     */
    public ScanCountReq(final int count) {
        final String version = (AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        final String sk = HttpCacheProvider.DEFAULT.config.sk;
        final long currentTimeSeconds = CommonUtils.currentTimeSeconds();
        this.count = count;
        this.product = "xdscanner";
        this.version = version;
        this.sk = sk;
        this.time = currentTimeSeconds;
        this.sign = CommonUtils.buildSignature(new kotlin.Pair[]{new kotlin.Pair("count", Integer.valueOf(count)), new kotlin.Pair("product", "xdscanner"), new kotlin.Pair("version", this.version), new kotlin.Pair("sk", this.sk), new kotlin.Pair("time", Long.valueOf(this.time))});
    }
}
