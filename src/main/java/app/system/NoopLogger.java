package app.system;

import app.kotlin.PushUtils;
import app.util3.BaseBuilder;

public final class NoopLogger implements Logger
{
    public NoopLogger() {
        final q9.r1_2 job = m3.a_2.a();
        final w9.d_2 dispatcher = q9.n0_2.a;
        BaseBuilder.create(job.plus(PushUtils.currentScope()));
        new AndroidLogger();
    }
    
    public final void debug(final String tag, final String msg, final Throwable e) {
    }
    
    public final void error(final String tag, final String msg, final Throwable e, final boolean flag) {
    }
    
    public final void warn(final String tag, final String msg, final Throwable e) {
    }
}
