/*
 * Stateless StateFactory singleton whose createState builds a new UpdateRepository on every call.
 */
package app.convert3;

public final class SingletonLoaderFactory implements StateFactory {
    public static final SingletonLoaderFactory INSTANCE = new SingletonLoaderFactory();

    @Override
    public final ConvertRepository createState() {
        return new UpdateRepository();
    }
}
