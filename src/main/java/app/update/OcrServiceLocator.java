package app.update;

public interface OcrServiceLocator {
    /**
     * Alias of OcrRepository.INSTANCE. Both names reach the same repository.
     */
    public static final OcrRepository INSTANCE = OcrRepository.INSTANCE;
}
