/*
 * Returns the shared FeedbackReqSerializer singleton as this type's serializer.
 */
package app.data.http;

public final class FeedbackReqCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return FeedbackReqSerializer.INSTANCE;
    }
}
