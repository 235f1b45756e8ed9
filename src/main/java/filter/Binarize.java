package filter;

/**
 * Black or white by luma; alpha stays. Against a given threshold, the side holding most pixels is
 * the paper and goes white, the other is the ink and goes black. Without one, the cut follows the
 * page's light: each pixel is set against the mean luma of the box around it (reaching an eighth of
 * the picture's longer side each way) and is ink where it is over a fifth darker than that mean. On
 * an inverted page the ink is the light side (and darker is then read from white): the ink's side is
 * the one where pixels stray furthest from their boxes' means (the sign of the summed cubes of the strays).
 * Read so, a page whose mean is under half white is dark paper, where a fifth of the mean is within the
 * paper's own grain and falloff: it holds ink only if some pixel strays on the ink's side by over a fifth
 * of white (51 levels) or over twice as far as any strays on the other side (grain and falloff stray
 * about as far both ways), and without one comes out all white.
 */
public final class Binarize extends Processor {
    public final float threshold;
    private boolean lightInk;

    public Binarize() {
        this(-1f);
    }

    public Binarize(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        if (threshold >= 0f) {
            int light = 0;
            for (int p : pixels) if (luma(p) >= threshold) light++;
            lightInk = 2 * light < pixels.length;
            super.filterPixels(pixels, width, height);
            return;
        }
        // luma summed over each rectangle from the top left: the sums may wrap past int's range, but
        // a box's sum (at most 255 times its area) comes out exact from their differences
        int w1 = width + 1;
        int[] sum = new int[w1 * (height + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0, row = 0; x < width; x++) {
                row += clamp(luma(pixels[y * width + x]));
                sum[(y + 1) * w1 + x + 1] = sum[y * w1 + x + 1] + row;
            }
        }
        int r = Math.max(width, height) / 8 + 1;
        double strays = 0, total = 0;
        float below = 0, above = 0;
        boolean ink = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                int y0 = Math.max(0, y - r), y1 = Math.min(height, y + r + 1);
                for (int x = 0; x < width; x++) {
                    int x0 = Math.max(0, x - r), x1 = Math.min(width, x + r + 1);
                    float mean = (float) (sum[y1 * w1 + x1] - sum[y0 * w1 + x1] - sum[y1 * w1 + x0] + sum[y0 * w1 + x0]) / ((x1 - x0) * (y1 - y0));
                    int i = y * width + x;
                    float v = clamp(luma(pixels[i]));
                    if (pass == 0) {
                        double d = v - mean;
                        strays += d * d * d;
                        total += v;
                        below = Math.max(below, mean - v);
                        above = Math.max(above, v - mean);
                        continue;
                    }
                    if (lightInk) {
                        v = 255 - v;
                        mean = 255 - mean;
                    }
                    int c = ink && 5 * v < 4 * mean ? 0 : 255;
                    pixels[i] = argb(pixels[i] >>> 24, c, c, c);
                }
            }
            lightInk = strays > 0;
            double paper = total / pixels.length;
            ink = (lightInk ? above : below) > Math.min(51, 2 * (lightInk ? below : above)) || (lightInk ? 255 - paper : paper) >= 128;
        }
    }

    @Override
    protected int filterPixel(int argb) {
        int v = (luma(argb) >= threshold) != lightInk ? 255 : 0;
        return argb(argb >>> 24, v, v, v);
    }
}
