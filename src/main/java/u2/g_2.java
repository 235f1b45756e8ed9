package u2;

import android.graphics.drawable.Drawable;

/**
 * Target extending s2.a_2. e supplies the drawable that a crossfade starts from.
 */
public interface g_2 extends s2.a_2 {
    Drawable e();
}
