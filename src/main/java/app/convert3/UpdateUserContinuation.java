/*
 * Continuation that carries a User across suspension. When resumed, it stores the result, sets the
 * sign bit of label to mark the resume and re-enters UserSession.saveToken with itself.
 */
package app.convert3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateUserContinuation extends ContinuationImpl
{
    public User user;
    public Object result;
    public int label;
    public final UserSession session;
    
    public UpdateUserContinuation(final UserSession session, final Continuation continuation) {
        super(continuation);
        this.session = session;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.session.saveToken(null, (Continuation)this);
    }
}
