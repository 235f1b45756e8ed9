/*
 * Crops a bitmap to a quadrilateral as a Coil transformation: SKIP and FULL pass the bitmap
 * through, AUTO detects corners on the main dispatcher, and a given Quad is used as is. The quad
 * is first scaled from its own width and height to the bitmap's size. The native crop then fills a
 * new bitmap whose size comes from the quad's edge lengths.
 */
package app.helper.scan

import android.graphics.Bitmap
import android.graphics.Matrix
import app.scan.CornerDetector
import app.scan.Quad
import app.scan.CornerDetector.distance
import app.system.Log2
import appx.CApi
import coil.size.Size
import coil.transform.Transformation
import app.crop.model.CropAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropOperation(
    val crop: Any
) : Transformation {
    /**
     * Each crop value gets its own key, so Coil caches different crops apart.
     */
    override val cacheKey: String = "CropOp_" + CropAction.describe(crop)

    override suspend fun transform(input: Bitmap, sz: Size): Bitmap {
        when (crop) {
            CropAction.SKIP, CropAction.FULL -> return input
        }
        val points = if (crop == CropAction.AUTO) {
            // 自动检测四个角点
            withContext(Dispatchers.Main) {
                CornerDetector.detectCorners(input)
            }
        } else {
            crop as? Quad ?: return input
        }

        // A missing, all-zero or axis-aligned quad leaves the bitmap unchanged.
        if (points == null || points.isAllZero() || points.isAxisAligned()) {
            return input
        }
        // 执行裁切逻辑
        return points.applyCrop(input)
    }

    private fun Quad.applyCrop(bitmap: Bitmap): Bitmap {
        val input = bitmap
        var quad = this
        if (width != 0 && height != 0) {
            // Example: a quad set for 1000x750 on a 2000x1500 bitmap gives scale 2, moving
            // (100,50) to (200,100).
            val scaleX = input.width.toFloat() / width
            val scaleY = input.height.toFloat() / height
            // 缩放逻辑：仅在尺寸与图片不一致时触发
            if (scaleX != 1.0f || scaleY != 1.0f) {
                // 执行缩放
                val srcPts = this.toFloatArray()
                val dstPts = FloatArray(8)
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                // 将原始坐标点经矩阵变换，结果填入 dstPts
                matrix.mapPoints(dstPts, srcPts)
                // 以图片尺寸新建 Quad，并设置映射后的坐标
                quad = Quad(input.width, input.height)
                quad.setPoints(dstPts)
            }
        }
        val points = quad.points
        // Output size averages opposite edges: edges 0-1 and 3-2 of 400 and 600 give w 500,
        // truncated by toInt.
        val w = (distance(points[0], points[1]) + distance(points[3], points[2])) / 2f
        val h = (distance(points[0], points[3]) + distance(points[1], points[2])) / 2f

        if (w > 0 && h > 0) {
            val dst = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
            // 底层裁切，失败时只记录日志
            try {
                CApi.imageCrop(input, quad.toFloatArray(), dst)
            } catch (e: Exception) {
                Log2.logError("", "", e, false, 3)
            }
            return dst
        }

        return input
    }

}
