package com.baidu.ocr.sdk.model;

import java.util.List;

/**
 * Stand-in for the OCR SDK's general recognition result (the SDK is not served): the lines found.
 */
public class GeneralResult {
    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
