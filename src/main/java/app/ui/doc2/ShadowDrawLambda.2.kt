package app.ui.doc2

// ShadowDrawLambda's member that waits for a class not built yet. This file is a holding place on
// the not-yet-built list: the member goes back, unchanged, into the class when
// app.widget.crop.CropImageView (scan: crop) builds. Nothing calls it yet.

import app.widget.crop.CropImageView

    /**
     * `radius.value` is passed as a raw number, not converted to pixels. Only kind 2 passes true;
     * kind 3 and all others pass false.
     */
    fun applyRadius(view: CropImageView) {
        when (kind) {
            2 -> view.rotateImage(radius.value, true)
            3 -> view.rotateImage(radius.value, false)
            else -> view.rotateImage(radius.value, false)
        }
    }
