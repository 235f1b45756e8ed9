/*
 * Holds four strings: a product name, a device id, an app version and sk. The three-argument
 * constructor fixes product to a constant and takes the rest from the caller. The mask-taking
 * constructor reports missing fields against GetAdRuleReqSerializer.descriptor and requires sk
 * (bit 8). For absent product, deviceId and appVersion it falls back to the constant,
 * AppContext.getChannel(), and the version name and code joined by a dot.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.context.AppContext;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class ProductInfo {
    public static final ProductInfoCompanion Companion = new ProductInfoCompanion();
    public final String appVersion;
    public final String deviceId;
    public final String product;
    public final String sk;

    public ProductInfo(String deviceId, String appVersion, String sk) {
        this.product = "xdscanner";
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.sk = sk;
    }

    /**
     * Example: mask 8 alone keeps only sk and computes the other three defaults. Mask 7 lacks bit
     * 8 and throws before any field is assigned.
     */
    public ProductInfo(int mask, String product, String deviceId, String appVersion, String sk) {
        if ((mask & 8) != 8) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(mask, 8, GetAdRuleReqSerializer.descriptor);
            throw null;
        }
        this.product = (mask & 1) == 0 ? "xdscanner" : product;
        if ((mask & 2) == 0) {
            // makes sure Cache2 is initialised before the default is computed
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            this.deviceId = app.context.AppContext.getChannel();
        } else {
            this.deviceId = deviceId;
        }
        if ((mask & 4) == 0) {
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            this.appVersion = AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode());
        } else {
            this.appVersion = appVersion;
        }
        this.sk = sk;
    }
}
