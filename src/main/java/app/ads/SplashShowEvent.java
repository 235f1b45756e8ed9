/*
 * Show data for one splash ad: network name, eCPM and type. SplashAdCallback never gives it a
 * negative eCPM.
 */
package app.ads;

public final class SplashShowEvent implements AdEvent {
   public final String sdkName;
   public final float ecpm;
   public final String type;

   public SplashShowEvent(String sdkName, float ecpm, String type) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      this.sdkName = sdkName;
      this.ecpm = ecpm;
      this.type = type;
   }
}
