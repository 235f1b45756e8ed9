package app.ui.home2

// GalleryImportCoroutine's line that waits for the scan part's image-processing screen
// (AppLauncher.createImgProcFragment, app.ui.scan.ImgProcFragment), unchanged. This file is a
// holding place on the not-yet-built list: the line goes back last in galleryImport() when that
// factory builds, and the file goes then.

import app.convert3.AppLauncher

    AppLauncher.createImgProcFragment(0).jump(0)
