package filter;

import java.util.List;

/** Runs its steps one after another, each on the pixels the one before left. */
public final class ProcessorChain extends Processor {
    public final List<Processor> processors;

    public ProcessorChain(List<? extends Processor> processors) {
        this.processors = (List<Processor>) processors;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        for (Processor p : processors) {
            p.filterPixels(pixels, width, height);
        }
    }
}
