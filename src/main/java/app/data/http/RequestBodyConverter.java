/*
 * Acts as a Retrofit Converter that turns a request object into an OkHttp RequestBody. It encodes
 * the object to a JSON string with a kotlinx.serialization strategy and tags the result with a
 * fixed media type.
 */
package app.data.http;

import retrofit2.Converter;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestBodyConverter implements Converter {
    public final MediaType contentType;
    public final SerializationStrategy saver;
    /**
     * Declared as AppUtils, but convert casts it to JsonSerializerAdapter, so anything else fails
     * there with ClassCastException.
     */
    public final AppUtils serializer;

    /**
     * saver is not checked here; a null saver only surfaces when convert runs its own null check.
     */
    public RequestBodyConverter(MediaType contentType, KSerializer saver, AppUtils serializer) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.contentType = contentType;
        this.saver = saver;
        this.serializer = serializer;
    }

    // Serializes the request body with the configured strategy and wraps it in an OkHttp RequestBody.
    @Override
    public Object convert(Object value) {
        JsonSerializerAdapter serializerAdapter = (JsonSerializerAdapter) this.serializer;
        serializerAdapter.getClass();
        MediaType contentType = this.contentType;
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        SerializationStrategy saver = this.saver;
        Intrinsics.checkNotNullParameter(saver, "saver");
        // The adapter's json field is cast to Json and encodes value with saver; the resulting
        // string is then wrapped with contentType.
        return RequestBody.Companion.create(((Json) serializerAdapter.json).encodeToString(saver, value), contentType);
    }
}
