package app.export2

// DebouncedItemClickListener's branches that wait for classes of other parts not built yet. This
// file is a holding place on the not-yet-built list: the branches go back, unchanged, into the
// `when (clickType)` of DebouncedItemClickListener.onClick (replacing `0 -> {}`), with their
// imports, when their classes build, and the file goes once empty.
// - 0: the file list (app.ui.file.FileListAdapter, app.update.OcrItem/OcrPageSource; files)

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
