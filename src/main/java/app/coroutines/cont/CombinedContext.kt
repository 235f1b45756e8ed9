/*
 * Holds a context as a left-leaning chain in which each node keeps one element plus everything to
 * its left, and the deepest left is a plain element. Equality first compares chain lengths, then
 * looks up each element of this chain in the other. Fold runs from the deepest element outward,
 * get searches from this node leftward, and minusKey rebuilds only the nodes above the removed
 * element.
 */
package app.coroutines.cont

import java.io.Serializable
import kotlin.jvm.internal.m_2
import app.compose2.ListLambdas

class CombinedContext(
    @JvmField val element: Element,
    @JvmField val left: CoroutineContext
) : Serializable, CoroutineContext {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is CombinedContext) return false
            // Both chains hold at least two elements; count the nested ones on each side.
            var size = 2
            var current: CoroutineContext = other.left
            while (current is CombinedContext) {
                size++
                current = current.left
            }
            var size2 = 2
            var mine: CoroutineContext = this.left
            while (mine is CombinedContext) {
                size2++
                mine = mine.left
            }
            // Chains of different lengths can't be equal, so the per-element lookups are skipped.
            return if (size2 != size) {
                false
            } else {
                var combined: CombinedContext = this
                while (true) {
                    val element = combined.element
                    if (other.get<Element>(element.getKey()) != element) {
                        return false
                    }
                    val next: CombinedContext = combined.left as? CombinedContext ?: break
                    combined = next
                }
                // When the loop ends, the left of the deepest node is the first element, so it is
                // checked separately.
                val last: Element = combined.left as Element
                other.get<Element>(last.getKey()) == last
            }
        }
        return true
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // The left part is folded first, so for a chain built as (A, B) the operation sees A, then
        // B.
        return operation(left.fold(initial, operation), element)
    }

    override fun <E : Element> get(key: Key): E? {
        var combined: CombinedContext = this
        while (true) {
            val element = combined.element
            val mainError: E? = element.get(key)
            if (mainError != null) {
                return mainError
            }
            val coroutineContext = combined.left
            val next = coroutineContext as? CombinedContext
            if (next == null) {
                // The deepest left is a single element, so its own get gives the final answer or
                // null.
                return coroutineContext.get(key)
            }
            combined = next
        }
    }

    /**
     * Summing the two parts gives the same hash for chains whose nodes hold equal elements and
     * equal left parts.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key): CoroutineContext {
        val element = this.element
        // If this node's element answers to the key, the node is dropped and the untouched left
        // part is returned.
        if (element.get<Element>(key) != null) return left
        val newLeft = left.minusKey(key)
        // Returning this when nothing was removed avoids a new node, and when the left side
        // becomes CompositionDispatchers.INSTANCE only the element is returned instead of a node.
        return if (newLeft === left) this
        else if (newLeft === CompositionDispatchers.INSTANCE) element
        else CombinedContext(element, newLeft)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return m_2.z(this, context)
    }

    override fun toString(): String {
        return androidx.collection.a_2.p(StringBuilder("["), fold("", ListLambdas.ELEMENT_JOINER), ']')
    }
}
