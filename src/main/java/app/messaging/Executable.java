/*
 * A single no-argument action, run by calling execute for no result.
 */
package app.messaging;

public interface Executable {

    void execute();
}
