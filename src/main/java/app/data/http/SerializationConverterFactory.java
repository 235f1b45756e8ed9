/*
 * Acts as a Retrofit converter factory whose request and response converters are backed by
 * kotlinx.serialization. For every Retrofit type it asks for, it looks up a serializer in the
 * serializers module of the Json held by the adapter.
 */
package app.data.http;

import app.util.AppUtils;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SerializationConverterFactory extends Converter.Factory {
    public final MediaType contentType;
    /**
     * Declared as AppUtils, but the constructor only ever assigns a JsonSerializerAdapter, which
     * is what lets the casts below succeed.
     */
    public final AppUtils adapter;

    public SerializationConverterFactory(MediaType contentType, JsonSerializerAdapter json) {
        this.contentType = contentType;
        this.adapter = json;
    }

    @Override // retrofit2.Converter.Factory
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(methodAnnotations, "methodAnnotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        AppUtils appUtils = this.adapter;
        // getClass() throws NullPointerException when adapter is null, before the cast and the
        // serializer lookup run.
        appUtils.getClass();
        KSerializer serializer = SerializersKt.serializer(((Json) ((JsonSerializerAdapter) appUtils).json).getSerializersModule(), type);
        // Only the request converter receives contentType; the response converter gets just the
        // serializer and the adapter.
        return new RequestBodyConverter(this.contentType, serializer, this.adapter);
    }

    @Override // retrofit2.Converter.Factory
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        AppUtils appUtils = this.adapter;
        appUtils.getClass();
        // The lookup runs again on every call, so a type with no serializer in the module fails
        // here, when the converter is requested.
        KSerializer serializer = SerializersKt.serializer(((Json) ((JsonSerializerAdapter) appUtils).json).getSerializersModule(), type);
        return new ResponseBodyConverter(serializer, this.adapter);
    }
}
