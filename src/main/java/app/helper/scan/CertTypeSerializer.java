package app.helper.scan;

import app.crop.model.CertType;

/**
 * Int-backed serializer of a page's certificate type; codes outside 1 to 7 decode to 0.
 */
public final class CertTypeSerializer extends IntEnumSerializer {
    public CertTypeSerializer() {
        super(code -> {
            int mode = ((Number) code).intValue();
            return new CertType(mode >= 1 && mode <= 7 ? mode : 0);
        }, type -> ((CertType) type).value);
    }
}
