// Stand-in for the TFLite model runner behind the app's detectors. The models (models/M-LSD_320_tiny_fp32.tflite,
// models/count_*.tflite) are not in the repo and TFLite's native library can't load here, so this model finds
// nothing: run() leaves every output zeroed, and the callers' fallbacks run (no lines → the full-image quad).
package app.model

import java.nio.ByteBuffer

class ModelHolder(private val loader: () -> Any?) {

    /** Runs the model on [inputs]; the outputs are cleared to zeros, as for an image with nothing in it. */
    fun run(inputs: Array<Any?>, outputs: Map<Int, Any?>) {
        for (out in outputs.values) {
            if (out is ByteBuffer) {
                out.clear()
                while (out.hasRemaining()) out.put(0)
                out.rewind()
            }
        }
    }
}
