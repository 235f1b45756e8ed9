/*
 * Adjusts pixels by one tone kind. filterPixels sends kind 4 to sharpen, which reads each pixel's
 * neighbours, and every other kind goes through the base per-pixel loop into filterPixel. Each
 * result keeps the source alpha and clamps every colour channel to 0..255.
 */
package filter;

/**
 * One tone adjustment by {@code amount}; {@code kind} picks which:
 * 0 brightness (adds amount × 255), 1 contrast (scales around mid grey), 2 saturation (scales the
 * distance from the pixel's luma), 3 exposure (multiplies by 2^amount), 4 sharpness (adds amount ×
 * the difference from the 3×3 mean), 5 gamma (raises the 0..1 value to 1/amount).
 */
public final class ToneAdjust extends Processor {
    public final float amount;
    public final int kind;

    public ToneAdjust(float amount, int kind) {
        this.amount = amount;
        this.kind = kind;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        // Sharpening needs a whole neighbourhood, so it cannot go through the one-pixel
        // filterPixel.
        if (kind == 4) {
            sharpen(pixels, width, height);
        } else {
            super.filterPixels(pixels, width, height);
        }
    }

    @Override
    protected int filterPixel(int argb) {
        int a = argb >>> 24;
        float r = (argb >> 16) & 255;
        float g = (argb >> 8) & 255;
        float b = argb & 255;
        switch (kind) {
            case 0: {
                float d = amount * 255f;
                return argb(a, clamp(r + d), clamp(g + d), clamp(b + d));
            }
            case 1:
                // For example, with amount 2 a value of 200 becomes 72 × 2 + 128 = 272, clamped to
                // 255, and 100 becomes 72.
                return argb(a, clamp((r - 128f) * amount + 128f), clamp((g - 128f) * amount + 128f), clamp((b - 128f) * amount + 128f));
            case 2: {
                // Amount 0 leaves every channel at the luma, which is grey, and amount 1 leaves
                // the pixel unchanged.
                float y = luma(argb);
                return argb(a, clamp(y + (r - y) * amount), clamp(y + (g - y) * amount), clamp(y + (b - y) * amount));
            }
            case 3: {
                float m = (float) Math.pow(2.0, amount);
                return argb(a, clamp(r * m), clamp(g * m), clamp(b * m));
            }
            case 5: {
                // For example, amount 2 gives exponent 0.5, so 64 maps to sqrt(0.251) × 255 ≈
                // 127.7, which rounds to 128.
                double e = 1.0 / amount;
                return argb(a, clamp((float) (Math.pow(r / 255f, e) * 255f)), clamp((float) (Math.pow(g / 255f, e) * 255f)), clamp((float) (Math.pow(b / 255f, e) * 255f)));
            }
            // Kind 4 never arrives here through filterPixels, and any other unlisted kind passes
            // the pixel through.
            default:
                return argb;
        }
    }

    private void sharpen(int[] pixels, int width, int height) {
        // Means are read from this copy so each one uses unsharpened neighbours; reading from
        // pixels would let earlier results leak into later ones.
        int[] src = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int yy = y + dy;
                    // Neighbours outside the image are skipped, so n is 4 at a corner, 6 on an
                    // edge and 9 inside, and it is never 0 because the pixel itself counts.
                    if (yy < 0 || yy >= height) continue;
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) continue;
                        int p = src[yy * width + xx];
                        sr += (p >> 16) & 255;
                        sg += (p >> 8) & 255;
                        sb += p & 255;
                        n++;
                    }
                }
                int p = src[y * width + x];
                float r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                // For example, with amount 1, r of 100 and a mean of 80, the result is 100 + 20 =
                // 120.
                pixels[y * width + x] = argb(p >>> 24,
                        clamp(r + amount * (r - (float) sr / n)),
                        clamp(g + amount * (g - (float) sg / n)),
                        clamp(b + amount * (b - (float) sb / n)));
            }
        }
    }
}
