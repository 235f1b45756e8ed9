package app.ui.callbacks

// ConvertItemClickListener's kinds 1 (search) and 2 (more: multi-select), unchanged, waiting for
// SearchConvertFragment and SelectConvertFragment (cloud conversion, not built yet). This file is a
// holding place on the not-yet-built list: the branches go back after kind 0 when those screens
// build, and the file goes once empty.

import android.os.Bundle
import app.ui.convert.SearchConvertFragment
import app.ui.convert.SelectConvertFragment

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
        } else {
            val now = SystemClock.elapsedRealtime()
            val gap = now - lastClick.element
            lastClick.element = now
            if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                val tempList = fragment.adapter.items.toMutableList()
                val selectFragment = SelectConvertFragment()
                val bundle = Bundle()
                SelectConvertFragment.pendingItems.addAll(tempList)
                SelectConvertFragment.selectedIndex = -1
                selectFragment.arguments = bundle
                CommonUtils.currentManager().showFragment(selectFragment, 1, arrayOf<String>().toList())
            }
