/*
 * Immutable x and y pair used as a path segment, with value equality and a second constructor that
 * MoveToSerializer calls after reading fields.
 */
package app.widget.doodle;

import androidx.compose.runtime.internal.StabilityInferred;

@y9.h_2
@StabilityInferred(parameters = 0)
public final class MoveTo implements PathSegment {
    public static final MoveToCompanion Companion = new MoveToCompanion();
    public final float x;
    public final float y;

    public MoveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoveTo)) {
            return false;
        }
        MoveTo moveTo = (MoveTo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with Float.hashCode, so equal objects always hash alike.
        return Float.compare(this.x, moveTo.x) == 0 && Float.compare(this.y, moveTo.y) == 0;
    }

    public int hashCode() {
        return (Float.hashCode(this.x) * 31) + Float.hashCode(this.y);
    }

    public String toString() {
        return "MoveTo(x=" + this.x + ", y=" + this.y + ")";
    }

    // 反序列化用，缺少必需字段时报错
    public MoveTo(int seen, float x, float y) {
        // Bit 1 marks x and bit 2 marks y; for example, seen = 1 gives 1 & 3 = 1, which is not 3,
        // so the check fails.
        if (3 != (seen & 3)) {
            n8.c0_2.T(seen, 3, MoveToSerializer.descriptor);
            throw null;
        }
        this.x = x;
        this.y = y;
    }
}
