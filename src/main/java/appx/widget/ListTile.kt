/*
 * Builds a list row by hand: an optional left icon, a title above an optional description, and
 * optional views on the right, all inside a FrameLayout. The constructor reads the styled
 * attributes, creates whichever icons are needed, sets the row padding and attaches the title and
 * description. onMeasure takes the widths of the side children out of the row width, so the two
 * text views get an exact width for whatever is left. onLayout then places the left icon, the text
 * stack and the right-hand views, working inward from the right edge. A bottom divider gets extra
 * height during measure, is left out of layout and is painted in onDraw; updateBackground rebuilds
 * the ripple background from itemBackgroundColor and radius.
 */
package appx.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.StateSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.TypedValueCompat

import com.norvetor.scanner.R

import app.thumbnail.UiLambda

import app.kotlin.PushUtils

import app.system.DisplayInfoProvider
import app.system.Log2

import app.ui.common.DividerStyle

class ListTile(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val title: TextView
    val description: TextView
    /**
     * The lower limit on height used by onMeasure (56dp by default); it is ignored when the parent
     * gives an EXACTLY height spec.
     */
    var minHeight: Int
    var showRightIcon = false
    var showDivider = false
        /**
         * A FrameLayout skips onDraw unless setWillNotDraw(false) is called, so turning the
         * divider on is what lets onDraw paint it.
         */
        private set(value) {
            field = value
            setWillNotDraw(!value)
        }
    val leftView: View? = null
    var rightView: View? = null
    var leftImageView: ImageView? = null
    var rightImageView: ImageView? = null
    /**
     * Any change rebuilds the background immediately; 0 gives square corners, and any positive
     * value rounds all four corners equally.
     */
    var radius = 0
        set(value) {
            field = value
            updateBackground()
        }
    /**
     * Only read when both the title and the description are visible: CENTER_VERTICAL centres the
     * pair, and every other value keeps the title at the top padding.
     */
    var textGravity = Gravity.TOP
    private var divider: DividerStyle? = null
    /**
     * Read on each updateBackground call; 0 means no colour layer under the ripple. Changing the
     * lambda does not rebuild the background until updateBackground runs again.
     */
    var itemBackgroundColor: () -> Int = { 0 }

    init {
        val display = DisplayInfoProvider.current
        minHeight = TypedValueCompat.dpToPx(56f, display.metrics()).toInt()
        title = TextView(context)
        title.setTextSize(14f)
        title.maxLines = 1
        title.setTextColor(PushUtils.getColorCompat(R.color.text1))
        title.isSingleLine = true
        description = TextView(context)
        description.visibility = GONE
        description.setTextSize(14f)
        description.maxLines = 2
        description.ellipsize = TextUtils.TruncateAt.END
        var text: String? = null
        var leftIcon: Drawable? = null
        if (attrs != null) {
            // Styleable indices used here: 0 is the left icon, 1 the title text, 2 the right-arrow
            // flag and 3 the divider flag.
            val a = context.obtainStyledAttributes(attrs, R.styleable.frameAttrs, 0, 0)
            try {
                showDivider = a.getBoolean(3, showDivider)
                showRightIcon = a.getBoolean(2, showRightIcon)
                text = a.getString(1)
                leftIcon = a.getDrawable(0)
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                a.recycle()
            }
        }
        title.text = text
        // With no text attribute the title is GONE, and measure and layout then skip it.
        title.visibility = if (text != null) VISIBLE else GONE
        val leftImage = if (leftIcon == null) {
            leftImageView?.visibility = GONE
            null
        } else {
            // The left icon view is created lazily and added as a child. It is 24dp square, with
            // an 8dp gap before the text.
            val imageView = leftImageView ?: ImageView(context).also {
                leftImageView = it
                addView(it)
            }
            imageView.visibility = VISIBLE
            val size = TypedValueCompat.dpToPx(24f, display.metrics()).toInt()
            val lp = LayoutParams(size, size)
            lp.rightMargin = TypedValueCompat.dpToPx(8f, display.metrics()).toInt()
            imageView.layoutParams = lp
            imageView
        }
        leftImage?.setImageDrawable(leftIcon)
        updateBackground()
        title.setTextColor(PushUtils.getColorCompat(R.color.text1))
        description.setTextColor(PushUtils.getColorCompat(R.color.text2))
        divider?.paint?.color = PushUtils.getColorCompat(R.color.line)
        // The divider object exists only when the flag is set. From then on its strokePx is added
        // to the measured height and left out of the layout height.
        if (showDivider) {
            showDivider = true
            if (divider == null) {
                divider = DividerStyle()
            }
        }
        if (showRightIcon) {
            showRightIcon = true
            val rSize = UiLambda.ICON_LAYOUT_PARAMS
            // The right arrow is a 44dp square with 2dp horizontal padding. Its layout params pass
            // through UiLambda.ICON_LAYOUT_PARAMS before they are assigned.
            rightImageView = (rightImageView ?: ImageView(context).also {
                rightImageView = it
                addView(it)
            }).apply {
                visibility = VISIBLE
                val size = TypedValueCompat.dpToPx(44f, display.metrics()).toInt()
                val lp = LayoutParams(size, size)
                rSize.invoke(lp)
                layoutParams = lp
                setImageResource(R.drawable.ic_right)
                val pad = TypedValueCompat.dpToPx(2f, display.metrics()).toInt()
                setPadding(pad, 0, pad, 0)
            }
        }
        val hPadding = TypedValueCompat.dpToPx(24f, display.metrics()).toInt()
        val vPadding = TypedValueCompat.dpToPx(8f, display.metrics()).toInt()
        setPadding(hPadding, vPadding, hPadding, vPadding)
        // attachViewToParent adds the children without asking for a new layout. Indices 0 and 1
        // put the title and description ahead of any icons already added.
        attachViewToParent(title, 0, generateDefaultLayoutParams())
        attachViewToParent(description, 1, generateDefaultLayoutParams())
    }

    /**
     * Lays out one right-side child so that its right edge sits at right minus its rightMargin,
     * and returns the new right boundary for the next child. Example: right 1000, margins 0, width
     * 120 gives the range 880..1000 and returns 880. A null or GONE view returns right unchanged.
     */
    fun _layoutRightAligned(view: View?, height: Int, right: Int): Int {
        if (view == null) return right
        if (view.visibility == GONE) return right
        val lp = view.layoutParams as LayoutParams
        var x = right - lp.rightMargin
        when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                val y = paddingTop + lp.topMargin
                view.layout(x - view.measuredWidth, y, x, y + view.measuredHeight)
            }
            Gravity.BOTTOM -> {
                val y = height - paddingBottom - lp.bottomMargin
                view.layout(x - view.measuredWidth, y - view.measuredHeight, x, y)
            }
            else -> {
                // Centring uses the whole height passed in and ignores padding; the caller passes
                // a height that already excludes the divider.
                val y = (height - view.measuredHeight) / 2
                view.layout(x - view.measuredWidth, y, x, y + view.measuredHeight)
            }
        }
        x -= lp.leftMargin + view.measuredWidth
        return x
    }

    /**
     * Builds a RippleDrawable with one ripple colour for every state (WILD_CARD). The content
     * layer is present only when itemBackgroundColor is nonzero, and a white mask limits where the
     * ripple shows.
     */
    fun updateBackground() {
        val color = itemBackgroundColor()
        // A radius of 12 gives eight 12f entries, an x and y pair for each corner. The content and
        // the mask both use them, so the ripple is clipped to the rounded shape.
        val radii = if (radius > 0) radius.toFloat().let { floatArrayOf(it, it, it, it, it, it, it, it) }
        else null
        val ripple = PushUtils.getColorCompat(R.color.ripple)
        val bg = if (radii == null) {
            RippleDrawable(
                ColorStateList(
                    arrayOf(StateSet.WILD_CARD),
                    intArrayOf(ripple)
                ),
                if (color != 0) ColorDrawable(color) else null,
                ColorDrawable(Color.WHITE)
            )
        } else {
            var ripplebg: Drawable? = null
            if (color != 0) {
                ripplebg = GradientDrawable().also {
                    it.setColor(color)
                    it.cornerRadii = radii
                }
            }
            RippleDrawable(
                ColorStateList(
                    arrayOf(StateSet.WILD_CARD),
                    intArrayOf(ripple)
                ),
                ripplebg,
                GradientDrawable().also {
                    it.setColor(Color.WHITE)
                    it.cornerRadii = radii
                })
        }
        background = bg
    }

    override fun hasOverlappingRendering(): Boolean {
        // Reports overlapping content only when a divider is shown; otherwise the view may take
        // alpha without an offscreen layer.
        return showDivider
    }

    override fun onDraw(canvas: Canvas) {
        // Paints a full-width band, strokePx rows tall, at the very bottom of the row; nothing is
        // drawn when there is no divider object.
        val style = divider ?: return
        style.bounds.set(
            0,
            measuredHeight - style.strokePx, measuredWidth - 0, measuredHeight
        )
        canvas.drawRect(style.bounds, style.paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The bottom strokePx rows belong to the divider, so children are centred above it.
        // Example: measuredHeight 168 with strokePx 2 gives 166.
        val height = measuredHeight - (divider?.strokePx ?: 0)
        var x = paddingLeft
        val imageView = leftImageView
        if (imageView != null && imageView.visibility != GONE) {
            val lp = imageView.layoutParams as LayoutParams
            x += lp.leftMargin
            when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> {
                    val y = paddingTop + lp.topMargin
                    imageView.layout(x, y, x + imageView.measuredWidth, y + imageView.measuredHeight)
                }
                Gravity.BOTTOM -> {
                    val y = height - paddingBottom - lp.bottomMargin
                    imageView.layout(x, y - imageView.measuredHeight, x + imageView.measuredWidth, y)
                }
                else -> {
                    val y = (height - imageView.measuredHeight) / 2
                    imageView.layout(x, y, x + imageView.measuredWidth, y + imageView.measuredHeight)
                }
            }
            // The text column starts after the icon width and its right margin.
            x += imageView.measuredWidth + lp.rightMargin
        }
        val tv = title
        val desc = description
        var y = paddingTop
        if (tv.visibility != GONE) {
            if (desc.visibility == GONE) {
                // A title shown alone is centred in the full height, not within the padding.
                y = (height - tv.measuredHeight) / 2
                tv.layout(x, y, x + tv.measuredWidth, y + tv.measuredHeight)
            } else {
                if ((textGravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                    // Centres the title and description as one block. Example: height 166, title
                    // 40, description 36 gives y = 45 and the description at 85.
                    y = (height - tv.measuredHeight - desc.measuredHeight) / 2
                    tv.layout(x, y, x + tv.measuredWidth, y + tv.measuredHeight)
                } else {
                    tv.layout(x, y, x + tv.measuredWidth, y + tv.measuredHeight)
                }
                y = tv.bottom
            }
        }
        // If the title is GONE, y is still paddingTop, so the description starts at the top
        // padding.
        if (desc.visibility != GONE) {
            desc.layout(x, y, x + desc.measuredWidth, y + desc.measuredHeight)
        }
        x = measuredWidth - paddingRight
        // The right arrow takes the outermost slot, and rightView is placed to its left using the
        // boundary that comes back.
        x = _layoutRightAligned(rightImageView, height, x)
        _layoutRightAligned(rightView, height, x)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is always the spec size, whatever the spec mode is.
        val preW = MeasureSpec.getSize(widthMeasureSpec)
        // Space left for the text: the row width minus padding, minus each visible side child and
        // its margins.
        var maxWidth = preW - paddingLeft - paddingRight
        var childHeight = 0
        val leftImage = leftImageView
        if (leftImage != null && leftImage.visibility != GONE) {
            val lp = leftImage.layoutParams as LayoutParams
            measureChildWithMargins(leftImage, widthMeasureSpec, 0, heightMeasureSpec, 0)
            maxWidth -= leftImage.measuredWidth + lp.leftMargin + lp.rightMargin
            childHeight = Math.max(0, leftImage.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val v = rightView
        if (v != null && v.visibility != GONE) {
            val lp = v.layoutParams as LayoutParams
            measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0)
            maxWidth -= v.measuredWidth + lp.leftMargin + lp.rightMargin
            childHeight = Math.max(childHeight, v.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val imageView = rightImageView
        if (imageView != null && imageView.visibility != GONE) {
            val lp = imageView.layoutParams as LayoutParams
            measureChildWithMargins(imageView, widthMeasureSpec, 0, heightMeasureSpec, 0)
            maxWidth -= imageView.measuredWidth + lp.leftMargin + lp.rightMargin
            childHeight = Math.max(childHeight, imageView.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val tv = title
        val desc = description
        var y = 0
        if (tv.visibility != GONE) {
            // With no width left, the title is not measured, only logged, and it adds nothing to
            // the text height.
            if (maxWidth <= 0) {
                Log2.logError(null, "no space for title", null, false, 13)
            } else {
                // An EXACTLY width makes the text fill the column; the height wraps within the
                // parent spec minus padding.
                tv.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(
                        heightMeasureSpec,
                        paddingTop + paddingBottom,
                        LayoutParams.WRAP_CONTENT
                    )
                )
                y += tv.measuredHeight
            }
        }
        if (desc.visibility != GONE) {
            if (maxWidth <= 0) {
                Log2.logError(null, "no space for description", null, false, 13)
            } else {
                desc.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(
                        heightMeasureSpec,
                        paddingTop + paddingBottom + (if (tv.visibility != GONE) tv.measuredHeight else 0),
                        LayoutParams.WRAP_CONTENT
                    )
                )
                y += desc.measuredHeight
            }
        }
        // An exact height is taken as is, with no minHeight limit and no extra height for the
        // divider.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(preW, MeasureSpec.getSize(heightMeasureSpec))
            return
        }
        // The content height is the taller of the side children and the text stack, plus padding,
        // and never less than minHeight. Example: padding 16+16, side 88, text 70, minHeight 112
        // gives 120, and a 2px divider makes 122.
        y = Math.max(paddingTop + paddingBottom + Math.max(childHeight, y), minHeight)
        setMeasuredDimension(
            preW,
            y + (divider?.strokePx ?: 0)
        )
    }

    companion object {
        @JvmStatic
        fun attachRightView(tile: ListTile, v: TextView?) {
            // Removes the previous right view from its current parent, adds the new one at wrap
            // size with CENTER_VERTICAL gravity (the centred branch in _layoutRightAligned), and
            // records it. Passing null only clears it.
            val old = tile.rightView
            if (old != null) {
                val parent = old.parent
                if (parent is ViewGroup) parent.removeView(old)
            }
            if (v != null) {
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.CENTER_VERTICAL
                tile.addView(v, lp)
            }
            tile.rightView = v
        }
    }
}
