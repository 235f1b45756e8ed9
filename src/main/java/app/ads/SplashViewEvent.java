/*
 * Event that hands a View to whoever collects the ad channel.
 */
package app.ads;

import android.view.View;

public final class SplashViewEvent implements AdEvent {
   public final View view;

   public SplashViewEvent(View view) {
      this.view = view;
   }
}
