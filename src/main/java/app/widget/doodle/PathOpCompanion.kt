/*
 * Builds the serializer for the sealed PathStep.PathOp, which encodes and decodes only the MoveTo
 * and QuadTo subclasses, each through its own generated serializer.
 */
package app.widget.doodle

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object PathOpCompanion {
  @OptIn(InternalSerializationApi::class)
  fun serializer(): KSerializer<PathStep.PathOp> =
    SealedClassSerializer(
      "app.widget.doodle.PathStep.PathOp",
      PathStep.PathOp::class,
      arrayOf(PathStep.MoveTo::class, PathStep.QuadTo::class),
      arrayOf(PathStep.MoveTo.serializer(), PathStep.QuadTo.serializer()),
    )
}
