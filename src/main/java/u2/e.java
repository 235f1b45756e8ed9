package u2;

import q2.h_2;

/**
 * Picks the f_2 that applies a result to a target. a holds the non-animating default.
 */
public interface e {
    c_2 a = new c_2();

    f_2 a(g_2 target, h_2 result);
}
