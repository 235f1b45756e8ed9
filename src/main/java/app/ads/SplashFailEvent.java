/*
 * Shared, fieldless event that SplashAdCallback sends when a splash closes with any type but 1.
 */
package app.ads;

public final class SplashFailEvent implements AdEvent {
   public static final SplashFailEvent INSTANCE = new SplashFailEvent();
}
