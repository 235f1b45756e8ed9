package app.doc.export

// DocPageActionLambda's lines that wait for classes not built yet. This file is a holding place on
// the not-yet-built list: the lines go back, unchanged, into invoke's action 3 (the page viewer's
// bottom menu) when their classes build, and the file goes once empty.
// - crop 70, erase 160: DocPageCropFragment (doc, not written yet), PageActionCoroutine (special modes: erase; exists nowhere)
// - OCR 50: app.doc.export DoubleTapClickListener/OcrResultOpener and DocPageRecognizeDialogBinding (not built yet)

import app.scan.databinding.DocPageRecognizeDialogBinding

                if (menuId == 70) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = DocPageCropCoroutine(pair, fragment))
                } else if (menuId == 160) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = PageActionCoroutine(pair, fragment))
                
} else if (menuId == 50) {
                    val currentPage = fragment.state.pager.currentPage
                    val pages = fragment.state.snapshotItems()
                    val pair = fragment.state.snapshotItems()[currentPage]
                    val docId = fragment.viewModel.currentId
                    // More than one page shows a choice sheet. A single page opens the OCR result
                    // directly.
                    if (pages.size > 1) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // Called before the new sheet is stored in activityDialogs under the
                            // same activity key.
                            dismissDialog(activity)
                            val dialogs = activityDialogs
                            val context = fragment.requireContext()
                            val binding = DocPageRecognizeDialogBinding.inflate(LayoutInflater.from(context))
                            val sheet = BottomSheet(context, false)
                            sheet.contentView = binding.root
                            val recognizeBtn = binding.option1
                            // Both options use the same listener class; the last argument, 0 or 1,
                            // selects its behaviour. pages and currentPage are captured as they
                            // were when the menu was tapped.
                            recognizeBtn.setOnClickListener(
                                DoubleTapClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    recognizeBtn,
                                    sheet,
                                    fragment,
                                    docId,
                                    pair,
                                    pages,
                                    currentPage,
                                    0
                                )
                            )

                            val arrangeBtn = binding.option2
                            arrangeBtn.setOnClickListener(
                                DoubleTapClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    arrangeBtn,
                                    sheet,
                                    fragment,
                                    docId,
                                    pair,
                                    pages,
                                    currentPage,
                                    1
                                )
                            )

                            val cancelBtn = binding.cancel
                            cancelBtn.setOnClickListener(
                                DebouncedClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    cancelBtn,
                                    sheet,
                                    1
                                )
                            )
                            sheet.show()
                            // Registered only after show(), keyed by activity.
                            dialogs[activity] = sheet
                            androidx.fragment.app.i_2.v(activity, activity.lifecycle)
                        }
                    } else {
                        fragment.lifecycleScope.launch(
                            block = OcrResultOpener(
                                fragment,
                                pair,
                                docId,
                                pages,
                                currentPage
                            )
                        )
                    }
