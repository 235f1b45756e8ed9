/*
 * Runs a Retrofit call synchronously inside a coroutine and maps what happens to an ApiResult. An
 * HTTP success gives its decoded body, and other cases give an ErrResult with a code and message.
 * create copies the call into a fresh instance bound to a scope, invoke chains create with
 * invokeSuspend, and invokeSuspend does the blocking execute.
 */
package app.data.http;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Response;
import retrofit2.Call;

public final class ExecuteCallCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final Call call;

    public ExecuteCallCoroutine(Call call, Continuation continuation) {
        super(2, continuation);
        this.call = call;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ExecuteCallCoroutine coroutine = new ExecuteCallCoroutine(this.call, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs on the new instance returned by create, so the scope field of this
        // instance is left as it was.
        return ((ExecuteCallCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n8.c0_2.U(obj);
        Call call = this.call;
        Object outcome;
        try {
            // execute blocks the calling thread until the response arrives; any throwable it
            // raises is caught and turned into outcome.
            outcome = call.execute();
        } catch (Throwable e) {
            outcome = n8.c0_2.q(e);
        }
        boolean failed = outcome instanceof Result.Failure;
        ApiResult apiResult;
        if (!failed) {
            retrofit2.Response response = (retrofit2.Response) (failed ? null : outcome);
            if (response != null) {
                Response raw = response.raw();
                if (raw.isSuccessful()) {
                    apiResult = (ApiResult) response.body();
                } else {
                    // A non-2xx response keeps its HTTP status, so a 404 becomes ErrResult(404,
                    // message).
                    int code = raw.code();
                    String message = raw.message();
                    apiResult = new ErrResult(code, message);
                }
                if (apiResult != null) {
                    return apiResult;
                }
            }
            // a successful response without a body is reported as an error
            apiResult = new ErrResult(-2, "Response no body data");
        } else {
            Throwable error = t8.j_2.a(outcome);
            String message;
            // A failure with no throwable, or one whose message is null, yields an empty message
            // rather than null.
            if (error == null || (message = error.getMessage()) == null) {
                message = "";
            }
            // Code -3 marks a call that failed before producing a response, -2 a null response or
            // body, and other codes are HTTP statuses.
            apiResult = new ErrResult(-3, message);
        }
        return apiResult;
    }
}
