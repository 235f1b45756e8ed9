package app.ui.callbacks

// ConvertItemClickAction's second kind (a long press opens the multi-select at the row), unchanged,
// waiting for SelectConvertFragment (cloud conversion, not built yet). This file is a holding place
// on the not-yet-built list: the line goes back in place of `else -> Unit` and the member into the
// class when SelectConvertFragment builds, and the file goes once empty.

import android.os.Bundle
import app.ui.convert.SelectConvertFragment
import app.util5.CommonUtils

        else -> this.fragment.navigateToRow(index)

    private fun ConvertFileFragment.navigateToRow(index: Int) {
        // The adapter's current list is copied, so later list submissions don't change what is
        // handed over.
        val paths = ArrayList(adapter.currentList)
        val args = SelectConvertFragment()
        val bundle = Bundle()
        // The selection screen reads the items and the clicked position from shared state
        SelectConvertFragment.convertItems.addAll(paths)
        SelectConvertFragment.currentIndex = index
        args.arguments = bundle
        CommonUtils.getDefault().showFragment(
            args, 1, arrayOf<String>().toList()
        )
    }
