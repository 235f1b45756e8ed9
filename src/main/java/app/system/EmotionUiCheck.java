/*
 * Chooses one of three EmotionUI version strings by the hash of the given text and compares the
 * text with it. Other hashes return at once, and the object stores no result.
 */
package app.system;

public final class EmotionUiCheck extends PagesEffectBlock
{
    public EmotionUiCheck(final String s) {
        String name;
        switch (s.hashCode()) {
            case -156509086: {
                name = "EmotionUI 3";
                break;
            }
            case -79497979: {
                name = "EmotionUI_3.0";
                break;
            }
            case -79497978: {
                name = "EmotionUI_3.1";
                break;
            }
            default: {
                return;
            }
        }
        s.equals(name);
    }
}
