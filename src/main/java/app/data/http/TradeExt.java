/*
 * Holds seven string properties, appId through timeStamp, read through kotlinx.serialization. The
 * constructor turns the decoded presence bitmask into values and replaces each absent property
 * with '', so an absent property never stays null. equals compares all seven, hashCode folds them
 * together with the factor 31, and toString prints them with packageName shown as 'package'.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class TradeExt {

    public static final TradeExtCompanion Companion = new TradeExtCompanion();

    public final String appId;

    public final String nonceStr;

    public final String packageName;

    public final String partnerId;

    public final String prepayId;

    public final String sign;

    public final String timeStamp;

    // seen is the bitmask of properties present in the decoded input.
    public TradeExt(int seen, String appId, String nonceStr, String packageName, String partnerId, String prepayId, String sign, String timeStamp) {
        // The required mask is zero, so no property is required and this check never throws.
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, TradeExtSerializer.descriptor);
            throw null;
        }
        // The bits are 1 appId, 2 nonceStr, 4 packageName, 8 partnerId, 16 prepayId, 32 sign and
        // 64 timeStamp. seen = 65 keeps appId and timeStamp and sets the other five to ''.
        this.appId = (seen & 1) == 0 ? "" : appId;
        if ((seen & 2) == 0) {
            this.nonceStr = "";
        } else {
            this.nonceStr = nonceStr;
        }
        if ((seen & 4) == 0) {
            this.packageName = "";
        } else {
            this.packageName = packageName;
        }
        if ((seen & 8) == 0) {
            this.partnerId = "";
        } else {
            this.partnerId = partnerId;
        }
        if ((seen & 16) == 0) {
            this.prepayId = "";
        } else {
            this.prepayId = prepayId;
        }
        if ((seen & 32) == 0) {
            this.sign = "";
        } else {
            this.sign = sign;
        }
        if ((seen & 64) == 0) {
            this.timeStamp = "";
        } else {
            this.timeStamp = timeStamp;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TradeExt)) {
            return false;
        }
        TradeExt tradeExt = (TradeExt) other;
        // Comparison stops at the first property that differs, checked in declaration order.
        return Intrinsics.areEqual(this.appId, tradeExt.appId) && Intrinsics.areEqual(this.nonceStr, tradeExt.nonceStr) && Intrinsics.areEqual(this.packageName, tradeExt.packageName) && Intrinsics.areEqual(this.partnerId, tradeExt.partnerId) && Intrinsics.areEqual(this.prepayId, tradeExt.prepayId) && Intrinsics.areEqual(this.sign, tradeExt.sign) && Intrinsics.areEqual(this.timeStamp, tradeExt.timeStamp);
    }

    @Override
    public int hashCode() {
        // hashCode is called on each field without a null check, which relies on the constructor
        // having replaced absent values with ''.
        int result = this.appId.hashCode() * 31;
        result = (result + this.nonceStr.hashCode()) * 31;
        result = (result + this.packageName.hashCode()) * 31;
        result = (result + this.partnerId.hashCode()) * 31;
        result = (result + this.prepayId.hashCode()) * 31;
        result = (result + this.sign.hashCode()) * 31;
        return this.timeStamp.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TradeExt(appId=").append(this.appId).append(", nonceStr=").append(this.nonceStr).append(", package=");
        builder.append(this.packageName).append(", partnerId=").append(this.partnerId).append(", prepayId=");
        builder.append(this.prepayId).append(", sign=").append(this.sign).append(", timeStamp=");
        return builder.append(this.timeStamp).append(")").toString();
    }
}
