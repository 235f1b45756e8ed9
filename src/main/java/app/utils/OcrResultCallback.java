/*
 * Turns two callback APIs, the OCR SDK's token listener and the picture picker's result listener,
 * into a single resumption of one stored continuation. Each instance should receive only one
 * callback, since a continuation can be resumed only once.
 */
package app.utils;

import kotlin.ResultKt;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import app.core.Failure;
import app.core.Result;
import kotlin.jvm.internal.Intrinsics;

public final class OcrResultCallback implements OnResultListener, OnResultCallbackListener<LocalMedia> {
    public final Continuation continuation;

    public OcrResultCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
    public final void onCancel() {
        // Cancelling resumes normally with an app Result that holds a Failure, so the caller gets
        // a value rather than an exception.
        this.continuation.resumeWith(new Result(new Failure(0, "")));
    }

    @Override // com.baidu.ocr.sdk.OnResultListener
    public final void onError(OCRError oCRError) {
        Intrinsics.checkNotNullParameter(oCRError, "err");
        // Resumes with a Kotlin failure, so the awaiting code throws the OCRError.
        this.continuation.resumeWith(ResultKt.createFailure(oCRError));
    }

    @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
    public final void onResult(ArrayList<LocalMedia> result) {
        this.continuation.resumeWith(new Result(result));
    }

    @Override // com.baidu.ocr.sdk.OnResultListener
    public final void onResult(Object obj) {
        AccessToken accessToken = (AccessToken) obj;
        Continuation continuation = this.continuation;
        // A null token becomes a failure carrying an exception instead of resuming with null.
        if (accessToken != null) {
            continuation.resumeWith(accessToken);
            return;
        }
        Exception exc = new Exception("token is null");
        continuation.resumeWith(ResultKt.createFailure(exc));
    }
}
