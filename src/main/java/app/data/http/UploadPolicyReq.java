/*
 * Builds a signed upload-policy request for one file. Name and size come from the caller, and
 * action, file type and product are fixed strings. The secret key is
 * HttpCacheProvider.DEFAULT.config.name and the timestamp is the current time in seconds. The
 * signature covers all seven values under the keys act, fn, ft, size, product, sk and time. The
 * mask constructor fills any field whose bit is clear with the same defaults the two-argument
 * constructor uses.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.util5.CommonUtils;
import kotlin.Pair;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class UploadPolicyReq {
    public static final UploadPolicyReqCompanion Companion = new UploadPolicyReqCompanion();
    public final String fileName;
    public final long fileSize;
    public final String action;
    public final String fileType;
    public final String product;
    public final String secretKey;
    public final long timestamp;
    public final String signature;

    public UploadPolicyReq(String fileName, long fileSize) {
        String secretKey = HttpCacheProvider.DEFAULT.config.name;
        // The time is read before signing because it is one of the signed values.
        long now = CommonUtils.currentTimeSeconds();
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.action = "ocr_tbp";
        this.fileType = "jpeg";
        this.product = "xdscanner";
        this.secretKey = secretKey;
        this.timestamp = now;
        this.signature = CommonUtils.buildSignature(new Pair[]{new Pair("act", "ocr_tbp"), new Pair("fn", fileName), new Pair("ft", "jpeg"), new Pair("size", Long.valueOf(fileSize)), new Pair("product", "xdscanner"), new Pair("sk", this.secretKey), new Pair("time", Long.valueOf(this.timestamp))});
    }

    public UploadPolicyReq(int i, String fileName, long fileSize, String action, String fileType, String product, String secretKey, long timestamp, String signature) {
        // fn and size (bits 1 and 2) are required, so a mask of 1 throws here.
        if (3 != (i & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 3, UploadPolicyReqSerializer.descriptor);
            throw null;
        }
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.action = (i & 4) == 0 ? "ocr_tbp" : action;
        this.fileType = (i & 8) == 0 ? "jpeg" : fileType;
        this.product = (i & 16) == 0 ? "xdscanner" : product;
        // The key is read from HttpCacheProvider when the object is built, and the request keeps
        // that value afterwards.
        this.secretKey = (i & 32) == 0 ? HttpCacheProvider.DEFAULT.config.name : secretKey;
        if ((i & 64) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.timestamp = CommonUtils.currentTimeSeconds();
        } else {
            this.timestamp = timestamp;
        }
        if ((i & 128) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // Rebuilt only after every other field is settled, so it signs the decoded or
            // defaulted values rather than the raw arguments.
            this.signature = CommonUtils.buildSignature(new Pair[]{new Pair("act", this.action), new Pair("fn", this.fileName), new Pair("ft", this.fileType), new Pair("size", Long.valueOf(this.fileSize)), new Pair("product", this.product), new Pair("sk", this.secretKey), new Pair("time", Long.valueOf(this.timestamp))});
        } else {
            this.signature = signature;
        }
    }
}
