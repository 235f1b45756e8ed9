/*
 * SizeResolver that ignores the job and returns the Size2 it was built with. Its equality and hash
 * come from that size.
 */
package ui.size;

import app.imageloader.ImageLoadJob;

import kotlin.jvm.internal.Intrinsics;

public final class FixedSizeResolver implements SizeResolver {
    public final Size2 size;

    public FixedSizeResolver(Size2 size2) {
        this.size = size2;
    }

    @Override // ui.size.SizeResolver
    public final Object resolve(ImageLoadJob imageLoadJob) {
        // Returns at once and never suspends.
        return this.size;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FixedSizeResolver) && Intrinsics.areEqual(this.size, ((FixedSizeResolver) obj).size);
    }

    public final int hashCode() {
        return this.size.hashCode();
    }
}
