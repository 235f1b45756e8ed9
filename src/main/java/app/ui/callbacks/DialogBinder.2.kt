package app.ui.callbacks

// DialogBinder's branches that wait for screens not built yet (cloud conversion), unchanged. This
// file is a holding place on the not-yet-built list: the rename branch (2) goes back into
// onBindingReady's `when (type)` when OpenOffceFragment builds, the open-failure branch (1) into
// bindFolderAuth's `when (type)` when ConvertSelectImageFragment builds, and the file goes once
// empty.

            2 -> { // Rename Dialog
                binding as ConvertEditNameDialogBinding
                val B = binding
                val parent = fragment as OpenOffceFragment
                // The path can be null here, since both fileData and data are nullable.
                val currentFileName = FileScanUtil.nameOf(parent.fileData?.data?.path)

                B.e.background = FileItemFactory.roundedBackground(
                    Color.WHITE, 0, 0, DimenUtils.dpToPx(24f)
                )

                B.b.background = FileItemFactory.roundedBackground(
                    parent.requireContext().getColor(R.color.backgroundGray),
                    0, 0, DimenUtils.dpToPx(8f)
                )

                B.f.background = FileItemFactory.roundedBackground(
                    parent.requireContext().getColor(R.color.primary), 0, 0, DimenUtils.dpToPx(8f)
                )

                // EditText with primary color border
                val editText = B.d
                editText.background = FileItemFactory.roundedBackground(
                    0, parent.requireContext().getColor(R.color.primary),
                    DimenUtils.dpToPx(1f), DimenUtils.dpToPx(12f)
                )
                // The current name fills both text and hint. It is set before the watcher is
                // attached, so it is not seen as an edit.
                editText.setText(currentFileName)
                editText.hint = currentFileName
                editText.addTextChangedListener(CountEditState(1, B, parent))
                editText.post(EditNameDialogRunnable(B, 0))
                // Variant 0 runs on the next pass of the main loop, variant 1 about 200 ms later.
                editText.postDelayed(EditNameDialogRunnable(B, 1), 200)

                B.b.setOnClickListener(ConvertActionClickListener(Ref.LongRef(), B.b, parent, 3))
                B.f.setOnClickListener(DebouncedClickListener(Ref.LongRef(), B.f, B, parent, 6))
            }

            1 -> {
                // Load failure dialog
                binding.e.background = FileItemFactory.roundedBackground(
                    -1, 0, 0, DimenUtils.dpToPx(24f)
                )
                binding.g.text = m_2.s(R.string.hint)
                binding.c.text = m_2.s(R.string.cvt_open_file_fail)
                // Hide the two default buttons
                binding.b.visibility = View.GONE
                binding.d.visibility = View.GONE
                // Show single 'Return' button
                binding.f.text = m_2.s(R.string.cvt_return)
                val f = binding.f
                val f2 = fragment as ConvertSelectImageFragment
                f.setOnClickListener(ThrottledClickListener(Ref.LongRef(), f, f2, 3))
            }

