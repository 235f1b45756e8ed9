package app.ads;

public final class SplashStateEvent implements AdEvent {
   /**
    * Distinct instances with no fields, told apart only by identity. VIDEO_COMPLETE and SKIPPED
    * are the video ads' states.
    */
   public static final SplashStateEvent IDLE = new SplashStateEvent();
   public static final SplashStateEvent LOADED = new SplashStateEvent();
   public static final SplashStateEvent CLOSED = new SplashStateEvent();
   public static final SplashStateEvent VIDEO_COMPLETE = new SplashStateEvent();
   public static final SplashStateEvent SKIPPED = new SplashStateEvent();
}
