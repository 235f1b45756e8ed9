/*
 * Turns the ad SDK's init callback into a resumption of a waiting coroutine: failure logs the code
 * and message and resumes with InitResult(2), success resumes with InitResult(3).
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.system.Log2;

public final class InitCallback implements TTAdSdk.Callback {
   public final CancellableContinuation continuation;

   public InitCallback(CancellableContinuationImpl continuation) {
      super();
      this.continuation = continuation;
   }

   @Override
   public final void fail(int code, String message) {
      Log2.log(null, "GM InitCallback code " + code + ", msg " + message, null, false, 13);
      InitResult state = new InitResult(2);
      // The InitResult itself is the resumed value, not a failure, so the waiting side reads the
      // outcome from its value.
      this.continuation.resumeWith(state);
   }

   @Override
   public final void success() {
      InitResult state = new InitResult(3);
      this.continuation.resumeWith(state);
   }
}
