/*
 * Gives callers the AdRulesSerializer singleton, which encodes and decodes AdRules.
 */
package app.data.http;

public final class AdRulesCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        return AdRulesSerializer.INSTANCE;
    }

}
