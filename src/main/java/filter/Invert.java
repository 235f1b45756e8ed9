package filter;

/** Each colour channel becomes 255 minus itself; alpha stays. */
public final class Invert extends Processor {
    @Override
    protected int filterPixel(int argb) {
        return (argb & 0xFF000000) | (~argb & 0x00FFFFFF);
    }
}
