package app.ads;

public final class SplashConfig {
   public static final SplashConfig DEFAULT;
   public final float height;

   static {
      // Shared default instance; a different height needs a new instance because the field is
      // final.
      DEFAULT = new SplashConfig(150.0F);
   }

   public SplashConfig(float height) {
      this.height = height;
   }
}
