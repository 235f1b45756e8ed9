/*
 * Kinds whose text and hash come only from their class's simple name.
 */
package app.serial.context

abstract class ClassNameKind {
    final override fun toString(): String {
        return this::class.simpleName!!
    }

    final override fun hashCode(): Int {
        return toString().hashCode()
    }
}
