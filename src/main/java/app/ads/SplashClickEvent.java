/*
 * Click data for one splash ad: network name, eCPM and type. Only type is null-checked on
 * construction.
 */
package app.ads;

public final class SplashClickEvent implements AdEvent {
   public final String sdkName;
   public final float ecpm;
   public final String type;

   public SplashClickEvent(String sdkName, float ecpm, String type) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      this.sdkName = sdkName;
      this.ecpm = ecpm;
      this.type = type;
   }
}
