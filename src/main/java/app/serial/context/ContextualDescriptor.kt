/*
 * Wraps a descriptor together with a class and delegates every member to it except the name,
 * equality, hash and text, so one descriptor can be told apart per class.
 */
package app.serial.context

import kotlin.reflect.KClass

internal class ContextualDescriptor(
    private val original: BaseDescriptor,
    private val kClass: KClass<*>
) : Descriptor by original {
    /**
     * For example, name "Foo" with class Bar gives "Foo<Bar>".
     */
    override val serialName: String =
        "${original.serialName}<${kClass.simpleName}>"

    override fun equals(other: Any?): Boolean {
        return when(other) {
            !is ContextualDescriptor -> false
            else -> original == other.original && other.kClass == kClass
        }
    }

    /**
     * Built from the class and the combined name.
     */
    override fun hashCode(): Int {
        var result = kClass.hashCode()
        result = 31 * result + serialName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
