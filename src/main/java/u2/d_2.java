/*
 * Applies a result to its target without animation. An m_2 result passes its field a to target.a;
 * a q2.d_2 result passes result.a() to target.d; anything else is ignored.
 */
package u2;

import q2.h_2;

import q2.m_2;

public final class d_2 implements f_2 {
    public final g_2 a;
    public final h_2 b;

    public d_2(g_2 target, h_2 result) {
        this.a = target;
        this.b = result;
    }

    @Override
    public final void a() {
        h_2 result = this.b;
        if (result instanceof m_2) {
            this.a.a(((m_2) result).a);
        } else {
            if (result instanceof q2.d_2) {
                this.a.d(result.a());
            }
        }
    }
}
