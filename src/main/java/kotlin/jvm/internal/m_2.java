package kotlin.jvm.internal;

import l1.AppContext;

/**
 * The app's string getter, for code that has no Context at hand.
 */
public final class m_2 {
    public static String s(int resId, Object... formatArgs) {
        return AppContext.get().getString(resId, formatArgs);
    }
}
