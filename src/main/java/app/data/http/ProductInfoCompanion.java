package app.data.http;

public final class ProductInfoCompanion {
    public final y9.b serializer() {
        // Returns GetAdRuleReqSerializer.INSTANCE, whose descriptor ProductInfo's constructor
        // checks.
        return GetAdRuleReqSerializer.INSTANCE;
    }
}
