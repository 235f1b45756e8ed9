package app.tag

// DispatchFunction's lines that wait for classes of other parts not built yet. This file is a
// holding place on the not-yet-built list: each part moves its lines back, unchanged, into
// DispatchFunction when the class it needs builds, and the file goes once empty.
// - imports and openTarget() kinds 1 and 8: app.ui.search.SearchFragment (home: search)
// - openTarget() else branch (kind 9): app.ui.mine.JoinVipFragment (mine)
// - invoke() kind 11 (FlagLookup, typed Boolean): UserSession.isGooglePlay() (mine), into invoke() before 12;
//   until then FlagLookup falls to the picture-style branch and its Boolean callers fail

import app.ui.mine.JoinVipFragment
import app.ui.search.SearchFragment

// invoke():
        // True unless a user is logged in; then only on a "vivo" device with the flag set
        11 -> !UserSession.hasLoggedInUser() ||
            (AppContext.getChannel().lowercase(Locale.ROOT) == "vivo" && UserSession.isGooglePlay())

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
            else -> {
                val fragment = JoinVipFragment.newJoinVipFragment(false)
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
