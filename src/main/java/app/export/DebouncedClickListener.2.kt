package app.export

// DebouncedClickListener's branches that wait for a class of another part not built yet. This
// file is a holding place on the not-yet-built list: the branches go back, unchanged, into the
// `when (action)` of DebouncedClickListener.onClick (replacing `5, 7 -> {}`) when
// AppHelper.newConvertFragment (cloud conversion; it stands in AppHelper.2.kt) builds, with
// openFragment read as the navigator's start(fragment, transition, names), and the file goes once
// empty.

            5 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    // The sheet is dismissed before the fragment is opened, in this order.
                    sheet.dismiss()
                    val fragment = AppHelper.newConvertFragment(1)
                    // Opens the fragment with 3 and an empty list; actions 5 and 7 share this
                    // path.
                    CommonUtils.getDefault().openFragment(fragment, 3, arrayOf<String>().toList())
                }
            }
            7 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                    val fragment = AppHelper.newConvertFragment(1)
                    CommonUtils.getDefault().openFragment(fragment, 3, arrayOf<String>().toList())
                }
            }
