/*
 * Returns the shared TradeSerializer instance from its serializer() method.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class TradeSerializerHolder {
    public final KSerializer serializer() {
        return TradeSerializer.INSTANCE;
    }
}
