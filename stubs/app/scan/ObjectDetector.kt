// Stand-in for app/scan/ObjectDetector.java (which stays out of the build): the TFLite count models
// (models/count_*.tflite) are not in the repo and TFLite's native library can't load here. This one
// counts the objects with a plain threshold-and-blob pass over the picture: gray levels split by
// Otsu's threshold, the side unlike the image border taken as the objects, 4-connected blobs of at
// least a few pixels each counted once. Boxes come back in the bitmap's pixels, in reading order.
package app.scan

import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

object ObjectDetector {

    @JvmStatic
    fun detect(bitmap: Bitmap, classIndex: Int): ArrayList<Detection> {
        val width = bitmap.width
        val height = bitmap.height
        val result = ArrayList<Detection>()
        if (width <= 0 || height <= 0) return result
        // Work on a copy at most 256 px on its longer side.
        val scale = min(1f, 256f / max(width, height))
        val w = max(1, (width * scale).toInt())
        val h = max(1, (height * scale).toInt())
        val small = if (w == width && h == height) bitmap else Bitmap.createScaledBitmap(bitmap, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val gray = IntArray(w * h) {
            val p = pixels[it]
            (((p shr 16) and 255) * 299 + ((p shr 8) and 255) * 587 + (p and 255) * 114) / 1000
        }
        val threshold = otsu(gray)
        var borderSum = 0L
        var borderCount = 0
        for (x in 0 until w) { borderSum += gray[x] + gray[(h - 1) * w + x]; borderCount += 2 }
        for (y in 0 until h) { borderSum += gray[y * w] + gray[y * w + w - 1]; borderCount += 2 }
        val darkObjects = borderSum / borderCount > threshold
        val fg = BooleanArray(w * h) { if (darkObjects) gray[it] <= threshold else gray[it] > threshold }

        val minArea = max(4, w * h / 2000)
        val label = IntArray(w * h)
        val queue = IntArray(w * h)
        var next = 0
        for (start in 0 until w * h) {
            if (!fg[start] || label[start] != 0) continue
            next++
            var head = 0
            var tail = 0
            queue[tail++] = start
            label[start] = next
            var minX = w; var minY = h; var maxX = -1; var maxY = -1
            while (head < tail) {
                val i = queue[head++]
                val x = i % w
                val y = i / w
                minX = min(minX, x); maxX = max(maxX, x); minY = min(minY, y); maxY = max(maxY, y)
                if (x > 0 && fg[i - 1] && label[i - 1] == 0) { label[i - 1] = next; queue[tail++] = i - 1 }
                if (x < w - 1 && fg[i + 1] && label[i + 1] == 0) { label[i + 1] = next; queue[tail++] = i + 1 }
                if (y > 0 && fg[i - w] && label[i - w] == 0) { label[i - w] = next; queue[tail++] = i - w }
                if (y < h - 1 && fg[i + w] && label[i + w] == 0) { label[i + w] = next; queue[tail++] = i + w }
            }
            // Specks and a region as large as half the picture are no objects.
            if (tail < minArea || tail > w * h / 2) continue
            val box = RectF(minX / scale, minY / scale, (maxX + 1) / scale, (maxY + 1) / scale)
            box.intersect(0f, 0f, width.toFloat(), height.toFloat())
            result.add(Detection(1f, 1f, width, height, box))
        }
        result.sortWith(compareBy<Detection>({ it.box.top }, { it.box.left }))
        return result
    }

    private fun otsu(gray: IntArray): Int {
        val hist = IntArray(256)
        for (g in gray) hist[g]++
        val total = gray.size
        var sum = 0.0
        for (i in 0 until 256) sum += i.toDouble() * hist[i]
        var sumB = 0.0
        var wB = 0
        var best = 0.0
        var threshold = 127
        for (t in 0 until 256) {
            wB += hist[t]
            if (wB == 0) continue
            val wF = total - wB
            if (wF == 0) break
            sumB += t.toDouble() * hist[t]
            val mB = sumB / wB
            val mF = (sum - sumB) / wF
            val between = wB.toDouble() * wF * (mB - mF) * (mB - mF)
            if (between > best) { best = between; threshold = t }
        }
        return threshold
    }
}
