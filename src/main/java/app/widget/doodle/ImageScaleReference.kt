/*
 * Reads imageScale from an EditDoodleView when type is 0, otherwise a TextAnnotationView.
 */
package app.widget.doodle

class ImageScaleReference(
  private val view: Any,
  private val type: Int,
) : () -> Any? {
  override fun invoke(): Any? = get()

  fun get() = when(type) {
    0 -> (view as EditDoodleView).imageScale
    else -> (view as TextAnnotationView).imageScale
  }
}
