/*
 * Resumption record for RequestSigner.resolveName that also carries cachedSigner, appId and
 * lastSigner; resuming stores signResult, sets the label's sign bit and calls resolveName with
 * itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class NameLookupContinuation extends app.coroutines.base.Continuation {
    public RequestSigner cachedSigner;
    public String appId;
    public int label;
    public String lastSigner;
    public final RequestSigner signer;
    public Object signResult;

    public NameLookupContinuation(RequestSigner requestSigner, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.signer = requestSigner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.signResult = obj;
        this.label |= Integer.MIN_VALUE;
        Object resolveName = this.signer.resolveName(null, null, this);
        // A suspended marker is handed straight back; anything else is boxed in a Result.
        return resolveName == CoroutineSingletons.COROUTINE_SUSPENDED ? resolveName : new Result(resolveName);
    }
}
