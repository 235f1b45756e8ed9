package app.ui.callbacks

// ConvertItemClickListener's kind 1 (search), unchanged, waiting for SearchConvertFragment (cloud
// conversion, not built yet). This file is a holding place on the not-yet-built list: the branch
// goes back in place of kind 1 when that screen builds, and the file goes once empty.

import android.os.Bundle
import app.ui.convert.SearchConvertFragment

        } else if (kind == 1) {
            val now = SystemClock.elapsedRealtime()
            val gap = now - lastClick.element
            lastClick.element = now
            if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                val tempList = fragment.adapter.items.toMutableList()
                val startCount = fragment.selectedCount
                val searchFragment = SearchConvertFragment()
                val bundle = Bundle()
                // The copy is appended to the static list, not assigned. Entries already there
                // stay ahead of these items.
                SearchConvertFragment.pendingItems.addAll(tempList)
                SearchConvertFragment.startCount = startCount
                searchFragment.arguments = bundle
                CommonUtils.currentManager().showFragment(searchFragment, 3, arrayOf<String>().toList())
            }
