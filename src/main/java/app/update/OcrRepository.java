/*
 * Singleton front for one FolderTreeLoader: reading the current folder, loading a folder and
 * observing changes all go to that loader. observe launches a StartedLifecycleCollector in the
 * owner's lifecycle scope, so collection is cancelled together with that scope when the owner is
 * destroyed.
 */
package app.update;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class OcrRepository implements OcrServiceLocator {
    public static final OcrRepository INSTANCE = new OcrRepository();
    public static final DefaultPlaylist DEFAULT_PLAYLIST = DefaultPlaylist.INSTANCE_LIST;
    public final FolderTreeLoader cache = new FolderTreeLoader();

    /** The folder the file list shows: the last one opened (FolderTreeLoader.currentFolder). */
    public final app.helper.FileTree.Folder currentFolder() {
        return this.cache.getCurrentFolder();
    }

    /**
     * Makes the same getCurrentFolder call as currentFolder and returns that folder typed as an
     * OcrTaskSource.
     */
    public final OcrTaskSource getTaskSource() {
        return this.cache.getCurrentFolder();
    }

    public final Object loadFolder(long folderId, Continuation completion) {
        return this.cache.loadFolder(folderId, completion);
    }

    public final void observe(LifecycleOwner owner, Function1 callback) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        FolderTreeLoader folderTreeLoader = this.cache;
        // getClass only dereferences the loader; its result is unused.
        folderTreeLoader.getClass();
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, 0, new StartedLifecycleCollector(owner, folderTreeLoader, callback), 3);
    }
}
