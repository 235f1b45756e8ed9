/*
 * Request body with a product, an sk, a time in seconds, and a sign that
 * CommonUtils.buildSignature derives from those three values. The public constructor signs as soon
 * as it is called. The mask constructor fills absent fields with defaults and computes sign from
 * the final field values only when sign was absent.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

import app.util5.CommonUtils;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class LicenseRequest {
    public static final StsTokenReqCompanion Companion = new StsTokenReqCompanion();
    public final String product;
    public final String sign;
    public final String sk;
    public final long time;

    public LicenseRequest(String product, String sk, long time) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(sk, "sk");
        this.product = product;
        this.sk = sk;
        this.time = time;
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        // The signature pairs are product, sk, time, in that order. sign is assigned after the
        // other fields, so it covers exactly the stored values.
        this.sign = CommonUtils.buildSignature(new kotlin.Pair[]{new kotlin.Pair("product", product), new kotlin.Pair("sk", sk), new kotlin.Pair("time", Long.valueOf(time))});
    }

    // Used by the serializer; each bit of seen marks a field present in the input.
    public LicenseRequest(int seen, long time, String product, String sk, String sign) {
        // Masking with 0 always gives 0, so no field is required.
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, StsTokenReqSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            // An absent product defaults to "xdan", and an absent sk comes from the current
            // HttpCacheProvider.DEFAULT config.
            this.product = "xdan";
        } else {
            this.product = product;
        }
        if ((seen & 2) == 0) {
            this.sk = HttpCacheProvider.DEFAULT.config.sk;
        } else {
            this.sk = sk;
        }
        if ((seen & 4) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.time = CommonUtils.currentTimeSeconds();
        } else {
            this.time = time;
        }
        if ((seen & 8) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // This signs this.product, this.sk and this.time, which are assigned in the blocks
            // above. Moving this block earlier would sign fields that are still unset.
            this.sign = CommonUtils.buildSignature(new kotlin.Pair[]{new kotlin.Pair("product", this.product), new kotlin.Pair("sk", this.sk), new kotlin.Pair("time", Long.valueOf(this.time))});
        } else {
            this.sign = sign;
        }
    }
}
