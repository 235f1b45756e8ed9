package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's recognised line with its box (the SDK is not served).
 */
public class Word extends WordSimple {
    private final Location location;

    public Word(String words, Location location) {
        super(words);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
