package app.ui.callbacks

// DialogBinder's branches that wait for screens not built yet (cloud conversion), unchanged. This
// file is a holding place on the not-yet-built list: the open-failure branch (1) goes back into
// bindFolderAuth's `when (type)` when ConvertSelectImageFragment builds, and the file goes once
// empty.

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

