/*
 * Lays out a dialog's parts in a vertical column and sizes the whole dialog from them. onMeasure
 * measures the button container and footer first and takes their heights off the height the parent
 * allows. A type 0 dialog gives what is left to the scroll view, type 1 takes a fixed square, and
 * type 2 takes no space. The measuring flag is true for the body of onMeasure, and requestLayout
 * does nothing while it is set. After each layout, onLayout drives the dialog's scroll listener,
 * which is created once and stored on the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.core.impl.c_2
import androidx.core.util.TypedValueCompat
import app.widget.dialog.Dialog
import app.system.DisplayInfoProvider

class DialogLayout(context: Context, val dialog: Dialog) : LinearLayout(context) {

    /**
     * True only while onMeasure runs; requestLayout reads it.
     */
    var measuring: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        val background = dialog.backgroundDrawable.apply {
            setColor(dialog.pendingWidth)
        }
        setBackground(background)
    }

    /**
     * Returning false lets the framework apply alpha to this view directly instead of through an
     * offscreen layer.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs only when the dialog has a scroll view. The listener is created on the first such
        // layout and is reused from the dialog after that.
        dialog.scrollView?.also {
            val listener = dialog.scrollListener
                ?: DialogScrollListener(dialog, it).also {
                    dialog.scrollListener = it
                }
            // Called on every layout pass, even with no scroll, so the listener sees the positions
            // after a resize.
            listener.onScrollChanged()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuring = true
        val specWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val contentWidth = specWidth - paddingLeft - paddingRight
        // The button container gets contentWidth narrowed by horizontalInset, while the scroll
        // view gets the full contentWidth. Both specs are EXACTLY.
        val insetWidthSpec =
            View.MeasureSpec.makeMeasureSpec(contentWidth - dialog.horizontalInset, View.MeasureSpec.EXACTLY)
        val contentWidthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY)
        // The message or a custom view is shown
        val hasContent = dialog.messageView.visibility == View.VISIBLE || dialog.customView != null

        // Starts at the full inner height and stays there if there is no button container.
        var remainingHeight = maxHeight
        dialog.buttonContainer?.also { container ->
            val params = container.layoutParams as LinearLayout.LayoutParams
            // With no message, no custom view and no buttons, the container gets an 18dp bottom
            // margin. It is set before measuring so that getChildMeasureSpec and the height sum
            // below both include it.
            if (!hasContent && !dialog.hasButtons) {
                params.bottomMargin =
                    TypedValueCompat.dpToPx(18f, DisplayInfoProvider.current.displayMetrics()).toInt()
            }
            container.measure(
                insetWidthSpec,
                getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom + params.topMargin + params.bottomMargin,
                    params.height
                )
            )
            remainingHeight = maxHeight - (container.measuredHeight + params.topMargin + params.bottomMargin)
        }

        // The footer is measured against the full parent specs, not the reduced height. Its height
        // plus margins is then taken off what is left.
        dialog.footerView?.also { footer ->
            measureChildWithMargins(footer, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val params = footer.layoutParams as LinearLayout.LayoutParams
            remainingHeight -= footer.measuredHeight + params.topMargin + params.bottomMargin
        }

        // Only types 0, 1 and 2 set a measured size. If onMeasure returns without one,
        // View.measure throws IllegalStateException.
        when (dialog.dialogType) {

            0 -> {
                val customViewParams = dialog.customView?.layoutParams as? ViewGroup.MarginLayoutParams
                if (customViewParams != null) {
                    customViewParams.topMargin =
                        if (dialog.messageView.visibility == View.VISIBLE) {
                            TypedValueCompat.dpToPx(10f, DisplayInfoProvider.current.displayMetrics()).toInt()
                        } else {
                            0
                        }
                }

                // Type 0 requires a scroll view; if it is null, this throws NullPointerException.
                val scrollView = dialog.scrollView!!
                val params = scrollView.layoutParams as LinearLayout.LayoutParams
                // Margins are rewritten only when content is shown and dismissOnTouch is false.
                // Otherwise the scroll view keeps the margins it already has.
                if (!dialog.dismissOnTouch && hasContent) {
                    if (dialog.hasTitle) {
                        params.topMargin =
                            TypedValueCompat.dpToPx(10f, DisplayInfoProvider.current.displayMetrics()).toInt()
                    } else {
                        params.topMargin =
                            TypedValueCompat.dpToPx(18f, DisplayInfoProvider.current.displayMetrics()).toInt()
                    }
                    if (dialog.hasButtons) {
                        params.bottomMargin =
                            TypedValueCompat.dpToPx(10f, DisplayInfoProvider.current.displayMetrics()).toInt()
                    } else if (dialog.buttonContainer != null) {
                        params.bottomMargin =
                            TypedValueCompat.dpToPx(24f, DisplayInfoProvider.current.displayMetrics()).toInt()
                    } else {
                        params.bottomMargin =
                            TypedValueCompat.dpToPx(18f, DisplayInfoProvider.current.displayMetrics()).toInt()
                    }
                }

                val availableHeight =
                    remainingHeight - (params.topMargin + params.bottomMargin)
                // AT_MOST caps the scroll view at the height left after its margins.
                scrollView.measure(
                    contentWidthSpec,
                    View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST)
                )
                // Example: maxHeight 1000 and remaining 822 with margins 10 and 24 give 788. A
                // scroll view measuring 400 leaves 388 unused, so contentHeight is 612 and the
                // dialog shrinks to its content.
                val contentHeight = maxHeight - (availableHeight - scrollView.measuredHeight)
                setMeasuredDimension(specWidth, paddingTop + contentHeight + paddingBottom)
            }

            1 -> {
                // The loading layout must exist and is measured, but the dialog itself is a 72dp
                // square, which is 144 by 144 px at density 2.
                val loadingView = dialog.loadingLayout!!
                measureChildWithMargins(loadingView, widthMeasureSpec, 0, heightMeasureSpec, 0)
                val h = loadingView.measuredHeight
                val flags = Dialog.DEFAULT_FLAGS
                val size = 72f
                val displayInfo = DisplayInfoProvider.current
                setMeasuredDimension(
                    TypedValueCompat.dpToPx(size, displayInfo.displayMetrics()).toInt(),
                    TypedValueCompat.dpToPx(size, displayInfo.displayMetrics()).toInt()
                )
            }

            2 -> {
                setMeasuredDimension(0, 0)
            }
        }
        measuring = false
        // The screen width changed since the dialog was sized
        if (dialog.screenWidth != DisplayInfoProvider.current.screenSize().x) {
            post(c_2(dialog, 18))
        }
    }

    override fun requestLayout() {
        // Layout requests made while measuring are ignored
        if (measuring) {
            return
        }
        super.requestLayout()
    }
}
