package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's recognised text item (the SDK is not served): one line of text.
 */
public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
