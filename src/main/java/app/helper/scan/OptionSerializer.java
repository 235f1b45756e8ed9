package app.helper.scan;

import app.compose2.DispatchLambda2;

/**
 * Int-backed enum serializer wired to the OPTION decode and encode lambdas.
 */
public final class OptionSerializer extends IntEnumSerializer {
    public OptionSerializer() {
        super(DispatchLambda2.Companion.getImgFilterFactory(), DispatchLambda2.Companion.getImgFilterValue());
    }
}
