/*
 * SizeResolver that returns a square whose side is the larger of the display's width and height in
 * pixels. It reads the context's display metrics on each call.
 */
package ui.size;

import android.content.Context;
import android.util.DisplayMetrics;

import app.imageloader.ImageLoadJob;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenSizeResolver implements SizeResolver {
    public final Context context;

    public ScreenSizeResolver(Context context) {
        this.context = context;
    }

    @Override // ui.size.SizeResolver
    public final Object resolve(ImageLoadJob imageLoadJob) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // e.g. 1080 by 2400 display metrics give a 2400 by 2400 size.
        PixelSize pixelSize = new PixelSize(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels));
        return new Size2(pixelSize, pixelSize);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two resolvers are equal only when their contexts are equal.
            return (obj instanceof ScreenSizeResolver) && Intrinsics.areEqual(this.context, ((ScreenSizeResolver) obj).context);
        }
        return true;
    }

    public final int hashCode() {
        return this.context.hashCode();
    }
}
