/*
 * Handles a failure raised in an ad flow: given a collector and a Throwable, it logs the error
 * message, cancels the held job and reports SplashFailEvent to the NativeAdView's listener. It has
 * the (FlowCollector, Throwable) shape of a suspending error handler, and invoke runs the whole
 * body straight away rather than suspending.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import app.system.Log2;

public final class ErrorCollector extends SuspendLambda implements Function3 {
   /**
    * Filled in by invoke on each new copy just before invokeSuspend reads it.
    */
   public Throwable error;
   public final int kind;
   public final Job scope;
   public final NativeAdView view;

   public ErrorCollector(Job scope, Continuation completion, NativeAdView view, int kind) {
      super(3, completion);
      this.kind = kind;
      this.scope = scope;
      this.view = view;
   }

   /**
    * Each call builds a new ErrorCollector with the caller's completion and runs it directly with
    * Unit, so the instance invoke is called on keeps no error between calls.
    */
   public final Object invoke(FlowCollector collector, Throwable error, Continuation completion) {
      switch(this.kind) {
      default: {
         ErrorCollector next = new ErrorCollector(this.scope, completion, this.view, 1);
         next.error = error;
         next.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      case 0: {
         ErrorCollector next = new ErrorCollector(this.scope, completion, this.view, 0);
         next.error = error;
         next.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      }
   }

   @Override
   public final Object invoke(Object collector, Object error, Object completion) {
      switch(this.kind) {
      default:
         return this.invoke((FlowCollector)collector, (Throwable)error, (Continuation)completion);
      case 0:
         return this.invoke((FlowCollector)collector, (Throwable)error, (Continuation)completion);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit done;
      switch(this.kind) {
      default:
         // With the Unit passed from invoke this does not throw; a failed Result would be rethrown
         // here.
         ResultKt.throwOnFailure(result);
         // String.valueOf turns a null message into the text "null" instead of failing.
         Log2.log(null, String.valueOf(this.error.getMessage()), null, false, 13);
         this.scope.cancel(null);
         NativeAdView.dispatchEvent(this.view, SplashFailEvent.INSTANCE);
         done = Unit.INSTANCE;
         break;
      case 0:
         ResultKt.throwOnFailure(result);
         Log2.log(null, String.valueOf(this.error.getMessage()), null, false, 13);
         this.scope.cancel(null);
         NativeAdView.dispatchEvent(this.view, SplashFailEvent.INSTANCE);
         done = Unit.INSTANCE;
      }

      return done;
   }
}
