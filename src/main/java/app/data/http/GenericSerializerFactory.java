/*
 * Builds a ResBodySerializer around the serializer given for the wrapped type parameter.
 */
package app.data.http;

public final class GenericSerializerFactory {
    public final <T0> kotlinx.serialization.KSerializer serializer(final kotlinx.serialization.KSerializer typeSerial0) {
        return new ResBodySerializer(typeSerial0);
    }
}
