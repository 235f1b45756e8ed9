// Stand-in for the TFLite model runner behind the app's detectors. The models (models/M-LSD_320_tiny_fp32.tflite,
// models/count_*.tflite) are not in the repo and TFLite's native library can't load here. The page-line model
// (a 320×320×4 image in, line centres, scores and a 160×160×4 offset map out) is done by a plain page finder: the
// light sheet is thresholded against the darker desk (Otsu), the largest bright region's extreme points are its
// corners, and its four edges are written as lines in the model's layout. A picture with no page (no contrast, or
// the bright region touching three sides or more) gives no lines. Other models find nothing: their outputs are zeroed.
package app.model

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ModelHolder(private val loader: () -> Any?) {

    /** Runs the model on [inputs] into [outputs]; see the header for what is computed. */
    fun run(inputs: Array<Any?>, outputs: Map<Int, Any?>) {
        for (out in outputs.values) {
            if (out is ByteBuffer) {
                out.clear()
                while (out.hasRemaining()) out.put(0)
                out.rewind()
            }
        }
        val image = inputs.singleOrNull() as? ByteBuffer ?: return
        val (lines, scores, offsets) = listOf(0, 1, 2).map { outputs[it] as? ByteBuffer ?: return }
        if (image.capacity() != 320 * 320 * 16 || offsets.capacity() != 160 * 160 * 16) return
        val corners = pageCorners(image.duplicate().order(ByteOrder.nativeOrder()).apply { rewind() }) ?: return
        val l = lines.duplicate().order(ByteOrder.nativeOrder())
        val s = scores.duplicate().order(ByteOrder.nativeOrder())
        val m = offsets.duplicate().order(ByteOrder.nativeOrder())
        for (i in 0 until 4) {
            // an edge from corner i to the next: its centre on the 160 grid, its ends as offsets from the centre
            val (x1, y1) = corners[i].let { it.first / 2f to it.second / 2f }
            val (x2, y2) = corners[(i + 1) % 4].let { it.first / 2f to it.second / 2f }
            val cx = Math.round((x1 + x2) / 2).coerceIn(0, 159)
            val cy = Math.round((y1 + y2) / 2).coerceIn(0, 159)
            l.putInt(i * 8, cy).putInt(i * 8 + 4, cx)
            s.putFloat(i * 4, 1f)
            val base = (cy * 160 + cx) * 16
            m.putFloat(base, x1 - cx).putFloat(base + 4, y1 - cy).putFloat(base + 8, x2 - cx).putFloat(base + 12, y2 - cy)
        }
    }

    /** The sheet's corners (top-left, top-right, bottom-right, bottom-left) in the 320×320 RGBA float [image], or null. */
    private fun pageCorners(image: ByteBuffer): List<Pair<Int, Int>>? {
        val n = 320 * 320
        val lum = IntArray(n) { Math.round(0.299f * image.float + 0.587f * image.float + 0.114f * image.float).also { image.float } }
        val hist = IntArray(256).also { h -> lum.forEach { h[it.coerceIn(0, 255)]++ } }
        // Otsu's threshold; a picture without two clearly apart levels has no page
        var best = -1.0; var t = 0; var low = 0L; var count = 0L; val total = lum.sumOf { it.toLong() }
        for (v in 0 until 255) {
            count += hist[v]; low += v.toLong() * hist[v]
            if (count == 0L || count == n.toLong()) continue
            val m0 = low.toDouble() / count; val m1 = (total - low).toDouble() / (n - count)
            val between = count.toDouble() * (n - count) * (m1 - m0) * (m1 - m0)
            if (between > best && m1 - m0 > 40) { best = between; t = v }
        }
        if (best < 0) return null
        // the largest 4-connected region brighter than the threshold
        val region = IntArray(n); var largest = 0; var largestSize = 0; val stack = IntArray(n)
        for (start in 0 until n) {
            if (lum[start] <= t || region[start] != 0) continue
            val id = start + 1; var top = 0; var size = 0
            stack[top++] = start; region[start] = id
            while (top > 0) {
                val p = stack[--top]; size++
                val x = p % 320; val y = p / 320
                for (q in intArrayOf(if (x > 0) p - 1 else -1, if (x < 319) p + 1 else -1, p - 320, p + 320)) {
                    if (q in 0 until n && region[q] == 0 && lum[q] > t) { region[q] = id; stack[top++] = q }
                }
            }
            if (size > largestSize) { largestSize = size; largest = id }
        }
        if (largestSize < n / 50) return null
        val pixels = (0 until n).filter { region[it] == largest }
        val keys = listOf<(Int, Int) -> Int>({ x, y -> -x - y }, { x, y -> x - y }, { x, y -> x + y }, { x, y -> y - x })
        val corners = keys.map { key -> pixels.maxBy { key(it % 320, it / 320) }.let { it % 320 to it / 320 } }
        val touches = listOf(pixels.any { it % 320 == 0 }, pixels.any { it < 320 }, pixels.any { it % 320 == 319 }, pixels.any { it >= n - 320 })
        return corners.takeUnless { touches.count { it } >= 3 }
    }
}
