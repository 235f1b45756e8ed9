package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the OCR SDK's result callback (the SDK is not served): exactly one of the two
 * methods is called per request.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
