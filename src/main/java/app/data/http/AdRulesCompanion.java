package app.data.http;

public final class AdRulesCompanion {

    /**
     * Returns the one shared AdRulesSerializer instance rather than a new one.
     */
    public final y9.b serializer() {
        return AdRulesSerializer.INSTANCE;
    }

}
