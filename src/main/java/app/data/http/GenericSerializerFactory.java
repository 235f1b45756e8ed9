package app.data.http;

public final class GenericSerializerFactory {
    /**
     * Each call wraps the given element serializer in a new ResBodySerializer.
     */
    public final <T0> y9.b serializer(final y9.b typeSerial0) {
        return new ResBodySerializer(typeSerial0);
    }
}
