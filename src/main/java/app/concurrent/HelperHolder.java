/*
 * Keeps one SharedHelper instance, created when the class loads, for the whole process.
 */
package app.concurrent;

import app.shared.SharedHelper;

public abstract class HelperHolder {
   public static final SharedHelper helper = new SharedHelper();
}
