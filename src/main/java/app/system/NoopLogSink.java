/*
 * Stateless singleton, created once at class load.
 */
package app.system;

public final class NoopLogSink extends PagesEffectBlock
{
    public static final NoopLogSink INSTANCE;
    
    static {
        INSTANCE = new NoopLogSink();
    }
}
