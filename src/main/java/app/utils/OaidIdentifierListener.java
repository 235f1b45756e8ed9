/*
 * Bridges the identifier SDK's callback into a suspended call: onSupport resumes the stored
 * continuation with the delivered IdSupplier as its value.
 */
package app.utils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import scope.PrivacyContinuation;
import lang.Result;

final class OaidIdentifierListener implements IIdentifierListener {
    final PrivacyContinuation $continuation;

    public OaidIdentifierListener(PrivacyContinuation continuation) {
        this.$continuation = continuation;
    }

    @Override // com.bun.miitmdid.interfaces.IIdentifierListener
    public final void onSupport(IdSupplier idSupplier) {
        int i = Result.stable;
        this.$continuation.resumeWith(idSupplier);
    }
}
