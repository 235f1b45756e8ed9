/*
 * Receives ad events from a flow and hands each one to BannerView.handleEvent for the banner view
 * given at construction; emit returns Unit at once, so collection never suspends here.
 */
package app.ads;

import appx.ad.BannerView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BannerEventCollector implements FlowCollector {
   public final int kind;
   public final BannerView view;

   public BannerEventCollector(BannerView view, int kind) {
      super();
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      AdEvent event = (AdEvent)value;
      Unit result = Unit.INSTANCE;
      // Whatever kind holds, the event reaches the same handler.
      switch(this.kind) {
      default:
         BannerView.handleEvent(this.view, event);
         break;
      case 0:
         BannerView.handleEvent(this.view, event);
      }

      result = Unit.INSTANCE;
      return result;
   }
}
