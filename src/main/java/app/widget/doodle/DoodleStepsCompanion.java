/*
 * Parses DoodleSteps from a string and hands out the DoodleSteps serializer singleton. parse
 * returns null for an empty string, and also when the result, or what n8.c0_2.q makes of a thrown
 * error, is a t8.i_2.
 */
package app.widget.doodle;

public final class DoodleStepsCompanion {
    
    public DoodleStepsCompanion() {
    }
    
    public static DoodleSteps parse(String s) {
        // A null s throws NullPointerException here, so callers must pass a string.
        if (s.length() == 0) return null;
        Object result;
        try {
            result = (DoodleSteps) DoodleSteps.json.b(DoodleSteps.Companion.serializer(), s);
        }
        catch (Throwable th) {
            result = n8.c0_2.q(th);
        }
        return (DoodleSteps)
            (result instanceof t8.i_2 ? null : result);
    }
    
    public final y9.b serializer() {
        return DoodleStepsSerializer.INSTANCE;
    }
}
