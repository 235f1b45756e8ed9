/*
 * Holds a four-corner outline inside a width × height frame as an array of points that can be set
 * from, or flattened to, an interleaved x,y float array. scaleTo relies on that round trip: it
 * flattens the points, maps them through an Android scale Matrix, and writes them back while the
 * frame size is updated. Equality covers the frame size and the first four points.
 */
package app.scan

import android.graphics.Matrix
import kotlin.math.abs

class Quad(var width: Int, var height: Int, @JvmField val points: Array<PointF2>) {

	constructor(width: Int, height: Int) : this(width, height, Array(4) { PointF2(0f, 0f) })

	companion object {
		/** The quad over the whole width × height frame: (0,0), (w,0), (w,h), (0,h). */
		@JvmStatic
		fun defaultQuad(width: Int, height: Int): Quad = Quad(width, height).apply {
			setPoints(floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat()))
		}
	}

	/**
	 * Replaces each slot with a new point and leaves the whole array unchanged when fs holds fewer
	 * than two floats per point; any extra floats are ignored.
	 */
	fun setPoints(fs: FloatArray) {
		if (fs.size < points.size * 2) return
		for (i in points.indices) points[i] = PointF2(fs[i * 2], fs[i * 2 + 1])
	}

	fun isAllZero(): Boolean {
		for (xy in points) if (xy.x != 0f || xy.y != 0f) return false
		return true
	}

	fun isAxisAligned(): Boolean {
		// Destructuring reads only the first four points.
		val (p0, p1, p2, p3) = points
		return p0.x == 0f && p0.y == 0f &&
				p1.x == width.toFloat() && p1.y == 0f &&
				p2.x == width.toFloat() && p2.y == height.toFloat() &&
				p3.x == 0f && p3.y == height.toFloat()
	}

	// One entry per edge, given by its two corner indices.
	val edges = arrayOf(
		MidPointF(this, 0, 3),
		MidPointF(this, 0, 1),
		MidPointF(this, 1, 2),
		MidPointF(this, 2, 3),
	)

	/**
	 * Checks the width of the top edge (corners 0 and 1) and the height of the left edge (corners
	 * 0 and 3). For the default quad of a 100 × 50 frame, 100 and 50 both exceed 20, so the result
	 * is true.
	 */
	fun isLargeEnough(): Boolean = !isAllZero() && abs(points[0].x - points[1].x) > 20 && abs(points[0].y - points[3].y) > 20

	fun scaleTo(w: Int, h: Int) {
		// Returns without changes for a zero or negative size on either side, or when the size
		// stays the same.
		if (w <= 0 || h <= 0 || width <= 0 || height <= 0 || w == width && h == height) return
		// Example: going from 100 × 50 to 200 × 25 gives sx = 2 and sy = 0.5, so the corner (100,
		// 50) becomes (200, 25).
		val sx = w.toFloat() / width
		val sy = h.toFloat() / height
		if (sx == 1f && sy == 1f) return

		width = w
		height = h

		val m = Matrix().apply { setScale(sx, sy) }
		// Eight floats hold four corners, which is exactly the minimum that setPoints accepts for
		// a four-point quad.
		val arr = FloatArray(8)

		m.mapPoints(/* dst = */arr, /* src = */toFloatArray())
		setPoints(arr)
	}


	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as Quad
		if (width != other.width) return false
		if (height != other.height) return false
		if (points[0] != other.points[0]) return false
		if (points[1] != other.points[1]) return false
		if (points[2] != other.points[2]) return false
		return points[3] == other.points[3]
	}

	fun toFloatArray(): FloatArray {
		val arr = FloatArray(points.size * 2)
		for (i in points.indices) {
			val point = points[i]
			arr[i * 2] = point.x
			arr[i * 2 + 1] = point.y
		}
		return arr
	}

	/**
	 * Only the points are hashed, so quads that are equal, and therefore have equal points, always
	 * get the same hash.
	 */
	override fun hashCode(): Int {
		var result = points[0].hashCode()
		result = 31 * result + points[1].hashCode()
		result = 31 * result + points[2].hashCode()
		result = 31 * result + points[3].hashCode()
		return result
	}

	override fun toString(): String {
		val b = StringBuilder("Quad[w $width h $height, ")
		for (p in points) b.append("(${p.x}, ${p.y}), ")
		// Removes the trailing ", " left after the last point.
		b.deleteCharAt(b.lastIndex)
		b.deleteCharAt(b.lastIndex)
		return b.append("]").toString()
	}
}
