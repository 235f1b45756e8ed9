/*
 * Coroutine-context element registered under ExceptionHandlerKey for an ImageLoader; exceptions
 * delivered to it are neither logged nor rethrown.
 */
package app.imageloader;

import app.coroutines.cont.AbstractElement;
import app.coroutines.cont.CoroutineContext;
import app.coroutines.core.ExceptionHandlerKey;
import app.coroutines.core.ProviderInterface;

public final class LoaderExceptionHandler extends AbstractElement implements ProviderInterface {
	public final ImageLoader loader;
	
    public LoaderExceptionHandler(ImageLoader loader) {
        super(ExceptionHandlerKey.INSTANCE);
        this.loader = loader;
    }

    @Override
	public final void handleException(CoroutineContext context, Throwable throwable) {
        // Only the loader reference is touched; the throwable is dropped.
        this.loader.getClass();
    }
}
