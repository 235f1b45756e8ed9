package app.ui.search;

// SearchViewModel's lines that wait for classes of other parts not built yet, unchanged. This file
// is a holding place on the not-yet-built list: each line goes back into open() (inside its
// branch) when its class builds, and the file goes once empty.
// - node.type == 1: CommonUtils.newFileListFragment (files: FileListFragment)
// - node.type >= 10: AppHelper.newDocFragment (in AppHelper.2.kt: doc's DocFragment)

import app.export.FragmentTransitionManager;
import app.ui.helper.AppHelper;
import app.util5.CommonUtils;
import java.util.Collections;

            FragmentTransitionManager.getDefault().start(CommonUtils.newFileListFragment(node.id, false), 2, Collections.emptyList());
            FragmentTransitionManager.getDefault().start(AppHelper.Companion.newDocFragment(node.id), 2, Collections.emptyList());
