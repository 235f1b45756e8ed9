/*
 * Declares an empty final class in the base package with no members.
 */
package appx.base;

public final class R$layout {
}
