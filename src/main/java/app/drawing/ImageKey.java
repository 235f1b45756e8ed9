/*
 * Value key that pairs an image Uri with its ScanPageInfo; two keys match when both parts are
 * equal, so it can index maps or caches.
 */
package app.drawing;

import android.net.Uri;

import app.helper.scan.ScanPageInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ImageKey {
    public final Uri uri;
    public final ScanPageInfo info;

    public ImageKey(Uri uri, ScanPageInfo scanPageInfo) {
        // These Kotlin null checks throw at construction on a null uri or info, so equals and
        // hashCode never see null fields.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(scanPageInfo, "info");
        this.uri = uri;
        this.info = scanPageInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageKey)) {
            return false;
        }
        ImageKey image = (ImageKey) obj;
        if (!Intrinsics.areEqual(this.uri, image.uri) || !Intrinsics.areEqual(this.info, image.info)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * uri hash + info hash, which uses the same two fields that equals
        // compares.
        return this.info.hashCode() + (this.uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Image(uri=" + this.uri + ", info=" + this.info + ")";
    }
}
