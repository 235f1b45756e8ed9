package app.compose2

// ListLambdas' lines that can't build: kind 7's interceptor ordering (plusElement) and kind 15 name
// kotlinx.coroutines internals (CombinedContext, ThreadState: the served library does this work),
// kind 4 names sorting.OrderedEntry, which exists nowhere. This file is a holding place on the
// not-yet-built list; until these lines go back, kinds 7 and 9 both use plain plus and kinds 4 and
// 15 fall to else.

import sorting.OrderedEntry

            7 -> {
                // Removing the element's own key first means the new element replaces any earlier
                // one with the same key instead of sitting beside it.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        x8.c_2(element, removed)
                    } else {
                        // The interceptor is split off and passed to x8.c_2 apart from the rest,
                        // which keeps it last as the class comment states.
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            x8.c_2(interceptor, element)
                        } else {
                            x8.c_2(interceptor, x8.c_2(element, left))
                        }
                    }
                }
            }


            4 -> {
                // Entries whose group type is 1 come first
                val left = first as OrderedEntry
                val right = second as OrderedEntry
                if (left.group.type == 1 && right.group.type != 1) {
                    -1
                } else if (right.group.type == 1 && left.group.type != 1) {
                    1
                } else {
                    // Returns 0 when both or neither entry has group type 1.
                    0
                }
            }


            else -> {
                val z = first as v9.z_2
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The old state in b and the element in c share index d before d moves on, so
                    // they stay paired. Both arrays need room at d, or the write throws.
                    val oldState = element.updateThreadContext(z.a)
                    val i = z.d
                    z.b[i] = oldState
                    z.d = i + 1
                    z.c[i] = element
                }
                z
            }
