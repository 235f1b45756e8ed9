/*
 * Two shared ProcessorHolder constants, kinds 0 and 6, built once at class load, each with its own
 * Processor.
 */
package app.image3;

import filter.Processor;

public abstract class Presets
{
    public static final ProcessorHolder DEFAULT;
    public static final ProcessorHolder REMOVE_SHADOW;
    
    static {
        DEFAULT = new ProcessorHolder(0, new Processor());
        REMOVE_SHADOW = new ProcessorHolder(6, new Processor());
    }
}
