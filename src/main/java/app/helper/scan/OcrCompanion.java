package app.helper.scan;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link Ocr} exposing its generated serializer.
 */
public final class OcrCompanion {
    /**
     * This returns the single shared OcrSerializer instance.
     */
    public final KSerializer serializer() { return OcrSerializer.INSTANCE; }
}
