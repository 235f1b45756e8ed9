package app.data.http;

/**
 * Supplies GetAdRuleReqSerializer.INSTANCE as the serializer reached through
 * ProductInfo.Companion.
 */
public final class ProductInfoCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return GetAdRuleReqSerializer.INSTANCE;
    }
}
