package filter;

/** Each pixel becomes its luma in all three channels; alpha stays. */
public final class Grayscale extends Processor {
    @Override
    protected int filterPixel(int argb) {
        int y = clamp(luma(argb));
        return argb(argb >>> 24, y, y, y);
    }
}
