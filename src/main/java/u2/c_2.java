package u2;

import q2.h_2;

/**
 * Factory that never animates. Every result goes to a d_2, which sets it straight on the target.
 * All instances are equal.
 */
public final class c_2 implements e {
    @Override
    public final f_2 a(g_2 target, h_2 result) {
        return new d_2(target, result);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof c_2;
    }

    @Override
    public final int hashCode() {
        return c_2.class.hashCode();
    }
}
