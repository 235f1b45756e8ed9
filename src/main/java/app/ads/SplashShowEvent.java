package app.ads;

/**
 * Reports a show with the same fields as the click event.
 */
public final class SplashShowEvent implements AdEvent {
   public final String sdkName;
   public final float ecpm;
   public final String type;

   public SplashShowEvent(String sdkName, float ecpm, String type) {
      m3.a_2.x(type, "type");
      this.sdkName = sdkName;
      this.ecpm = ecpm;
      this.type = type;
   }
}
