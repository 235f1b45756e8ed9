// Holding file (on the not-yet-built list): branches 5 and 7 of app.export.DebouncedClickListener,
// which open the conversion records. They wait for AppHelper.newConvertFragment
// (ConvertFileFragment, cloud-conversion part) and the navigator's openFragment.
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
