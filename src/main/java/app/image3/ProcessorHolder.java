package app.image3;

import app.camera.filter.ImageProcessor;

public final class ProcessorHolder
{
    public final int type;
    public final ImageProcessor processor;
    
    public ProcessorHolder(final int type, final ImageProcessor processor) {
        this.type = type;
        this.processor = processor;
    }
}
