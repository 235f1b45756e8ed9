package filter;

/**
 * Black or white by luma against a threshold (unless given, the cut that best splits the picture's
 * own luma histogram in two, by Otsu's method): the side holding most pixels is
 * the paper and goes white, the other is the ink and goes black; alpha stays.
 */
public final class Binarize extends Processor {
    public final float threshold;
    private boolean lightInk;
    private float cut;

    public Binarize() {
        this(-1f);
    }

    public Binarize(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        cut = threshold >= 0f ? threshold : otsu(pixels);
        int light = 0;
        for (int p : pixels) if (luma(p) >= cut) light++;
        lightInk = 2 * light < pixels.length;
        super.filterPixels(pixels, width, height);
    }

    @Override
    protected int filterPixel(int argb) {
        int v = (luma(argb) >= cut) != lightInk ? 255 : 0;
        return argb(argb >>> 24, v, v, v);
    }

    /** The luma cut between the two classes of tones that lie furthest apart; 128 for a picture of one tone. */
    private static float otsu(int[] pixels) {
        long[] hist = new long[256];
        double total = 0;
        for (int p : pixels) {
            int v = clamp(luma(p));
            hist[v]++;
            total += v;
        }
        long n0 = 0;
        double sum0 = 0, best = 0;
        float cut = 128f;
        for (int k = 0; k < 255; k++) {
            n0 += hist[k];
            sum0 += (double) k * hist[k];
            long n1 = pixels.length - n0;
            if (n0 == 0 || n1 == 0) continue;
            double d = sum0 / n0 - (total - sum0) / n1;
            double between = (double) n0 * n1 * d * d;
            if (between > best) {
                best = between;
                cut = k + 0.5f;
            }
        }
        return cut;
    }
}
