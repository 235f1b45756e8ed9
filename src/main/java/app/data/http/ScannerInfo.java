/*
 * Small serializable record of a product name and a device id, both optional on input.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

import app.context.AppContext;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class ScannerInfo {
   public static final ScannerInfoCompanion Companion = new ScannerInfoCompanion();
   public final String product;
   public final String deviceId;

   public ScannerInfo(int seen, String product, String deviceId) {
      if((seen & 0) != 0) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, BindAnonymousReqSerializer.descriptor);
         throw null;
      }

      // Absent elements fall back to defaults. With seen=1, the decoded product is kept and
      // deviceId comes from AppContext.getDeviceId(); with seen=0, the literal product default is
      // used as well.
      this.product = (seen & 1) == 0 ? "xdscanner" : product;
      if((seen & 2) == 0) {
         this.deviceId = AppContext.getDeviceId();
      } else {
         this.deviceId = deviceId;
      }
   }

   /**
    * Builds the defaults directly, reading the device id at construction time.
    */
   public ScannerInfo() {
      String deviceId = AppContext.getDeviceId();
      Intrinsics.checkNotNullParameter(deviceId, "deviceId");
      this.product = "xdscanner";
      this.deviceId = deviceId;
   }
}
