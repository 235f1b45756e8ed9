// Holding file (not built): MultiModeCallback's lines that need classes not built: mode 1
// (pager.PageLoader, recognition.ImageText),
// modes 3 and 4 (kotlinx.coroutines internals: distinctUntilChanged's and flowOn's collectors,
// t9.j_2, c3.c_2.e, a3.a_2.Q, u9.x_2, m3.a_2.S). They go back where MultiModeCallback.kt says.
package app.ui.doc2

import pager.PageLoader
import recognition.ImageText

// constructors, after the first:
    /**
     * Mode 3 keeps the previous key in first.
     */
    constructor(distinct: t9.j_2, previousKey: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>){mode = 3; this.first = previousKey; this.second = distinct; this.third = downstream}
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext){mode = 4; this.first = emitContext; this.second = m3.a_2.S(emitContext); this.third = u9.x_2(downstream, null)}

// emit, after mode 0:
            // Mode 1 refreshes the preview of the page at the slider position, and only when the
            // flag is true. A negative or out-of-range position is ignored, so an empty list is
            // never indexed.
            1 -> if(value as Boolean){
                val imageTexts = first as List<*>; val imageCount: Int = imageTexts.size
                val sliderValue: IntState = third as MutableIntState
                if (sliderValue.intValue >= 0 && sliderValue.intValue < imageCount) {
                    val loaded = (second as PageLoader).getPage(sliderValue.intValue).load(true)
                    (imageTexts[sliderValue.intValue] as ImageText).state.preview = loaded
                }
            }
// emit, after mode 2:
            // A value is forwarded when the stored key is still the c3.c_2.e marker or when the
            // comparison reports a change. The new key is stored before the downstream emit.
            3 -> {val distinct = second as t9.j_2; val newValue = distinct.b.invoke(value);val oldValue = first as Ref.ObjectRef<Any?>;if(oldValue.element === c3.c_2.e || !(distinct.c.invoke(oldValue.element,newValue) as Boolean)) {oldValue.element = newValue;(third as FlowCollector<Any?>).emit(value)}}
            else -> {a3.a_2.Q(first as CoroutineContext,value,second,third as Function2<Any?, Continuation<Unit>, Any?>)} }
