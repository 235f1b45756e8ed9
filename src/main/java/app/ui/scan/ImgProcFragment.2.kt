// Holding file (not built): ImgProcFragment.ComposeContent's body, which needs the page screen's
// composables (app.ui.scan2.ImgProcScreen over ImgProcLayout, ImgProcPager, app.crop.CropImage and
// app.widget.crop.CropImageView). It goes back as ComposeContent's body (import app.ui.scan2.ImgProcScreen).
package app.ui.scan

        ImgProcScreen(state)

// ---- ImgProcFragment2.ComposeContent's body
        ImgProcScreen(state = state)
