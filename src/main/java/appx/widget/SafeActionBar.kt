/*
 * Builds a fixed-height top bar from a back button and a single-line title on top of InsetTop. The
 * constructor creates both views, applies the styled attributes and attaches the title with side
 * margins that leave room for the back button on both sides. onMeasure forces the height to 44dp
 * plus padding, and onLayout lets the superclass place the children before moving the back button
 * into the 44dp band below the top padding.
 */
package appx.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.TypedValueCompat
import androidx.core.view.m_2

import com.norvetor.scanner.R

import app.update.DebouncedClickListener

import kotlin.jvm.internal.Ref

import app.kotlin.PushUtils
import app.system.DisplayInfoProvider

class SafeActionBar(context: Context, attrs: AttributeSet?) : InsetTop(context, attrs, 0) {
    val backButton: ImageView
    val titleView: TextView

    var showBack: Boolean
        get() = backButton.visibility == VISIBLE
        set(value) {
            backButton.visibility = if (value) VISIBLE else GONE
        }

    var showTitle: Boolean
        get() = titleView.visibility == VISIBLE
        set(value) {
            titleView.visibility = if (value) VISIBLE else GONE
        }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            // A null title is stored as an empty string, and a null or empty title hides the view,
            // so the getter returns the text even when the view is hidden.
            titleView.text = value ?: ""
            titleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }
    var titleGravity = Gravity.START or Gravity.CENTER_VERTICAL
        set(value) {
            // During construction the title has no layout params yet, so only the field is stored
            // here; the layout params created later copy it.
            field = value
            titleView.layoutParams?.let { it as? FrameLayout.LayoutParams }?.gravity = value
        }

    init {
        val display = DisplayInfoProvider.current
        backButton = ImageView(context).apply {
            val pad = TypedValueCompat.dpToPx(9f, display.metrics()).toInt()
            setPadding(pad, pad, pad, pad)
            setImageResource(R.drawable.ic_back)
            visibility = GONE
        }
        val title = TextView(context)
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        title.visibility = GONE
        title.maxLines = 1
        title.ellipsize = TextUtils.TruncateAt.END
        title.isSingleLine = true
        title.setTextColor(PushUtils.getColorCompat(R.color.text1))
        // From API 28 the typeface is replaced through m_2.d. On older versions, FILL_AND_STROKE
        // with a 0.75 stroke thickens the glyph outlines instead.
        if (Build.VERSION.SDK_INT >= 28) {
            title.setTypeface(m_2.d(title.typeface, title.typeface.isItalic))
        } else {
            title.paint.strokeWidth = 0.75f
            title.paint.style = Paint.Style.FILL_AND_STROKE
        }
        titleView = title
        if (attrs != null) {
            // Styleable indices used here: 0 is the title, 1 the white-tint flag, 2 showBack, 3
            // the gravity, and 4 and 5 the start and end padding of the title.
            val a = context.obtainStyledAttributes(attrs, R.styleable.iconAttrs, 0, 0)
            try {
                showBack = a.getBoolean(2, showBack)
                this.title = a.getString(0)
                // CENTER_VERTICAL is always added, so the attribute only sets the horizontal
                // gravity.
                titleGravity = Gravity.CENTER_VERTICAL or a.getInt(
                    3, titleGravity
                )
                titleView.setPadding(
                    a.getDimensionPixelSize(
                        4,
                        0
                    ),
                    0,
                    a.getDimensionPixelSize(
                        5,
                        0
                    ),
                    0
                )
                if (a.getBoolean(1, false)) {
                    backButton.setColorFilter(Color.WHITE)
                    titleView.setTextColor(Color.WHITE)
                }
            } finally {
                a.recycle()
            }
        }
        // -2 is WRAP_CONTENT. Margins of 8dp plus 44dp on each side keep the title clear of the
        // back-button slot and keep it symmetric.
        var lp = FrameLayout.LayoutParams(-2, -2)
        lp.gravity = titleGravity
        lp.leftMargin = TypedValueCompat.dpToPx(8f, display.metrics()).toInt() +
                TypedValueCompat.dpToPx(44f, display.metrics()).toInt()
        lp.rightMargin = TypedValueCompat.dpToPx(8f, display.metrics()).toInt() +
                TypedValueCompat.dpToPx(44f, display.metrics()).toInt()
        attachViewToParent(titleView, -1, lp)
        lp = FrameLayout.LayoutParams(
            TypedValueCompat.dpToPx(44f, display.metrics()).toInt(),
            TypedValueCompat.dpToPx(44f, display.metrics()).toInt()
        )
        attachViewToParent(backButton, -1, lp)
        // The DebouncedClickListener is built around a fresh Ref.LongRef, the button, this bar and
        // the context.
        backButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), backButton, this, context, 16))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The superclass lays out the children first; the back button is then placed again by
        // hand, 8dp from the left.
        super.onLayout(changed, left, top, right, bottom)
        val leftView = backButton
        if (leftView.visibility == VISIBLE) {
            val display = DisplayInfoProvider.current
            val x = TypedValueCompat.dpToPx(8f, display.metrics()).toInt()
            // Centres the button in the 44dp band under paddingTop. Its layout params are 44dp
            // square, so the offset is usually 0 and y equals paddingTop.
            val y = paddingTop + ((TypedValueCompat.dpToPx(44f, display.metrics()).toInt() - leftView.measuredHeight) / 2)
            leftView.layout(
                x, y,
                x + leftView.measuredWidth, y +
                        leftView.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always EXACTLY 44dp plus the top and bottom padding, whatever the parent
        // asks for. Example: at density 2 with a top padding of 48 and a bottom padding of 0, this
        // gives 88 + 48 = 136.
        val height = TypedValueCompat.dpToPx(44f, DisplayInfoProvider.current.metrics()).toInt() + paddingTop
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height + paddingBottom, MeasureSpec.EXACTLY)
        )
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
