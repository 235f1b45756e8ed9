package callbacks

// OcrToolClickListener's branches that wait for classes not built yet. This file is a holding
// place on the not-yet-built list: each branch goes back, unchanged, into the `when (kind)` of
// OcrToolClickListener.onClick when its class builds, and the file goes once empty.
// - 5 (save to a document): OcrPageSaveJob, which is OcrResultSaveJob here (it waits for the scan
//   part's ScanViewModel and FragmentTags and the doc part's DocFragment); it replaces `5 -> {}`
// - else (the panel toggle): a panel view in OcrResultFragmentBinding, which the layout and the
//   binding factory don't hold (nothing sets a kind above 8)

            5 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout())
                    fragment.lifecycleScope.launch { OcrPageSaveJob(fragment).run(this) }
            }

            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Any other kind toggles the panel between expanded and collapsed.
                    if (fragment.binding.panel.isExpanded()) fragment.binding.panel.collapse() else fragment.binding.panel.expand()
                }
            }
