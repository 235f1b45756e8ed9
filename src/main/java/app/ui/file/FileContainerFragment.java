/*
 * Hosts the file screens as child fragments inside a full-size frame built in code. On a fresh
 * creation onCreate swaps any existing children for a file list of the default playlist. On every
 * creation it also registers a transition manager tied to this fragment's lifecycle and starts
 * loading that playlist's folder in the background. onCreateView supplies the container that the
 * child transaction targets, so the two ids must stay the same.
 */
package app.ui.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.ContainerFragment;
import app.ui.NavigatorBindObserver;

import com.norvetor.scanner.R;

import app.util5.CommonUtils;

import app.export.FragmentTransitionManager;

import app.messaging.StatsReporter;

import app.update.DefaultPlaylist;
import app.update.FolderTreeLoader;
import app.update.OcrRepository;
import app.update.OcrServiceLocator;

import app.util3.CoroutineLauncher;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class FileContainerFragment extends ContainerFragment {

    public FileContainerFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a fresh creation; on restore the child fragment manager brings back
        // its own children, so adding the list again would duplicate it.
        if (bundle == null) {
            DefaultPlaylist initialPlaylist = OcrRepository.DEFAULT_PLAYLIST;
            FileListFragment fragment = CommonUtils.newFileListFragment(initialPlaylist.getId(), true);
            // Replace any existing child fragments with the file list.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment existing : fragments) {
                transaction.remove(existing);
            }
            // commitNow runs the removals and the add synchronously, so the file list, tagged with
            // its class name, is registered before onCreate continues.
            transaction.add(R.id.fragment_container, fragment, FileListFragment.class.getName()).commitNow();
        }
        // Register a transition manager bound to this fragment's lifecycle.
        ArrayList instances = FragmentTransitionManager.instances;
        // Each manager is numbered with the list size before it is appended, so the first gets 0,
        // the second 1, and so on; this code never removes entries from the static list.
        FragmentTransitionManager fragmentTransitionManager = new FragmentTransitionManager(instances.size());
        fragmentTransitionManager.scope = LifecycleOwnerKt.getLifecycleScope(this);
        getLifecycle().addObserver(new NavigatorBindObserver(fragmentTransitionManager, this));
        instances.add(fragmentTransitionManager);
        // listener is one static slot, so the most recently created container's manager replaces
        // any earlier one.
        StatsReporter.listener = fragmentTransitionManager;
        // Open the initial playlist's default folder in the background.
        OcrRepository ocrRepository = OcrServiceLocator.INSTANCE;
        DefaultPlaylist playlist = OcrRepository.DEFAULT_PLAYLIST;
        long folderId = playlist.getId();
        FolderTreeLoader folderTreeLoader = ocrRepository.cache;
        Function2<CoroutineScope, Continuation<Object>, Object> folderOpenJob = (scope, continuation) -> folderTreeLoader.loadFolder(folderId, continuation);
        // The job runs in FolderTreeLoader's own scope rather than this fragment's lifecycleScope,
        // so leaving the fragment does not cancel the folder load.
        CoroutineLauncher.launch(FolderTreeLoader.Companion.getScope(), null, 0, folderOpenJob, 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FrameLayout frameLayout = new FrameLayout(requireContext());
        frameLayout.setId(R.id.fragment_container);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for width and height, so the container fills
        // its parent.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return frameLayout;
    }
}
