package app.ui.home2

// HomeGridLambda's lines that wait for classes of other parts not built yet, unchanged. This file
// is a holding place on the not-yet-built list: each line goes back into HomeGridLambda when its
// class builds, and the file goes once empty.
// - invoke(p1)'s crop form (else branch): app.widget.crop.CropImageView (scan)

import app.widget.crop.CropImageView

// invoke(p1), else:
                val view = p1 as CropImageView
                view.setComposeRequestDisallowInterceptTouchEvent(target as RequestDisallowInterceptTouchEvent)
                view.setCropState(value)
                view.setOnCropChange(callback as (Any?) -> Unit)
