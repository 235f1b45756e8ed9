package app.export2

// DebouncedItemClickListener's kind 0 (a file-list row tap), which does not compile against the
// FileListAdapter that is built: it has no `selectMode`/`selectedItems` (its members are
// `selectionMode`/`selected`) and its onItemClick takes (View, x, y, item). The adapter's own
// click listener serves the file list.
// On the not-yet-built list.

import app.scan.databinding.FileItemGridDocBinding
import app.scan.databinding.FileItemGridFolderBinding
import app.scan.databinding.FileItemListDocBinding
import app.scan.databinding.FileItemListFolderBinding
import app.ui.file.FileListAdapter
import app.update.OcrItem
import app.update.OcrPageSource

            0 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeSinceLastClick = currentTime - clickTracker.element
                // Updated before the check, so rejected taps also extend the debounce window.
                clickTracker.element = currentTime
                if (timeSinceLastClick > ViewConfiguration.getDoubleTapTimeout().toLong()) {
                    // The position is read at tap time, so it reflects moves made since binding.
                    val position = itemHolder.bindingAdapterPosition
                    val fileAdapter = adapter as FileListAdapter
                    val ocrItem = fileAdapter.getItem(position) as OcrItem

                    // In select mode, only OcrPageSource items toggle, and nothing happens while
                    // selectedItems is null.
                    if (fileAdapter.selectMode) {
                        // Multi-select mode
                        if (ocrItem is OcrPageSource) {
                            val selectedItems = fileAdapter.selectedItems
                            if (selectedItems != null) {
                                val isSelected = selectedItems.contains(ocrItem)
                                if (isSelected) {
                                    selectedItems.remove(ocrItem)
                                } else {
                                    selectedItems.add(ocrItem)
                                }

                                // The checkbox is set directly rather than rebinding the row.
                                // Binding types outside these four are left untouched.
                                val selected = !isSelected
                                when (val b = binding as ViewBinding) {
                                    is FileItemListDocBinding -> b.checkBox.isChecked = selected
                                    is FileItemListFolderBinding -> b.checkBox.isChecked = selected
                                    is FileItemGridDocBinding -> b.checkBox.isChecked = selected
                                    is FileItemGridFolderBinding -> b.checkBox.isChecked = selected
                                }

                                // The listener receives the whole selection after every toggle.
                                fileAdapter.onSelectionChanged?.invoke(selectedItems)
                            }
                        }
                    } else {
                        // Single click
                        fileAdapter.onItemClick?.invoke(ocrItem, position)
                    }
                }
            }
