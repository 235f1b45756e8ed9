/*
 * Transition that builds a CrossfadeDrawable from the target's current drawable to the result's
 * drawable. It hands the drawable to the target through a() for m_2 results, through d() for
 * q2.d_2 results, and not at all otherwise.
 */
package u2;

import coil.drawable.CrossfadeDrawable;

import q2.h_2;

import q2.m_2;

public final class b implements f_2 {
    public final g_2 a;
    public final h_2 b;
    public final int c;
    public final boolean d;

    public b(g_2 target, h_2 result, int durationMillis, boolean preferExact) {
        this.a = target;
        this.b = result;
        this.c = durationMillis;
        this.d = preferExact;
        boolean valid = false;
        if (durationMillis > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void a() {
        // The fifth argument is true unless the result is an m_2 with g set. The drawable is built
        // before the type check, so it is created even when neither branch uses it.
        CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(this.a.e(), this.b.a(), this.b.b().M, this.c, !(this.b instanceof m_2) || !((m_2) this.b).g, this.d);
        h_2 result = this.b;
        if (result instanceof m_2) {
            this.a.a(crossfadeDrawable);
        } else {
            if (result instanceof q2.d_2) {
                this.a.d(crossfadeDrawable);
            }
        }
    }
}
