/*
 * Stateless StateFactory singleton; createState returns a fresh RequestSigner on each call.
 */
package app.convert3;

public final class SingletonStateFactory implements StateFactory {
    public static final SingletonStateFactory INSTANCE = new SingletonStateFactory();

    @Override
    public final ConvertRepository createState() {
        return new RequestSigner();
    }
}
