package app.ads;

public final class SplashStateEvent implements AdEvent {
   /**
    * Three distinct instances with no fields, told apart only by identity.
    */
   public static final SplashStateEvent IDLE = new SplashStateEvent();
   public static final SplashStateEvent LOADED = new SplashStateEvent();
   public static final SplashStateEvent CLOSED = new SplashStateEvent();
}
