package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the OCR SDK's request parameters (the SDK is not served): the setters the app
 * calls. The local engine reads the image file and the language type.
 */
public class GeneralParams {
    private String languageType = "CHN_ENG";
    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity = "big";
    private File imageFile;

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
