/*
 * A mutable request model with nine public fields: eight strings and the long time. Whether it is
 * built with the no-arg constructor or decoded, each field starts as "" or 0. The deserialization
 * constructor gives every field whose seen0 bit is clear that same default, so a field missing
 * from the input looks exactly like one in a fresh object. equals compares all nine fields in
 * declaration order, hashCode folds them with a multiplier of 31, and toString prints them after
 * the label "reqResumeEntity".
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class ReqResumeEntity {

    /**
     * Fields are public and not final, so callers set them after construction; because equals and
     * hashCode read the current values, changing a field while the object is a hash map key or set
     * member makes it unfindable.
     */
    public String act;

    public String ext;

    public String key;

    public String product;

    public String sign;

    public String sk;
    public long time;

    public String cf;

    public String ky;

    // Companion
    public static final ReqResumeEntityCompanion Companion = new ReqResumeEntityCompanion();

    /**
     * Every string starts as "" and time starts as 0, the same values the deserialization
     * constructor uses for absent fields.
     */
    public ReqResumeEntity() {
        this.act = "";
        this.ext = "";
        this.key = "";
        this.product = "";
        this.sign = "";
        this.sk = "";
        this.time = 0L;
        this.cf = "";
        this.ky = "";
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (!(that instanceof ReqResumeEntity))
            return false;
        ReqResumeEntity other = (ReqResumeEntity) that;
        if (!Intrinsics.areEqual(this.act, other.act))
            return false;
        if (!Intrinsics.areEqual(this.ext, other.ext))
            return false;
        if (!Intrinsics.areEqual(this.key, other.key))
            return false;
        if (!Intrinsics.areEqual(this.product, other.product))
            return false;
        if (!Intrinsics.areEqual(this.sign, other.sign))
            return false;
        if (!Intrinsics.areEqual(this.sk, other.sk))
            return false;
        if (this.time != other.time)
            return false;
        if (!Intrinsics.areEqual(this.cf, other.cf))
            return false;
        return Intrinsics.areEqual(this.ky, other.ky);
    }

    @Override
    public int hashCode() {
        // act and ky are hashed directly and throw NullPointerException if a caller has set them
        // to null, while the seven middle fields go through Objects.hashCode, which gives 0 for
        // null.
        int result = this.act.hashCode() * 31;
        result = (result + java.util.Objects.hashCode(this.ext)) * 31;
        result = (result + java.util.Objects.hashCode(this.key)) * 31;
        result = (result + java.util.Objects.hashCode(this.product)) * 31;
        result = (result + java.util.Objects.hashCode(this.sign)) * 31;
        result = (result + java.util.Objects.hashCode(this.sk)) * 31;
        // Objects.hashCode boxes time to a Long, so the value matches Long.hashCode, which XORs
        // the high and low 32 bits.
        result = (result + java.util.Objects.hashCode(this.time)) * 31;
        result = (result + java.util.Objects.hashCode(this.cf)) * 31;
        // ky is added after the previous step's multiplication by 31, so the result is the usual
        // 31-based fold over all nine values.
        return this.ky.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("reqResumeEntity(act=");
        builder.append(this.act);
        builder.append(", ext=");
        builder.append(this.ext);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", sign=");
        builder.append(this.sign);
        builder.append(", sk=");
        builder.append(this.sk);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", cf=");
        builder.append(this.cf);
        builder.append(", ky=");
        builder.append(this.ky);
        builder.append(')');
        return builder.toString();
    }

    // Deserialization constructor; each bit of seen0 marks a field that was present
    public ReqResumeEntity(
            int seen0,
            String act,
            String ext,
            String key,
            String product,
            String sign,
            String sk,
            long time,
            String cf,
            String ky
    ) {
        if ((seen0 & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen0, 0, ReqResumeEntitySerializer.descriptor);
            throw null;
        }

        // Bits run in declaration order, from 0x1 for act to 0x100 for ky; a clear bit gives "" or
        // 0L, so a decoded object with no fields present equals new ReqResumeEntity().
        if ((seen0 & 0x1) == 0) {
            this.act = "";
        } else {
            this.act = act;
        }

        if ((seen0 & 0x2) == 0) {
            this.ext = "";
        } else {
            this.ext = ext;
        }

        if ((seen0 & 0x4) == 0) {
            this.key = "";
        } else {
            this.key = key;
        }

        if ((seen0 & 0x8) == 0) {
            this.product = "";
        } else {
            this.product = product;
        }

        if ((seen0 & 0x10) == 0) {
            this.sign = "";
        } else {
            this.sign = sign;
        }

        if ((seen0 & 0x20) == 0) {
            this.sk = "";
        } else {
            this.sk = sk;
        }

        // time is bit 0x40, the seventh field, and is the only field whose default is a number
        // rather than "".
        if ((seen0 & 0x40) == 0) {
            this.time = 0L;
        } else {
            this.time = time;
        }

        if ((seen0 & 0x80) == 0) {
            this.cf = "";
        } else {
            this.cf = cf;
        }

        if ((seen0 & 0x100) == 0) {
            this.ky = "";
        } else {
            this.ky = ky;
        }
    }
}
