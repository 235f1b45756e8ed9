package filter;

import android.graphics.Bitmap;

/**
 * One step of image processing over the pixels of a bitmap. This base step leaves every pixel as it
 * is; the steps beside it change {@link #filterPixel} or {@link #filterPixels}.
 */
public class Processor {

    /** Returns a new ARGB_8888 bitmap holding the processed pixels of {@code src}. */
    public Bitmap process(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        filterPixels(pixels, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    protected void filterPixels(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filterPixel(pixels[i]);
        }
    }

    protected int filterPixel(int argb) {
        return argb;
    }

    static int clamp(float v) {
        return v < 0f ? 0 : v > 255f ? 255 : Math.round(v);
    }

    static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Rec. 601 luma of a pixel, 0..255. */
    static float luma(int argb) {
        return 0.299f * ((argb >> 16) & 255) + 0.587f * ((argb >> 8) & 255) + 0.114f * (argb & 255);
    }
}
