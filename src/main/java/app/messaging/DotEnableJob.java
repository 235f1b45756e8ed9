/*
 * Applies a configuration command that switches the connection manager's dot mode on for a given
 * duration. A command that is disabled, or whose interval is zero or negative, changes nothing.
 */
package app.messaging;

import app.messaging.logging.Logger;

public final class DotEnableJob extends com.xiaomi.push.service.e1_2 {
    @Override
    public final void b(ConfigCommand configCommand) {
        if (configCommand.enabled) {
            ConnectionManager connectionManager = ConnectionHolder.connectionManager;
            int interval = configCommand.interval;
            if (interval > 0) {
                // Interval is in seconds, capped at seven days
                int min = (int) Math.min(interval * 1000L, 604800000L);
                // Only a new duration, or a manager that is not yet connected, restarts the
                // window, so repeating the same command keeps the original lastTime.
                if (connectionManager.timeout != min || !connectionManager.connected) {
                    connectionManager.connected = true;
                    connectionManager.lastTime = System.currentTimeMillis();
                    connectionManager.timeout = min;
                    StringBuilder builder = androidx.activity.a_2.v("enable dot duration = ", min, " start = ");
                    builder.append(connectionManager.lastTime);
                    Logger.logInfo(builder.toString());
                }
            }
        }
    }
}
