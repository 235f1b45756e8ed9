/*
 * Request body holding phone and code on top of the DeviceProfile fields. LoginReqSerializer
 * builds it through the bitmask constructor. The two-argument constructor takes only phone and
 * code and leaves the inherited fields to DeviceProfile's no-argument constructor.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class LoginReq extends DeviceProfile {
   public static final LoginReqCompanion Companion = new LoginReqCompanion();
   public final String phone;
   public final String code;

   public LoginReq(int seen, String product, String os, String deviceId, String version, String qd, String osVersion, String phone, String code) {
      super(seen, product, os, deviceId, version, qd, osVersion);
      // Bits 64 and 128 mark phone and code, the only required elements. For example, seen=192
      // passes, while seen=64 (code absent) masks to 64 and throws the missing-field error.
      if(192 != (seen & 192)) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 192, LoginReqSerializer.descriptor);
         throw null;
      } else {
         this.phone = phone;
         this.code = code;
      }
   }

   public LoginReq(String phone, String code) {
      super();
      Intrinsics.checkNotNullParameter(phone, "phone");
      Intrinsics.checkNotNullParameter(code, "code");
      this.phone = phone;
      this.code = code;
   }
}
