/*
 * Packs two unrelated callbacks into one Function1, chosen by kind at construction. Kind 0 is a
 * view factory that takes a Context and builds a configured EditText. Any other kind takes an
 * InspectorInfo and records a painter-drawing modifier's arguments under the name content. Each
 * public constructor stores its arguments in the shared param slots in a fixed order, and invoke
 * casts them back, so the type of each slot depends on kind and the two must stay in step.
 */
package app.ui3

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.widget.EditText
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.InspectorInfo
import input.TextWatchers
import tasks.ViewTask

class EditTextFactory private constructor(
    private val kind: Int,
    private val param1: Float,
    private val param2: Any,
    private val param3: Any?,
    private val param4: Any?,
    private val param5: Any?,
) : Function1<Any?, Any?> {

    constructor(
        editTextRef: Ref<EditText>,
        paddingPx: Float,
        initialText: String?,
        fallbackText: String,
        cursorPositionState: MutableIntState
    ) : this(
        kind = 0,
        param1 = paddingPx,
        param2 = editTextRef,
        param3 = initialText,
        param4 = fallbackText,
        param5 = cursorPositionState
    )

    constructor(
        painter: Painter,
        alignment: Alignment,
        contentScale: ContentScale,
        alpha: Float,
        colorFilter: ColorFilter?,
    ) : this(
        kind = 1,
        param1 = alpha,
        param2 = painter,
        param3 = alignment,
        param4 = contentScale,
        param5 = colorFilter
    )

    override fun invoke(factory: Any?): Any? = when (kind) {
        0 -> {
            val context = (factory as Context)
            val editText = EditText(context).also {
                (param2 as Ref<EditText?>).value = it
                val initialText = param3 as String?

                val fallbackText = param4 as String
                val cursorPositionState = param5 as MutableIntState

                // param1 is scaled per axis: with param1 = 2.5 this gives 35 px left and right and
                // 40 px top and bottom.
                val horizontalPaddingPx = (param1 * 14).toInt()
                val verticalPaddingPx = (param1 * 16).toInt()

                it.setPadding(
                    horizontalPaddingPx,
                    verticalPaddingPx,
                    horizontalPaddingPx,
                    verticalPaddingPx
                )

                it.gravity = Gravity.LEFT or Gravity.TOP

                it.highlightColor = Color(0x4D459BFF).toArgb()
                it.setSelectAllOnFocus(true)
                it.setTextColor(Color(0xFF333333).toArgb())
                it.textSize = 16f
                it.background = null

                // Null or empty initial text falls back, so both null and "" show fallbackText.
                it.setText(
                    initialText.takeUnless { text ->
                        text.isNullOrEmpty()
                    } ?: fallbackText
                )

                // Places the cursor at the end and records that position in the shared state; for
                // the text "abc" both become 3.
                cursorPositionState.intValue = it.text.length
                it.setSelection(cursorPositionState.intValue)

                // Installed after setText, so the 75-character limit applies to later edits rather
                // than to the starting text.
                it.filters = arrayOf(
                    InputFilter.LengthFilter(75)
                )

                it.addTextChangedListener(
                    TextWatchers(
                        3,
                        it,
                        cursorPositionState
                    )
                )

                // Posted, so it runs from the view's message queue after this factory returns
                // rather than during construction.
                it.post(
                    ViewTask(
                        it,
                        1
                    )
                )
            }

            editText
        }

        else -> {
            // For any kind other than 0, the argument must be an InspectorInfo and the call
            // returns Unit.
            val inspectorInfo = factory as InspectorInfo
            inspectorInfo.name = "content"
            inspectorInfo.properties["painter"] = param2 as Painter
            inspectorInfo.properties["alignment"] = param3 as Alignment
            inspectorInfo.properties["contentScale"] = param4 as ContentScale
            inspectorInfo.properties["alpha"] = param1
            inspectorInfo.properties["colorFilter"] = param5 as ColorFilter?
            Unit
        }
    }
}
