package l1;

/**
 * The app's string getter, for code that has no Context at hand. Callers import it as
 * kotlin.jvm.internal.m_2; it stands here because Robolectric loads kotlin.* classes outside the
 * app's class loader, where AppContext would never be set.
 */
public final class m_2 {
    public static String s(int resId, Object... formatArgs) {
        // With no arguments the string comes back as written, its format specifiers kept for a later format.
        if (formatArgs.length == 0) return AppContext.get().getString(resId);
        return AppContext.get().getString(resId, formatArgs);
    }
}
