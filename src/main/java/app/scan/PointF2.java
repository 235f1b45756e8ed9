/*
 * A mutable float point whose getters and setters can be overridden, as MidPointF does. copyFrom,
 * equals, hashCode and toString all go through the getters, so a subclass that computes its
 * coordinates is compared, hashed and printed by its current values.
 */
package app.scan;

import kotlin.jvm.internal.Intrinsics;

public class PointF2 {
	public float x;
	public float y;

	public PointF2(float f, float f2) {
		this.x = f;
		this.y = f2;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public void setX(float f) {
		this.x = f;
	}

	public void setY(float f) {
		this.y = f;
	}

	public final void copyFrom(PointF2 pointF2) {
		Intrinsics.checkNotNullParameter(pointF2, "p");
		setX(pointF2.getX());
		setY(pointF2.getY());
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return (obj instanceof PointF2) && getX() == ((PointF2) obj).getX() && getY() == ((PointF2) obj).getY();
	}

	public final int hashCode() {
		// Combines the y and x hashes as y + 31 * x, using the same getter values that equals
		// compares.
		return Float.hashCode(getY()) + (Float.hashCode(getX()) * 31);
	}

	public final String toString() {
		return "PointF(x=" + getX() + ", y=" + getY() + ")";
	}
}
