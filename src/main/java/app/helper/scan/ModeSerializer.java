package app.helper.scan;

import app.compose2.DispatchLambda2;

/**
 * Int-backed enum serializer wired to the MODE decode and encode lambdas.
 */
public final class ModeSerializer extends IntEnumSerializer {
    public ModeSerializer() {
        super(DispatchLambda2.Companion.getScanTypeFactory(), DispatchLambda2.Companion.getScanTypeValue());
    }
}
