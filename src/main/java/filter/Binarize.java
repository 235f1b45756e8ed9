package filter;

/**
 * Black or white by luma against a threshold (128 unless given): the side holding most pixels is
 * the paper and goes white, the other is the ink and goes black; alpha stays.
 */
public final class Binarize extends Processor {
    public final float threshold;
    private boolean lightInk;

    public Binarize() {
        this(128f);
    }

    public Binarize(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        int light = 0;
        for (int p : pixels) if (luma(p) >= threshold) light++;
        lightInk = 2 * light < pixels.length;
        super.filterPixels(pixels, width, height);
    }

    @Override
    protected int filterPixel(int argb) {
        int v = (luma(argb) >= threshold) != lightInk ? 255 : 0;
        return argb(argb >>> 24, v, v, v);
    }
}
