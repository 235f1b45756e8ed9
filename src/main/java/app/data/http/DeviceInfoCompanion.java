/*
 * Returns the ExtSerializer singleton, which is the serializer that decodes DeviceInfo.
 */
package app.data.http;

public final class DeviceInfoCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        return ExtSerializer.INSTANCE;
    }

}
