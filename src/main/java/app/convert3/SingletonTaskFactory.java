/*
 * Stateless StateFactory singleton; each createState call constructs a new AppLauncher instance.
 */
package app.convert3;

public final class SingletonTaskFactory implements StateFactory {
    public static final SingletonTaskFactory INSTANCE = new SingletonTaskFactory();

    @Override
    public final ConvertRepository createState() {
        return new AppLauncher();
    }
}
