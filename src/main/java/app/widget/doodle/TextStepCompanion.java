/*
 * Hands out the TextStep serializer singleton.
 */
package app.widget.doodle;

public final class TextStepCompanion {
    public TextStepCompanion() {
    }
    
    public final y9.b serializer() {
        return TextStepSerializer.INSTANCE;
    }
}
