// Stand-in: the progress drawable of the Material library copy in app/progress (left out of the build; the
// drawable itself is a library internal that no served package exposes). Only the member that
// app.dialog.AnimatedProperty reads and writes.
package app.progress.animation

import android.graphics.drawable.Drawable

abstract class ProgressDrawable : Drawable() {
    var progress = 0f
}
