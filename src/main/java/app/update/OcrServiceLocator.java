package app.update;

public interface OcrServiceLocator {
    /**
     * Alias of OcrRepository.INSTANCE. Both names reach the same repository.
     */
    public static final OcrRepository INSTANCE = OcrRepository.INSTANCE;

    /** The root of the file tree (the "<ROOT>" node); the folder shown when none is open. */
    /** The folder whose children the file list shows (the open folder). */
    static app.helper.FileTree.Folder rootFolder() {
        return INSTANCE.currentFolder();
    }

    public static final app.helper.FileTree.Folder defaultFolder = new app.helper.FileTree.Folder(app.data.dao.FileNode.ROOT_DIR, null);
}
