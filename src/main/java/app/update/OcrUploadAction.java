/*
 * Coroutine body that posts one image file as a multipart form to the host named in an
 * UploadPolicy, using a shared OkHttpClient, and returns a Result. A 2xx reply gives Unit, any
 * other status gives a Failure with its code and message, and an Exception gives a Failure with
 * code 0 and the exception message.
 */
package app.update;

import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import app.coroutines.cont.Continuation;
import app.core.Failure;
import app.core.Result;
import app.data.http.UploadPolicy;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Unit;
import app.scope.CoroutineScope;
import app.system.Log2;
import app.text.ArgsBuilder;
import app.text.NumberParser2;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OcrUploadAction extends SuspendLambda implements ComposableFunction2 {
    public final UploadPolicy policy;
    public final File file;

    public OcrUploadAction(UploadPolicy uploadPolicy, File file, Continuation continuation) {
        super(2, continuation);
        this.policy = uploadPolicy;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OcrUploadAction(this.policy, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return ((OcrUploadAction) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        UploadPolicy uploadPolicy = this.policy;
        String contentType = uploadPolicy.contentType;
        // Uses the policy's content type when it is set and parses; a null type, or one that parse
        // rejects by returning null, falls back to image/jpeg.
        MediaType parse = (contentType == null || (parse = MediaType.Companion.parse(contentType)) == null) ? MediaType.Companion.get("image/jpeg") : parse;
        File body = this.file;
        Intrinsics.checkNotNullParameter(body, "<this>");
        String name = body.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // Lower-casing with Locale.ROOT keeps the extension the same on every device locale.
        // Example: scan.PNG gives png.
        String extension = NumberParser2.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        body.getName();
        ArgsBuilder.checkExtension(ImageFileReader.IMAGE_EXTENSIONS, extension);
        // Fields are added in this order with the file part last; the file is always sent under
        // the name xundu.jpg with the chosen media type, whatever its real name is.
        Request build = new Request.Builder().url(uploadPolicy.host).post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", uploadPolicy.key).addFormDataPart("OSSAccessKeyId", uploadPolicy.accessId).addFormDataPart("policy", uploadPolicy.policy).addFormDataPart("Signature", uploadPolicy.signature).addFormDataPart("callback", uploadPolicy.callback).addFormDataPart("x:fk", uploadPolicy.xfk).addFormDataPart("x:tk", uploadPolicy.xtk).addFormDataPart("file", "xundu.jpg", RequestBody.Companion.create(body, parse)).build()).build();
        Object obj = Result.UNSET;
        try {
            // execute runs the call synchronously and blocks the current thread until the response
            // arrives.
            Response execute = ((OkHttpClient) ImageFileReader.LAZY_VALUE.getValue()).newCall(build).execute();
            try {
                // If building the outcome throws, the response is passed to closeFinally with that
                // throwable, which is then rethrown; otherwise closeFinally runs with null after
                // the outcome is set.
                obj = execute.isSuccessful() ? Unit.INSTANCE : new Failure(execute.code(), execute.message());
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CoroutineLauncher.closeFinally(execute, th);
                    throw th2;
                }
            }
            CoroutineLauncher.closeFinally(execute, null);
        } catch (Exception e) {
            String str = "";
            Log2.log(null, null, e, false, 11);
            Object obj2 = Result.UNSET;
            String message = e.getMessage();
            if (message == null) {
                message = str;
            }
            obj = new Failure(0, message);
        }
        return new Result(obj);
    }
}
