package app.update;

public interface OcrServiceLocator {
    /**
     * Alias of OcrRepository.INSTANCE. Both names reach the same repository.
     */
    public static final OcrRepository INSTANCE = OcrRepository.INSTANCE;

    /** The root of the file tree (the "<ROOT>" node); the folder shown when none is open. */
    public static final app.helper.FileTree.Folder defaultFolder = new app.helper.FileTree.Folder(app.data.dao.FileNode.ROOT_DIR, null);
}
