package callbacks

// MultiAnimatorListener's lines that wait for a class of another part not built yet. This file is
// a holding place on the not-yet-built list: the lines go back, unchanged, into
// MultiAnimatorListener (the constructor after the primary one, the calls into the kind-1 branch of
// onAnimationEnd and into onAnimationStart) when app.widget.crop.CropImageView (scan) builds, and
// the file goes once empty.

import app.widget.crop.CropImageView

    /**
     * Crop views always get kind 1, so they receive the rotation start and end callbacks.
     */
    constructor(view: CropImageView) : this(view, 1)

// onAnimationEnd, kind 1:
            (this.payload as CropImageView).onRotateEnd?.invoke()

// onAnimationStart:
        if (this.animatorKind == 1) {
            (this.payload as CropImageView).onRotateStart?.invoke()
        }
