/*
 * Immutable pair of a bitmap and the integer passed as index, which is stored in size.
 */
package app.image3;

import android.graphics.Bitmap;

public final class Thumbnail
{
    public final int size;
    public final Bitmap thumb;

    public Thumbnail(int index, Bitmap thumb)
    {
        this.size = index;
        this.thumb = thumb;
    };
}
