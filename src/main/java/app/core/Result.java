/*
 * Boxes a value in one of three states: the UNSET sentinel, a Failure, or any other object, which
 * counts as success. The static helpers work on raw values, so callers can test or transform them
 * without a box. The instance methods delegate to those helpers for the wrapped value.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> {
    /**
     * Plain Object equality is identity, so only this exact instance counts as unset.
     */
    public static final Object UNSET = new Object();
    public static final Result EMPTY = new Result(UNSET);
    public final Object value;

    public Result(Object obj) {
        this.value = obj;
    }

    public static final boolean isSuccess(Object obj) {
        // A null value counts as success, since it is neither UNSET nor a Failure.
        return (Intrinsics.areEqual(obj, UNSET) || (obj instanceof Failure)) ? false : true;
    }

    public static final Object mapSuccess(Object obj, Function1 composeFunction1) {
        if (Intrinsics.areEqual(obj, UNSET)) {
            return UNSET;
        }
        if (obj instanceof Failure) {
            return obj;
        }
        // e.g. mapSuccess(5, f) returns f(5), while a Failure(1, "x") is returned unchanged and f
        // is never called.
        return composeFunction1.invoke(obj);
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public static <T> Result<T> failure(Failure failure) {
        return new Result<>(failure);
    }

    public final boolean isSuccess() {
        return isSuccess(this.value);
    }

    @SuppressWarnings("unchecked")
    public final T getOrNull() {
        // UNSET, a Failure and a successful null all give null, so a null result alone cannot tell
        // them apart.
        return isSuccess() ? (T) this.value : null;
    }

    public final T orNull() {
        return getOrNull();
    }

    public final Failure exceptionOrNull() {
        return this.value instanceof Failure ? (Failure) this.value : null;
    }

    public final Result<T> onFailure(Function2<? super Integer, ? super String, Unit> action) {
        if (this.value instanceof Failure) {
            action.invoke(((Failure) this.value).code, ((Failure) this.value).message);
        }
        // Returns this so calls can be chained; a success or UNSET skips the action.
        return this;
    }

    public static String describe(Object obj) {
        // e.g. Failure(404, "gone") prints as failure(404): gone and 7 prints as success: 7.
        return Intrinsics.areEqual(obj, UNSET) ? "not set" : obj instanceof Failure ? "failure(" + ((Failure) obj).code + "): " + ((Failure) obj).message : "success: " + obj;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Result) {
            return Intrinsics.areEqual(this.value, ((Result) obj).value);
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            // Null hashes to 0, which matches equals treating two null values as equal.
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return describe(this.value);
    }
}
