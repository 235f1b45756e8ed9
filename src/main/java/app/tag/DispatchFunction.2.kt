package app.tag

// DispatchFunction's lines that wait for classes of other parts not built yet. This file is a
// holding place on the not-yet-built list: each part moves its lines back, unchanged, into
// DispatchFunction when the class it needs builds, and the file goes once empty.
// - openTarget() else branch (kind 9): app.ui.mine.JoinVipFragment (mine)
// - invoke() kind 11 (FlagLookup, typed Boolean): UserSession.isGooglePlay() (mine), into invoke() before 12;
//   until then FlagLookup falls to the picture-style branch and its Boolean callers fail

import app.ui.mine.JoinVipFragment

// invoke():
        // True unless a user is logged in; then only on a "vivo" device with the flag set
        11 -> !UserSession.hasLoggedInUser() ||
            (AppContext.getChannel().lowercase(Locale.ROOT) == "vivo" && UserSession.isGooglePlay())

// openTarget():
            else -> {
                val fragment = JoinVipFragment.newJoinVipFragment(false)
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
