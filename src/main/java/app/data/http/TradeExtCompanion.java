/*
 * Exposes TradeExtSerializer.INSTANCE as the KSerializer for TradeExt values.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;

public final class TradeExtCompanion {
    public final KSerializer serializer() {
        return TradeExtSerializer.INSTANCE;
    }
}
