/*
 * Holds the client identity fields sent with requests. The deserializing constructor builds them
 * from a presence mask, and the no-arg constructor fills every field from AppContext and fixed
 * strings. When no bit is set, both constructors give the same values.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;
import app.context.AppContext;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class ClientInfo2 {
    public static final ClientInfo2Companion Companion = new ClientInfo2Companion();
    public final String channel;
    public final String ext;
    public final String product;
    public final String sk;
    public final String version;
    public final String deviceId;

    /**
     * Each bit of i marks an argument that was present, and a clear bit replaces that argument
     * with a default. For example, i = 5 keeps str and str3, reads deviceId, sk and version from
     * AppContext, and gives channel its fixed string.
     */
    public ClientInfo2(int i, String str, String str2, String str3, String str4, String str5, String str6) {
        if ((i & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 0, AnonymousReqSerializer.descriptor);
            throw null;
        }
        this.product = (i & 1) == 0 ? "xdscanner" : str;
        if ((i & 2) == 0) {
            // reading LOG makes sure HttpCacheProvider is initialised first
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            str2 = AppContext.getDeviceId();
        }
        this.deviceId = str2;
        this.ext = (i & 4) == 0 ? "" : str3;
        if ((i & 8) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            str4 = app.context.AppContext.getChannel();
        }
        this.sk = str4;
        if ((i & 16) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // Version is the version name, a dot, then the version code, so name "1.2" with code
            // 34 yields "1.2.34".
            str5 = AppContext.getVersionName() + "." + AppContext.getVersionCode();
        }
        this.version = str5;
        this.channel = (i & 32) == 0 ? "chn" : str6;
    }

    public ClientInfo2() {
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        String deviceId = AppContext.getDeviceId();
        String sk = app.context.AppContext.getChannel();
        String version = AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode());
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(version, "version");
        this.product = "xdscanner";
        this.deviceId = deviceId;
        this.ext = "";
        this.sk = sk;
        this.version = version;
        this.channel = "chn";
    }
}
