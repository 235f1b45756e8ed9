package app.helper.scan;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link ScanPageInfo}: serializer access and lenient decoding from JSON.
 */
public final class ScanPageInfoCompanion {

    /** Returns the generated serializer. */
    public final KSerializer serializer() { return ScanPageInfoSerializer.INSTANCE; }

    /** Decodes a page; null or empty input and decoding failures yield null. */
    public static ScanPageInfo decode(String message) {
        // Null and empty input return null without touching the codec.
        if (message == null || message.length() == 0) return null;
        Object o;
        // Any Throwable from decoding becomes null, so malformed input and absent input look alike
        // to callers.
        try {
            Json json = ScanDocument.Companion.getJson();
            o = (ScanPageInfo) json.decodeFromString(ScanPageInfo.Companion.serializer(), message);
        } catch (Throwable tr) {
            o = null;
        }
        return (ScanPageInfo) o;
    }
}
