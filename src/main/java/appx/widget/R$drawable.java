/*
 * Empty final class that holds no fields, constants or methods.
 */
package appx.widget;

public final class R$drawable {
}
