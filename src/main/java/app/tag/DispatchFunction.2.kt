package app.tag

// DispatchFunction's lines that wait for classes of other parts not built yet. This file is a
// holding place on the not-yet-built list: each part moves its lines back, unchanged, into
// DispatchFunction (and drops its kinds from the branch that holds the parked kinds there) when the
// class it needs builds, and the file goes once empty.
// - imports and openTarget() kinds 1 and 8: app.ui.search.SearchFragment (home: search)

import app.ui.search.SearchFragment

// openTarget():
            1 -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                // -1 is passed as the id for both search entries, kinds 1 and 8.
                bundle.putLong(SearchFragment.KEY_ID, -1L)
                fragment.arguments = bundle
                FragmentTransitionManager.getDefault().start(fragment, 1, arrayOf<String>().toList())
            }
// (after kind 2)
            8 -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putLong(SearchFragment.KEY_ID, -1L)
                fragment.arguments = bundle
                // Same as kind 1 except for the second argument to present().
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
