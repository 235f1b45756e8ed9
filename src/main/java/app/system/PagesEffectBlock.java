package app.system;

/**
 * The kind of system the device runs, as ServiceFactory's ROM check finds it: Samsung
 * (NoopLogSink), EMUI (EmotionUiCheck), Flyme (FlymeVersion) or another (OtherRom).
 */
public abstract class PagesEffectBlock
{
}
