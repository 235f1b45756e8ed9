/*
 * Reads a single-digit version from a system string. After lowercasing and removing "flyme" and
 * spaces, only the first character is parsed, so "Flyme 8.0.5" gives 8.
 */
package app.system;


import java.util.Locale;

public final class FlymeVersion extends PagesEffectBlock
{
    public final int version;
    
    public FlymeVersion(final String s) {
        int version = 0;
        try {
            String lower = s.toLowerCase(Locale.ROOT);
            String first = lower.replace("flyme", "").replace("", "").replace(" ", "").substring(0, 1);
            // Empty, null or non-digit input throws before this point, leaving version 0.
            version = Integer.parseInt(first);
        }
        catch (Exception ignored) {
            // not a parsable version, keep 0
        }
        this.version = version;
    }
}
