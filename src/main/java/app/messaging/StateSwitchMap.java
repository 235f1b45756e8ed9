/*
 * Maps s0_2 ordinals 0, 1 and 2 to case numbers 1, 2 and 3. Each store has its own try, and any
 * other ordinal stays 0.
 */
package app.messaging;

import com.xiaomi.push.service.s0_2;

public abstract class StateSwitchMap {

    /** Case indices for switches over {@link s0_2}, indexed by ordinal. */
    public static final int[] STATE_SWITCH_MAP = new int[s0_2.values().length];

    static {
        try {
            STATE_SWITCH_MAP[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            STATE_SWITCH_MAP[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            STATE_SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
