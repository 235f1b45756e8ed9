package filter;

/** Black or white by luma against a threshold (128 unless given); alpha stays. */
public final class Binarize extends Processor {
    public final float threshold;

    public Binarize() {
        this(128f);
    }

    public Binarize(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected int filterPixel(int argb) {
        int v = luma(argb) >= threshold ? 255 : 0;
        return argb(argb >>> 24, v, v, v);
    }
}
