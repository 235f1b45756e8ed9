package app.ui.home2

// GalleryImportCoroutine's lines that wait for classes of the scan part not built yet, unchanged.
// This file is a holding place on the not-yet-built list: the lines go back into galleryImport()
// (the view model first in the function, the rest after the empty-selection return) when
// app.ui.scan.ScanViewModel, app.ui.scan2.CountRecordParams/FragmentTags,
// AppLauncher.createImgProcFragment and String.toScanSource().prepareScanTarget() (scan) build.

import androidx.fragment.app.activityViewModels
import app.convert3.AppLauncher
import app.ui.scan.ScanViewModel
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags

    // The activity's scan view model, the one the camera and image-processing screens share.
    val scanViewModel: ScanViewModel by activityViewModels()

    // Paths that yield no scan target are dropped, so scanTargets can be shorter than the
    // selection, or empty.
    val scanTargets = localMedia
        .mapNotNull { it.availablePath.toScanSource().prepareScanTarget() }
        .toCollection(mutableListOf())

    val params = CountRecordParams(0, 0, FragmentTags.GALLERY, fromAlbum = true)
    // The document is initialised before its pages are set.
    scanViewModel.initDocument(params)
    scanViewModel.setPages(scanTargets)
    AppLauncher.createImgProcFragment(0).jump(0)
