/*
 * One-method factory contract that yields a ConvertRepository from createState.
 */
package app.convert3;

public interface StateFactory {
    ConvertRepository createState();
}
