/*
 * Holds a decoded upload status with expire, status and url, all optional in the input. The mask
 * constructor fills missing properties with 0, 0 and null. Equality, hash and string form cover
 * all three fields.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
@kotlinx.serialization.Serializable
public final class UploadStatus {
    public static final UploadStatusCompanion Companion = new UploadStatusCompanion();

    public final int expire;

    public final int status;

    public final String url;

    /**
     * Bit 1 selects expire, bit 2 status and bit 4 url. For seen = 6, expire becomes 0 while
     * status and url take their decoded values.
     */
    public UploadStatus(final int seen, final int expire, final int status, final String url) {
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, UploadStatusSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.expire = 0;
        } else {
            this.expire = expire;
        }
        if ((seen & 2) == 0) {
            this.status = 0;
        } else {
            this.status = status;
        }
        if ((seen & 4) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UploadStatus)) {
            return false;
        }
        final UploadStatus uploadStatus = (UploadStatus) o;
        return this.expire == uploadStatus.expire && this.status == uploadStatus.status && Intrinsics.areEqual(this.url, uploadStatus.url);
    }

    @Override
    public final int hashCode() {
        final int status = Integer.hashCode(this.expire);
        // Folds as (expire * 31 + status) * 31 + url hash. Expire 1, status 2 and a null url give
        // (31 + 2) * 31 = 1023.
        final int n = (status * 31 + java.util.Objects.hashCode(this.status)) * 31;
        final String url = this.url;
        return n + ((url == null) ? 0 : url.hashCode());
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("UploadStatus(expire=");
        sb.append(this.expire);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", url=");
        // A missing url prints as null.
        return sb.append(this.url).append(")").toString();
    }
}
