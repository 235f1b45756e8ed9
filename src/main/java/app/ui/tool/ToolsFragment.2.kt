package app.ui.tool

// ToolsFragment's lines that wait for app.ui.scan.ScanViewModel (scan), unchanged. This file is a
// holding place on the not-yet-built list: the lines go back into ToolsFragment (first in the
// class) when ScanViewModel builds, and the file goes once empty.

import androidx.fragment.app.activityViewModels
import app.ui.scan.ScanViewModel

    private val scanViewModel: ScanViewModel by activityViewModels()

