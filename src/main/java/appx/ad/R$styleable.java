/*
 * Holds an attribute array of the platform src and text attributes, in that order.
 */
package appx.ad;

public final class R$styleable {
    public static final int[] attrs = {
        android.R.attr.src,
        android.R.attr.text,
    };
}
