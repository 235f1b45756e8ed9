/*
 * Event for a skipped ad, carrying a success flag and an eCPM value.
 */
package app.ads;

public final class SplashSkipEvent implements AdEvent {
   public final boolean success;
   public final float ecpm;

   public SplashSkipEvent(boolean success, String type, float ecpm) {
      this.success = success;
      this.ecpm = ecpm;
   }
}
