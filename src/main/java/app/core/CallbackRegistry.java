/*
 * Holds one static, shared ArrayList named listeners and nothing else.
 */
package app.core;

import java.util.ArrayList;

public abstract class CallbackRegistry {
    public static final ArrayList listeners = new ArrayList();
}
