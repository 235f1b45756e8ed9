/*
 * Implements ConvertRepository without adding any fields or methods of its own.
 */
package app.convert3;

public final class EmptyWorker implements ConvertRepository {
}
