package app.image3;

import app.camera.filter.ImageProcessor;

public abstract class Presets
{
    public static final ProcessorHolder DEFAULT_PRESET;
    public static final ProcessorHolder ALTERNATE_PRESET;
    
    static {
        DEFAULT_PRESET = new ProcessorHolder(0, new ImageProcessor());
        ALTERNATE_PRESET = new ProcessorHolder(6, new ImageProcessor());
    }
}
