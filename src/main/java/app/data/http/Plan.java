/*
 * Describes one purchasable plan with price, currency, cycle, quantity and edition details. It is
 * built from a presence mask in which every missing field takes zero or the empty string. equals,
 * hashCode and toString cover the thirteen serialized fields and leave out dirty, so changing
 * dirty never affects equality or hash-based lookup.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class Plan {
    /**
     * Uses the same ApiModelCompanion type as UploadPolicy.
     */
    public static final ApiModelCompanion Companion = new ApiModelCompanion();
    public final int quantity;
    public final double firstPrice;
    public final int period;
    public final long id;
    /**
     * The only non-final field; the constructor always starts it at false.
     */
    public boolean dirty;
    public final String edition;
    public final String os;
    public final String product;
    public final String plan;
    public final String describe;
    public final String tag;
    public final double price;
    public final String currencyCode;
    public final String cycle;

    /**
     * Bit k of seen marks the k-th field after seen as present, from 1 for id to 4096 for period.
     * For example, seen = 33 keeps id and price and sets every other field to "" or 0.
     */
    public Plan(int seen, long id, String product, String plan, String describe, String tag, double price,
            String currencyCode, String cycle, int quantity, String edition, String os, double firstPrice,
            int period) {
        if ((seen & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, PlanSerializer.descriptor);
            throw null;
        }
        this.id = (seen & 1) == 0 ? 0L : id;
        this.product = (seen & 2) == 0 ? "" : product;
        this.plan = (seen & 4) == 0 ? "" : plan;
        this.describe = (seen & 8) == 0 ? "" : describe;
        this.tag = (seen & 16) == 0 ? "" : tag;
        this.price = (seen & 32) == 0 ? 0.0 : price;
        this.currencyCode = (seen & 64) == 0 ? "" : currencyCode;
        this.cycle = (seen & 128) == 0 ? "" : cycle;
        this.quantity = (seen & 256) == 0 ? 0 : quantity;
        this.edition = (seen & 512) == 0 ? "" : edition;
        this.os = (seen & 1024) == 0 ? "" : os;
        this.firstPrice = (seen & 2048) == 0 ? 0.0 : firstPrice;
        this.period = (seen & 4096) == 0 ? 0 : period;
        this.dirty = false;
    }

    @Override
    public final String toString() {
        long j = this.id;
        String str = this.product;
        String str2 = this.plan;
        String str3 = this.describe;
        String str4 = this.tag;
        double d = this.price;
        String str5 = this.currencyCode;
        String str6 = this.cycle;
        int i = this.quantity;
        String str7 = this.edition;
        String str8 = this.os;
        double d2 = this.firstPrice;
        // The cycle field is labelled _cycle in the output.
        return "Plan(id=" + j + ", product=" + str + ", plan=" + str2 + ", describe=" + str3 + ", tag=" + str4 + ", price=" + d + ", currencyCode=" + str5 + ", _cycle=" + str6 + ", quantity=" + i + ", edition=" + str7 + ", os=" + str8 + ", firstPrice=" + d2 + ", period=" + this.period + ")";
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the same fields that equals compares, in the same order; int
        // overflow simply wraps. Double.hashCode agrees with Double.compare on NaN and signed
        // zero, which keeps hashCode consistent with equals.
        int result = Long.hashCode(this.id) * 31;
        result = (this.product.hashCode() + result) * 31;
        result = (this.plan.hashCode() + result) * 31;
        result = (this.describe.hashCode() + result) * 31;
        result = (this.tag.hashCode() + result) * 31;
        result = (Double.hashCode(this.price) + result) * 31;
        result = (this.currencyCode.hashCode() + result) * 31;
        result = (this.cycle.hashCode() + result) * 31;
        result = (Integer.hashCode(this.quantity) + result) * 31;
        result = (this.edition.hashCode() + result) * 31;
        result = (this.os.hashCode() + result) * 31;
        result = (Double.hashCode(this.firstPrice) + result) * 31;
        return Integer.hashCode(this.period) + result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Plan)) {
            return false;
        }
        Plan other = (Plan) obj;
        // Each !(x ^ true) is just x. Doubles go through Double.compare, so NaN equals NaN while
        // 0.0 and -0.0 are unequal. Strings use the null-safe Intrinsics.areEqual.
        return this.id == other.id && !(Intrinsics.areEqual(this.product, other.product) ^ true) && !(Intrinsics.areEqual(this.plan, other.plan) ^ true) && !(Intrinsics.areEqual(this.describe, other.describe) ^ true) && !(Intrinsics.areEqual(this.tag, other.tag) ^ true) && Double.compare(this.price, other.price) == 0 && !(Intrinsics.areEqual(this.currencyCode, other.currencyCode) ^ true) && !(Intrinsics.areEqual(this.cycle, other.cycle) ^ true) && this.quantity == other.quantity && !(Intrinsics.areEqual(this.edition, other.edition) ^ true) && !(Intrinsics.areEqual(this.os, other.os) ^ true) && Double.compare(this.firstPrice, other.firstPrice) == 0 && this.period == other.period;
    }
}
