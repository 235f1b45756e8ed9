/*
 * Upload status request body. fk is required. The other fields default to act "ocr_tbp", product
 * "xdscanner", the sk from HttpCacheProvider.DEFAULT.config and the current time in seconds, plus
 * a signature over act, fk, product, sk and time. The one-argument constructor builds a new signed
 * request. The mask constructor rebuilds one from decoded fields and computes sign only when sign
 * was absent.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

import app.util5.CommonUtils;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class UploadStatusRequest {
    public static final UploadStatusReqCompanion Companion = new UploadStatusReqCompanion();
    public final String act;
    public final String fk;
    public final String product;
    public final String sign;
    public final String sk;
    public final long time;

    // Used by the serializer; each bit of seen marks a field present in the input.
    public UploadStatusRequest(int seen, String fk, String act, String product, String sk, long time, String sign) {
        // Bit 1 stands for fk, the only required field. When that bit is clear,
        // throwMissingFieldException reports it against UploadStatusReqSerializer.descriptor.
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, UploadStatusReqSerializer.descriptor);
            throw null;
        }
        this.fk = fk;
        if ((seen & 2) == 0) {
            this.act = "ocr_tbp";
        } else {
            this.act = act;
        }
        if ((seen & 4) == 0) {
            this.product = "xdscanner";
        } else {
            this.product = product;
        }
        if ((seen & 8) == 0) {
            this.sk = HttpCacheProvider.DEFAULT.config.sk;
        } else {
            this.sk = sk;
        }
        if ((seen & 16) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.time = CommonUtils.currentTimeSeconds();
        } else {
            this.time = time;
        }
        if ((seen & 32) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // The signature uses this.act, this.fk, this.product, this.sk and this.time, all
            // assigned above. That makes the order of these blocks matter.
            this.sign = CommonUtils.buildSignature(new kotlin.Pair[]{new kotlin.Pair("act", this.act), new kotlin.Pair("fk", this.fk), new kotlin.Pair("product", this.product), new kotlin.Pair("sk", this.sk), new kotlin.Pair("time", Long.valueOf(this.time))});
        } else {
            this.sign = sign;
        }
    }

    public UploadStatusRequest(String fk) {
        kotlin.Pair[] pairs = new kotlin.Pair[5];
        // sk and the time are read before the parameter checks. A null sk in DEFAULT.config fails
        // the checkNotNullParameter on sk below.
        String sk = HttpCacheProvider.DEFAULT.config.sk;
        long currentTimeSeconds = CommonUtils.currentTimeSeconds();
        Intrinsics.checkNotNullParameter(fk, "fk");
        Intrinsics.checkNotNullParameter(sk, "sk");
        this.fk = fk;
        this.act = "ocr_tbp";
        String product = "xdscanner";
        this.product = product;
        this.sk = sk;
        this.time = currentTimeSeconds;
        // The pairs go in the order act, fk, product, sk, time, the same order the mask
        // constructor uses. So both constructors produce the same sign for the same values.
        kotlin.Pair actPair = new kotlin.Pair("act", "ocr_tbp");
        kotlin.Pair fkPair = new kotlin.Pair("fk", fk);
        kotlin.Pair productPair = new kotlin.Pair("product", product);
        kotlin.Pair skPair = new kotlin.Pair("sk", sk);
        pairs[0] = actPair;
        pairs[1] = fkPair;
        pairs[2] = productPair;
        pairs[3] = skPair;
        pairs[4] = new kotlin.Pair("time", Long.valueOf(currentTimeSeconds));
        this.sign = CommonUtils.buildSignature(pairs);
    }
}
