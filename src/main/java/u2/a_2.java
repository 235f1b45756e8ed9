/*
 * Factory that decides how an image result reaches its target. For an m_2 result whose c is not 1,
 * it returns a crossfade b with a fixed duration; in every other case it returns a direct-set d_2.
 * Equality compares the duration and the flag.
 */
package u2;

import q2.h_2;

import q2.m_2;

public final class a_2 implements e {
    public final int b;
    public final boolean c;

    public a_2(int durationMillis) {
        this.b = durationMillis;
        // c is set to false in the only constructor, so equals and hashCode vary only with the
        // duration.
        this.c = false;
        boolean valid = false;
        // Zero or negative durations throw an exception. For example, 0 fails and 1 passes.
        if (durationMillis > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final f_2 a(g_2 target, h_2 result) {
        if (!(result instanceof m_2)) {
            return new d_2(target, result);
        }
        return ((m_2) result).c == 1 ? new d_2(target, result) : new b(target, result, this.b, this.c);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof a_2) && this.b == ((a_2) obj).b && this.c == ((a_2) obj).c;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // For example, b=300 with c=false gives 9300 + 1237 = 10537.
        return Boolean.hashCode(this.c) + (this.b * 31);
    }
}
