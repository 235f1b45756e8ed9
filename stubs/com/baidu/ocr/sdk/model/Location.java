package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's word box (the SDK is not served), in image pixels.
 */
public class Location {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public Location(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
