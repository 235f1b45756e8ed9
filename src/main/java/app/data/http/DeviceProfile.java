/*
 * Holds a description of the client: product, OS, device id, version, channel and SDK level. The
 * no-argument constructor computes every value from constants, AppContext and Build. The mask
 * constructor takes decoded values and falls back to those same computed values for any field that
 * was absent. writeSelf does the reverse and writes only the fields that differ from those values.
 * Because the defaults are computed at each call, whether a field counts as default depends on the
 * current device state.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import app.context.AppContext;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public class DeviceProfile {
    public static final BaseInfoCompanion Companion = new BaseInfoCompanion();
    public final String deviceId;
    public final String os;
    public final String osVersion;
    public final String product;
    public final String channel;
    public final String version;

    public DeviceProfile() {
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        String product = "xdscanner";
        String os = "android";
        String deviceId = AppContext.getDeviceId();
        // The version joins the version name and the version code with a dot. For example, name
        // "2.3" and code 45 give "2.3.45".
        String version = (AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        String channel = app.context.AppContext.getChannel();
        // The SDK level is stored as a decimal string, such as "33".
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);

        this.product = product;
        this.os = os;
        this.deviceId = deviceId;
        this.version = version;
        this.channel = channel;
        this.osVersion = osVersion;
    }

    // Writes a field only when the format encodes defaults or the value differs from its default.
    public static final void writeSelf(DeviceProfile self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.internal.PluginGeneratedSerialDescriptor serialDesc) {
        // Indices 0 to 5 follow the order product, os, deviceId, version, channel, osVersion. They
        // must match the element order of the descriptor passed in.
        boolean shouldEncodeProduct = output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.product, "xdscanner");
        if (shouldEncodeProduct) {
            output.encodeStringElement(serialDesc, 0, self.product);
        }
        boolean shouldEncodeOs = output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.os, "android");
        if (shouldEncodeOs) {
            output.encodeStringElement(serialDesc, 1, self.os);
        }
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        boolean shouldEncodeDeviceId = output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.deviceId, AppContext.getDeviceId());
        if (shouldEncodeDeviceId) {
            output.encodeStringElement(serialDesc, 2, self.deviceId);
        }
        // The default version is rebuilt from AppContext here in the same format as the
        // constructor, so a value equal to the running app's version is skipped.
        boolean shouldEncodeVersion = output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        if (shouldEncodeVersion) {
            output.encodeStringElement(serialDesc, 3, self.version);
        }
        boolean shouldEncodeChannel = output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.channel, app.context.AppContext.getChannel());
        if (shouldEncodeChannel) {
            output.encodeStringElement(serialDesc, 4, self.channel);
        }
        boolean shouldEncodeOsVersion = output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.osVersion, String.valueOf(Build.VERSION.SDK_INT));
        if (shouldEncodeOsVersion) {
            output.encodeStringElement(serialDesc, 5, self.osVersion);
        }
    }

    // Used by the serializer; each bit of seen marks a field present in the input.
    public DeviceProfile(int seen, String product, String os, String deviceId, String version, String channel, String osVersion) {
        // Masking with 0 always gives 0, so no field is required and this throw is never reached.
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, BaseInfoSerializer.descriptor);
            throw null;
        }
        // Bits 1, 2, 4, 8, 16 and 32 stand for product, os, deviceId, version, channel and
        // osVersion. For example, seen = 5 keeps the decoded product and deviceId, and the other
        // four fields take their computed defaults.
        if ((seen & 1) == 0) {
            this.product = "xdscanner";
        } else {
            this.product = product;
        }
        if ((seen & 2) == 0) {
            this.os = "android";
        } else {
            this.os = os;
        }
        if ((seen & 4) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.deviceId = AppContext.getDeviceId();
        } else {
            this.deviceId = deviceId;
        }
        if ((seen & 8) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.version = (AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        } else {
            this.version = version;
        }
        if ((seen & 16) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.channel = app.context.AppContext.getChannel();
        } else {
            this.channel = channel;
        }
        if ((seen & 32) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        } else {
            this.osVersion = osVersion;
        }
    }
}
