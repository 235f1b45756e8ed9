/*
 * Logger whose debug, error and warn methods do nothing; Log2 starts with it. Its constructor
 * builds a coroutine scope on a supervisor job with the default dispatcher, and an AndroidLogger.
 */
package app.system;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class NoopLogger implements Logger
{
    public NoopLogger() {
        final kotlinx.coroutines.CompletableJob job = SupervisorKt.SupervisorJob(null);
        final kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
        new AndroidLogger();
    }
    
    public final void debug(final String tag, final String msg, final Throwable e) {
    }
    
    public final void error(final String tag, final String msg, final Throwable e, final boolean flag) {
    }
    
    public final void warn(final String tag, final String msg, final Throwable e) {
    }
}
