/*
 * Exposes OcrLimitSerializer.INSTANCE as the KSerializer for OcrLimit values.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class OcrLimitCompanion {
    public final KSerializer serializer() {
        return OcrLimitSerializer.INSTANCE;
    }
}
