/*
 * Carries a signed request: key, act, product, sk and time, plus params, a signature string that
 * CommonUtils.buildSignature builds from those five values as name-value pairs. The public
 * constructor always computes params. The mask-taking constructor requires key and fills a missing
 * act, product, sk or time with a default: sk comes from HttpCacheProvider.DEFAULT's config and
 * time from the current seconds. It recomputes params only when params was absent.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import app.util5.CommonUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;

@Serializable
@StabilityInferred(parameters = 0)
public final class SignedRequest {
  public static final SignedRequestCompanion Companion = new SignedRequestCompanion();
  public final String act;
  public final String key;
  public final String params;
  public final String product;
  public final String sk;
  public final long time;

  public SignedRequest(String key, String act, String product, String sk, long time) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(act, "act");
    Intrinsics.checkNotNullParameter(product, "product");
    Intrinsics.checkNotNullParameter(sk, "sk");
    this.key = key;
    this.act = act;
    this.product = product;
    this.sk = sk;
    this.time = time;
    // Reading the field makes sure HttpCacheProvider is initialised.
    Json json = HttpCacheProvider.LOG;
    // The pairs go to buildSignature in the order key, act, product, sk, time, with time boxed as
    // a Long.
    this.params = CommonUtils.buildSignature(
        new Pair[]{new Pair("key", key), new Pair("act", act), new Pair("product", product),
            new Pair("sk", sk), new Pair("time", Long.valueOf(time))});
  }

  public SignedRequest(int seen, String key, String act, String product, String sk, long time,
      String params) {
    // Bit 1 is key, the one required element; with seen = 6, the check fails and decoding throws a
    // missing-field exception.
    if (1 != (seen & 1)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 1, TaskStatusReqSerializer.descriptor);
      throw null;
    }
    this.key = key;
    if ((seen & 2) == 0) {
      this.act = "ocr_tbp";
    } else {
      this.act = act;
    }
    if ((seen & 4) == 0) {
      this.product = "xdpdf";
    } else {
      this.product = product;
    }
    if ((seen & 8) == 0) {
      this.sk = HttpCacheProvider.DEFAULT.config.appCode;
    } else {
      this.sk = sk;
    }
    if ((seen & 16) == 0) {
      // Reading the field makes sure HttpCacheProvider is initialised.
      Json json = HttpCacheProvider.LOG;
      this.time = CommonUtils.currentTimeSeconds();
    } else {
      this.time = time;
    }
    if ((seen & 32) == 0) {
      Json json = HttpCacheProvider.LOG;
      // This runs after the other fields are set, so a defaulted act, product, sk or time feeds
      // the signature; a decoded params is kept as is and not compared with them.
      this.params = CommonUtils.buildSignature(
          new Pair[]{new Pair("key", this.key), new Pair("act", this.act),
              new Pair("product", this.product), new Pair("sk", this.sk),
              new Pair("time", Long.valueOf(this.time))});
    } else {
      this.params = params;
    }
  }
}
