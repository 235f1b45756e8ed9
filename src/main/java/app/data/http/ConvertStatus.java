/*
 * Holds a conversion status reply: three strings (uid, url, expire) and three ints (status, sec,
 * err), with value equality, a hash and a readable toString over all six. ConvertStatusSerializer
 * calls the mask-taking constructor: each set bit keeps the decoded value, and each clear bit
 * falls back to "" or 0.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@StabilityInferred(parameters = 0)
@Serializable
public final class ConvertStatus {
  public static final ConvertStatusCompanion Companion = new ConvertStatusCompanion();
  public final int err;
  public final String expire;
  public final int sec;
  public final int status;
  public final String uid;
  public final String url;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ConvertStatus)) {
      return false;
    }
    var convertStatus = (ConvertStatus) other;
    return Intrinsics.areEqual(this.uid, convertStatus.uid) && Intrinsics.areEqual(this.url,
        convertStatus.url) && Intrinsics.areEqual(this.expire, convertStatus.expire)
        && this.status == convertStatus.status && this.sec == convertStatus.sec
        && this.err == convertStatus.err;
  }

  @Override
  public int hashCode() {
    // Fields are folded in the order uid, url, expire, status, sec, err with multiplier 31; an
    // all-default instance hashes to 0, because "".hashCode() is 0 and every step adds 0.
    return (((((((((this.uid.hashCode() * 31) + this.url.hashCode()) * 31) + this.expire.hashCode()) * 31)
        + this.status) * 31) + this.sec) * 31) + this.err;
  }

  @Override
  public String toString() {
    var sb = new StringBuilder("ConvertStatus(uid=");
    sb.append(this.uid);
    sb.append(", url=");
    sb.append(this.url);
    sb.append(", expire=");
    sb.append(this.expire);
    sb.append(", status=");
    sb.append(this.status);
    sb.append(", sec=");
    sb.append(this.sec);
    sb.append(", err=");
    sb.append(this.err);
    sb.append(")");
    return sb.toString();
  }

  public ConvertStatus(int seen, String uid, String str, String expire, int status, int sec,
      int err) {
    if ((seen & 0) != 0) {
      PluginExceptionsKt.throwMissingFieldException(seen, 0, ConvertStatusSerializer.descriptor);
      throw null;
    }
    // Bit 1 is uid, 2 url, 4 expire, 8 status, 16 sec and 32 err; with seen = 5, only uid and
    // expire keep their arguments, url becomes "" and the three ints become 0.
    if ((seen & 1) == 0) {
      this.uid = "";
    } else {
      this.uid = uid;
    }
    if ((seen & 2) == 0) {
      this.url = "";
    } else {
      this.url = str;
    }
    if ((seen & 4) == 0) {
      this.expire = "";
    } else {
      this.expire = expire;
    }
    if ((seen & 8) == 0) {
      this.status = 0;
    } else {
      this.status = status;
    }
    if ((seen & 16) == 0) {
      this.sec = 0;
    } else {
      this.sec = sec;
    }
    if ((seen & 32) == 0) {
      this.err = 0;
    } else {
      this.err = err;
    }
  }
}
