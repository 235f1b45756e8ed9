/*
 * Stateless StateFactory singleton; each createState call constructs a new TagRepository instance.
 */
package app.convert3;

public final class SingletonWorkerFactory implements StateFactory {
    public static final SingletonWorkerFactory INSTANCE = new SingletonWorkerFactory();

    @Override
    public final ConvertRepository createState() {
        return new TagRepository();
    }
}
