/*
 * Builds a signed request from a contact and a content string. It adds an ext string made of the
 * version name and code, a fixed product, a sign key taken from
 * HttpCacheProvider.DEFAULT.config.name, a timestamp in seconds and a signature over all of them.
 * Callers use the two-argument constructor, which derives every extra field itself. The other
 * constructor takes a presence mask, where each set bit marks a supplied field, and fills the same
 * defaults for any field whose bit is clear.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.util5.CommonUtils;
import kotlin.Pair;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class ContactContentReq {
    public static final FeedbackReqCompanion Companion = new FeedbackReqCompanion();
    public final String contact;
    public final String content;
    public final String ext;
    public final String product;
    public final String signKey;
    public final long timestamp;
    public final String signature;

    public ContactContentReq(String contact, String content) {
        // ext is the version name and version code joined by a dot; the mask constructor rebuilds
        // it the same way when absent, so both paths produce the same value.
        String ext = (app.context.AppContext.getVersionName() + "." + app.context.AppContext.getVersionCode());
        String signKey = HttpCacheProvider.DEFAULT.config.name;
        // The time is read before the signature is built, because the signature covers it under
        // the key time.
        long now = CommonUtils.currentTimeSeconds();
        this.contact = contact;
        this.content = content;
        this.ext = ext;
        this.product = "xdscanner";
        this.signKey = signKey;
        this.timestamp = now;
        // The signed keys are contact, content, product, sk, ext and time. A field added later is
        // only signed if it is added both here and in the mask constructor.
        this.signature = CommonUtils.buildSignature(new Pair[]{new Pair("contact", contact), new Pair("content", content), new Pair("product", "xdscanner"), new Pair("sk", this.signKey), new Pair("ext", this.ext), new Pair("time", Long.valueOf(this.timestamp))});
    }

    /**
     * Mask bits: 1 contact, 2 content, 4 ext, 8 product, 16 signKey, 32 timestamp, 64 signature.
     */
    public ContactContentReq(int i, String contact, String content, String ext, String product, String signKey, long timestamp, String signature) {
        // Both low bits must be set because contact and content are required, so a mask of 2
        // (content only) throws here.
        if (3 != (i & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 3, FeedbackReqSerializer.descriptor);
            throw null;
        }
        this.contact = contact;
        this.content = content;
        if ((i & 4) == 0) {
            this.ext = (app.context.AppContext.getVersionName() + "." + app.context.AppContext.getVersionCode());
        } else {
            this.ext = ext;
        }
        this.product = (i & 8) == 0 ? "xdscanner" : product;
        if ((i & 16) == 0) {
            this.signKey = HttpCacheProvider.DEFAULT.config.name;
        } else {
            this.signKey = signKey;
        }
        if ((i & 32) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.timestamp = CommonUtils.currentTimeSeconds();
        } else {
            this.timestamp = timestamp;
        }
        // A missing signature is recomputed from the fields as already resolved, including
        // defaults filled above, so this block has to stay last.
        if ((i & 64) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            this.signature = CommonUtils.buildSignature(new Pair[]{new Pair("contact", this.contact), new Pair("content", this.content), new Pair("product", this.product), new Pair("sk", this.signKey), new Pair("ext", this.ext), new Pair("time", Long.valueOf(this.timestamp))});
        } else {
            this.signature = signature;
        }
    }
}
