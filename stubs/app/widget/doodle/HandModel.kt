// Stand-in for the TFLite model-file loader (part of the model stand-in, see app.model.ModelHolder): the model
// files are not in the repo, so this gives the asset's bytes when the asset exists and null otherwise.
package app.widget.doodle

import android.content.Context
import java.nio.ByteBuffer

object HandModel {
    fun getModel(context: Context, path: String): ByteBuffer? =
        runCatching { context.assets.open(path).use { ByteBuffer.wrap(it.readBytes()) } }.getOrNull()
}
