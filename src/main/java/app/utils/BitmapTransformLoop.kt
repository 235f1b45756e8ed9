package app.utils

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import coil.size.Size as Size2
import coil.transform.Transformation

/**
 * Applies each transformation in turn to the bitmap held in [result]. Every
 * intermediate result is stored back into [result].
 */
internal suspend fun bitmapTransformLoop(
    transformations: List<Transformation>,
    result: Ref.ObjectRef<Bitmap>,
    size: Size2,
) {
    // Order matters because each transformation receives the previous output. An empty list leaves
    // result unchanged.
    for (transformation in transformations) {
        val current = result.element
        result.element = transformation.transform(current, size)
    }
}
