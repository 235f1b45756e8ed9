/*
 * Immutable pairing of an integer kind with a Processor, as Presets builds them.
 */
package app.image3;

import filter.Processor;

public final class ProcessorHolder
{
    public final int kind;
    public final Processor processor;
    
    public ProcessorHolder(final int type, final Processor processor) {
        this.kind = type;
        this.processor = processor;
    }
}
