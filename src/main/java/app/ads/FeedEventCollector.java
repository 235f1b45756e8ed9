/*
 * Receives ad events from a flow and forwards each one to FeedView.handleEvent for the feed view
 * given at construction, returning Unit without suspending.
 */
package app.ads;

import appx.ad.FeedView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FeedEventCollector implements FlowCollector {
   public final int kind;
   public final FeedView view;

   public FeedEventCollector(FeedView view, int kind) {
      super();
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      AdEvent event = (AdEvent)value;
      Unit result = Unit.INSTANCE;
      // Whatever kind holds, the event reaches the same handler, so the view sees every event.
      switch(this.kind) {
      default:
         FeedView.handleEvent(this.view, event);
         break;
      case 0:
         FeedView.handleEvent(this.view, event);
      }

      result = Unit.INSTANCE;
      return result;
   }
}
