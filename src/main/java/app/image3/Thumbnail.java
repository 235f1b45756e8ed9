package app.image3;

import android.graphics.Bitmap;

public final class Thumbnail
{
    public final int index;
    public final Bitmap thumb;

    public Thumbnail(int index, Bitmap thumb)
    {
        this.index = index;
        this.thumb = thumb;
    };
}
