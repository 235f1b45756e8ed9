/*
 * Stateless singleton, created once at class load.
 */
package app.system;

public final class OtherRom extends PagesEffectBlock
{
    public static final OtherRom INSTANCE;
    
    static {
        INSTANCE = new OtherRom();
    }
}
