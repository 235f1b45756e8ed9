/*
 * Value holding share data (a text, a Uri and a MIME type) with field-wise equality and hashing;
 * the only constructor leaves text null.
 */
package app.system;

import android.net.Uri;

public final class ShareParams
{
    public final String text;
    public final Uri uri;
    public final String mimeType;

    public ShareParams(Uri uri, String mimeType)
    {
        this.text = null;
        this.uri = uri;
        this.mimeType = mimeType;
    }
    
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ShareParams))
            return false;
        ShareParams other = (ShareParams) obj;
        // Each field is compared null-safely, so two null texts or two null Uris count as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(text, other.text))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(uri, other.uri))
            return false;
        else
            return kotlin.jvm.internal.Intrinsics.areEqual(mimeType, other.mimeType);
    };
    public final int hashCode()
    {
        String s = text;
        int i = 0;
        int j;
        if (s == null)
            j = 0;
        else
            j = s.hashCode();
        j *= 31;
        Uri u = uri;
        if (u != null)
            i = u.hashCode();
        // A null text or uri hashes as 0, so with text null this is 31 times the Uri hash plus the
        // MIME type's hash. mimeType is dereferenced here and must be non-null.
        return 31 * (j + i) + mimeType.hashCode();
    };
    public final String toString()
    {
        return "ShareParams(text=" + text + ", uri=" + uri + ", mimeType=" + mimeType + ")";
    };
}
