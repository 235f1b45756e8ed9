package callbacks

// OcrToolClickListener's branch that waits for a view not built yet. This file is a holding
// place on the not-yet-built list: the branch goes back, unchanged, into the `when (kind)` of
// OcrToolClickListener.onClick when its class builds, and the file goes once empty.
// - else (the panel toggle): a panel view in OcrResultFragmentBinding, which the layout and the
//   binding factory don't hold (nothing sets a kind above 8)

            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Any other kind toggles the panel between expanded and collapsed.
                    if (fragment.binding.panel.isExpanded()) fragment.binding.panel.collapse() else fragment.binding.panel.expand()
                }
            }
