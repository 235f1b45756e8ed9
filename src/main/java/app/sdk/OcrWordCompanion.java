/*
 * Returns the shared OcrWordSerializer instance, reached as OcrWord.Companion.serializer().
 */
package app.sdk;

import kotlinx.serialization.KSerializer;

public final class OcrWordCompanion {

    public OcrWordCompanion() {
    }

    public final KSerializer serializer() {
        return app.sdk.OcrWordSerializer.INSTANCE;
    }
}
