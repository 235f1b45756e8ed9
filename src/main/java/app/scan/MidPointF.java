/*
 * The coordinates are computed on each read from the owner quad's points at startIndex and
 * endIndex, so the value follows those corners as they move. The inherited x and y fields stay 0.
 */
package app.scan;

// Midpoint between two corners of a quad; read-only, setters are ignored
public final class MidPointF extends PointF2 {
	public final int endIndex;

	public final Quad owner;
	public final int startIndex;

	public MidPointF(Quad quad, int i, int i2) {
		super(0.0f, 0.0f);
		this.owner = quad;
		this.startIndex = i;
		this.endIndex = i2;
	}

	@Override
	public final float getX() {
		Quad quad = this.owner;
		// Corners at x 100 and 300 give a midpoint x of 200.
		return (quad.points[this.startIndex].getX() + quad.points[this.endIndex].getX()) / 2;
	}

	@Override
	public final float getY() {
		Quad quad = this.owner;
		return (quad.points[this.startIndex].getY() + quad.points[this.endIndex].getY()) / 2;
	}

	@Override
	public final void setX(float f) {
	}

	@Override
	public final void setY(float f) {
	}
}
