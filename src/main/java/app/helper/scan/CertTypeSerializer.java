package app.helper.scan;

import app.compose2.DispatchLambda2;

/**
 * Int-backed enum serializer for the certType element of ScanPageInfo, wired to the CertType
 * decode and encode lambdas.
 */
public final class CertTypeSerializer extends IntEnumSerializer {
    public CertTypeSerializer() {
        super(DispatchLambda2.Companion.getCertTypeFactory(), DispatchLambda2.Companion.getCertTypeValue());
    }
}
