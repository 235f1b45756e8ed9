/*
 * Empty final class that declares no fields, constants or methods.
 */
package appx.thirdpart;

public final class R$string {
}
