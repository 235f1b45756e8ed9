/*
 * Immutable error pairing an integer code with a message; a null message throws at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Failure {
    public final int code;
    public final String message;

    public Failure(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        this.code = i;
        this.message = str;
    }
}
