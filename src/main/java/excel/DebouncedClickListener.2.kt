// Holding file (on the not-yet-built list): lines of excel/DebouncedClickListener.kt's else branch
// (save as document), parked unchanged until ShowExportCoroutine builds.
                    fragment.viewModel.exportRequest?.let {
                        fragment.lifecycleScope.launch { showExport(fragment, it) }
                    }
