/*
 * A request that carries a phone number on top of the device fields inherited from DeviceProfile.
 * One constructor serves deserialization and the other serves callers that supply only the phone.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class SendSmsReq extends DeviceProfile {
    public static final SendSmsCodeReqCompanion Companion = new SendSmsCodeReqCompanion();
    public final String phone;

    // Serialization constructor; the phone bit (0b1000000) is required.
    public SendSmsReq(int seen0, String product, String os, String deviceId, String version, String qd, String countryCode, String phone) {
        // The same mask goes to the superclass for the six inherited elements; phone is bit 6, the
        // seventh element.
        super(seen0, product, os, deviceId, version, qd, countryCode);
        // For example, seen0 = 0b1000011 = 67 has the phone bit set and passes, while seen0 = 3
        // throws.
        if ((seen0 & 0b1000000) == 0b1000000) {
            this.phone = phone;
            return;
        }
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen0, 0b1000000, SendSmsCodeReqSerializer.descriptor);
        throw null;
    }

    public SendSmsReq(String phone) {
        // The inherited fields take whatever values the no-argument DeviceProfile constructor
        // sets.
        super();
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
    }
}
