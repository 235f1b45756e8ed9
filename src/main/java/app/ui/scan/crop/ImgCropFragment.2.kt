// Holding file (not built): ImgCropFragment.ComposeContent's body, which needs the crop screen's
// composables (app.kotlin.PushUtils.ImgCropScreen in PushUtils.2.kt, over app.crop.CropComposeKt and
// app.widget.crop.CropImageView). It goes back as ComposeContent's body (import app.kotlin.PushUtils).
package app.ui.scan.crop

        PushUtils.ImgCropScreen(state)
