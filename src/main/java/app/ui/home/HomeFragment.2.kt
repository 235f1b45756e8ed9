package app.ui.home

// HomeFragment's lines that wait for app.ui.scan.ScanViewModel (scan), unchanged. This file is a
// holding place on the not-yet-built list: the lines go back into HomeFragment (the property after
// homeViewModelLazy) when ScanViewModel builds, and the file goes once empty.

import androidx.fragment.app.activityViewModels
import app.ui.scan.ScanViewModel

    val scanViewModelLazy: Lazy<ScanViewModel> = activityViewModels<ScanViewModel>()
