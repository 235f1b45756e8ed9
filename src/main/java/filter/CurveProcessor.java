package filter;

import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tone curves: {@code master} over all three channels, then {@code red}, {@code green} and
 * {@code blue} each over its own. A curve is a list of points (x = input, y = output, both 0..1)
 * joined by straight lines; a missing curve leaves its channel as it is.
 */
public final class CurveProcessor extends Processor {
    public PointF[] master;
    public PointF[] red;
    public PointF[] green;
    public PointF[] blue;

    private int[] lr, lg, lb;

    /** Reads one big-endian 16-bit value of a curve file. */
    public static short readShort(InputStream in) throws IOException {
        int hi = in.read();
        int lo = in.read();
        if ((hi | lo) < 0) {
            throw new IOException("End of curve data");
        }
        return (short) ((hi << 8) | lo);
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        int[] m = table(master);
        lr = compose(m, table(red));
        lg = compose(m, table(green));
        lb = compose(m, table(blue));
        super.filterPixels(pixels, width, height);
    }

    @Override
    protected int filterPixel(int argb) {
        return argb(argb >>> 24, lr[(argb >> 16) & 255], lg[(argb >> 8) & 255], lb[argb & 255]);
    }

    private static int[] compose(int[] first, int[] then) {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) {
            t[i] = then[first[i]];
        }
        return t;
    }

    private static int[] table(PointF[] curve) {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) {
            t[i] = i;
        }
        if (curve == null || curve.length == 0) {
            return t;
        }
        for (int i = 0; i < 256; i++) {
            float x = i / 255f;
            float y;
            if (x <= curve[0].x) {
                y = curve[0].y;
            } else if (x >= curve[curve.length - 1].x) {
                y = curve[curve.length - 1].y;
            } else {
                int k = 1;
                while (curve[k].x < x) k++;
                PointF p0 = curve[k - 1], p1 = curve[k];
                float span = p1.x - p0.x;
                y = span <= 0f ? p1.y : p0.y + (p1.y - p0.y) * (x - p0.x) / span;
            }
            t[i] = clamp(y * 255f);
        }
        return t;
    }
}
