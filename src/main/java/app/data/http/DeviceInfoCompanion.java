package app.data.http;

public final class DeviceInfoCompanion {

    /**
     * DeviceInfo is paired with ExtSerializer here and in its deserialization constructor.
     */
    public final y9.b serializer() {
        return ExtSerializer.INSTANCE;
    }

}
