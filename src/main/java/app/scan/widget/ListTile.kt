/*
 * Renders a list row: an optional left icon, a title with an optional description under it, an
 * optional trailing arrow and an optional caller-supplied right view, plus an optional bottom
 * divider line. The init block reads the styled attributes, creates the side views and inserts the
 * title and description at child indices 0 and 1. onMeasure subtracts the width of each visible
 * side view from the space inside the padding and gives what is left to the text views. onLayout
 * then places views from the left padding rightward and from the right padding leftward, using the
 * height above the divider for vertical centering. The background is rebuilt only by
 * updateBackground, which runs at init and whenever radius is assigned.
 */
package app.scan.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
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

import com.norvetor.scanner.R

import common.DefaultItemColor

import log.AppLog

import provider.ValueProvider

import res.ResUtil
import res.ResUtil.dp

import kotlin.math.max

/**
layout

title描述等左侧，可选右边已有的一个或者附加的自己的，可选底部分割线的
 */
class ListTile(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    var leftImageView: ImageView? = null
        private set

    // 同GradientDrawable().cornerRadius
    var radius = 0
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Read only inside updateBackground, so assigning it changes nothing on screen until
     * updateBackground runs, for example through a radius assignment.
     */
    var itemBackgroundColor: ValueProvider<Int> = DefaultItemColor.INSTANCE

    var rightView: View? = null
        set(v) {
            // remove last
            field?.also {
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            if (v != null) {
                // Gravity CENTER_VERTICAL falls into the centering branch of layoutRight.
                val params = LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                addView(v, params)
            }
            field = v
        }

    var titleView: TextView
        private set

    var descriptionView: TextView
        private set

    var textGravity = Gravity.TOP

    /**
     * Lower bound for the measured height when the height spec is not EXACTLY; the divider height
     * is added on top of it.
     */
    var minHeight = 56.dp

    private var showDivider = false
    private var showRightIcon = false // 尾箭头
    var rightImageView: ImageView? = null
        private set

    /**
     * When non-null, its height is kept free below the content by both onMeasure and onLayout, and
     * onDraw paints it there.
     */
    var divider: Divider? = null // 非null时，底部分割线
    private set

    fun updateBackground() {
        val color = itemBackgroundColor.provide()
        // GradientDrawable takes an x and y radius for each of four corners, so radius 12 becomes
        // eight values of 12f.
        val cornerRadii = radius.takeIf { it > 0 }
            ?.let { corner -> FloatArray(8) { corner.toFloat() } }
        val rippleColor = ResUtil.getColor(R.color.ripple)
        // A transparent item colour gives a null content layer, so only the ripple shows. The mask
        // decides where the ripple can spread: a full rectangle here, and a shape with the same
        // corner radii in the rounded branch.
        val drawable = if (cornerRadii == null) {
            // ripple
            RippleDrawable(
                ColorStateList(
                    arrayOf(StateSet.WILD_CARD),
                    intArrayOf(rippleColor),
                ),
                if (color == Color.TRANSPARENT) {
                    null
                } else {
                    ColorDrawable(color)
                },
                ColorDrawable(Color.WHITE),
            )
        } else {
            // ripple
            // bg
            // mask
            RippleDrawable(
                ColorStateList(
                    arrayOf(StateSet.WILD_CARD),
                    intArrayOf(rippleColor),
                ),
                if (color == Color.TRANSPARENT) {
                    null
                } else {
                    GradientDrawable().apply {
                        setColor(color)
                        setCornerRadii(cornerRadii)
                    }
                },
                GradientDrawable().apply {
                    setColor(Color.WHITE)
                    setCornerRadii(cornerRadii)
                },
            )
        }
        background = drawable
    }

    fun getLeftView(): View? = null

    init {
        // Kept nullable so that finally recycles only an array that was actually obtained.
        var a: TypedArray? = null
        titleView = TextView(
            context,
        ).apply {
            textSize = 14f
            maxLines = 1
            setTextColor(ResUtil.getColor(R.color.text1))
            setSingleLine()
        }
        descriptionView = TextView(
            context,
        ).apply {
            visibility = View.GONE
            textSize = 14f
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        var title: String? = null
        var icon: Drawable? = null
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ListTile, 0, 0)
            // Attributes are read by index: 3 is the divider flag, 2 the arrow flag, 1 the title
            // and 0 the icon. The divider flag goes through setShowDivider so that drawing is
            // switched on as well.
            setShowDivider(a.getBoolean(3, showDivider))
            showRightIcon = a.getBoolean(2, showRightIcon)
            title = a.getString(1)
            icon = a.getDrawable(0)
        } finally {
            a?.recycle()
        }
        titleView.text = title
        // A GONE title is skipped by both onMeasure and onLayout.
        titleView.visibility = if (title == null) GONE else VISIBLE
        // The icon view is created the first time an icon is needed. It is 24dp square with an 8dp
        // right margin, and both measure and layoutLeft count that margin, so with 24dp padding
        // the text starts at 24 + 24 + 8 = 56dp.
        val imageView = if (icon == null) {
            leftImageView?.visibility = View.GONE
            null
        } else {
            (leftImageView ?: ImageView(context).also {
                leftImageView = it
                addView(it)
            }).apply {
                this.visibility = View.VISIBLE
                this.layoutParams = LayoutParams(
                    24.dp, 24.dp,
                ).apply {
                    rightMargin = 8.dp
                }
            }
        }
        imageView?.setImageDrawable(icon)

        updateBackground()

        titleView.setTextColor(ResUtil.getColor(R.color.text1))
        descriptionView.setTextColor(ResUtil.getColor(R.color.text2))
        divider?.paint?.color = ResUtil.getColor(R.color.line)
        // The divider object is created only when the attribute asks for it, and it starts 1dp
        // high.
        if (showDivider) {
            setShowDivider(true)
            if (divider == null) {
                divider = Divider()
            }
        }

        if (showRightIcon) {
            showRightIcon = true
            // The 44dp size passed to the constructor is overwritten, so the arrow ends up 20dp
            // square with 2dp of horizontal padding. Its params carry FrameLayout's unspecified
            // gravity, so layoutRight centers it.
            rightImageView = (rightImageView ?: ImageView(context).also {
                addView(it)
            }).apply {
                this.visibility = VISIBLE
                this.layoutParams = LayoutParams(
                    44.dp, 44.dp,
                ).apply {
                    this.width = 20.dp
                    this.height = 20.dp
                }
                this.setImageResource(R.drawable.ic_right)
                this.setPadding(
                    2.dp, 0, 2.dp, 0,
                )
            }
        }
        setPadding(
            24.dp, 8.dp,
            24.dp, 8.dp,
        )
        // attachViewToParent inserts without requesting a layout, and it puts title and
        // description ahead of any icon already added. onMeasure builds their measure specs
        // directly, so their default layout params are never read.
        attachViewToParent(titleView, 0, generateDefaultLayoutParams())
        attachViewToParent(descriptionView, 1, generateDefaultLayoutParams())

    }

    override fun hasOverlappingRendering() = showDivider

    /**
     * Runs only after setShowDivider(true) has cleared willNotDraw. The bounds are recomputed on
     * every draw as a full-width strip at the bottom: with a 57dp measured height and a 1dp
     * divider, the strip spans 56dp to 57dp and ignores padding.
     */
    override fun onDraw(canvas: Canvas) {
        divider?.apply {
            bounds.left = 0
            bounds.top = measuredHeight - height
            bounds.right = measuredWidth - 0
            bounds.bottom = measuredHeight

            canvas.drawRect(bounds, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // r is the height available to the content above the divider; every vertical centering
        // below uses it.
        var r = measuredHeight - (divider?.height ?: 0)

        // left
        var l = layoutLeft(leftImageView, r, paddingLeft + 0)

        var yOffset = paddingTop
        if (titleView.visibility != GONE) {
            if (descriptionView.visibility == GONE) {
                // only title
                val c = (r - titleView.measuredHeight) / 2
                titleView.layout(l, c, l + titleView.measuredWidth, c + titleView.measuredHeight)
            } else {
                // With both texts visible, CENTER_VERTICAL centers them as one block, and any
                // other gravity starts the title at paddingTop. The description then follows the
                // title's bottom, or starts at paddingTop when the title is GONE.
                if (textGravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) {
                    val c = (r - titleView.measuredHeight - descriptionView.measuredHeight) / 2
                    titleView.layout(l, c, l + titleView.measuredWidth, c + titleView.measuredHeight)
                } else {
                    titleView.layout(l, yOffset, l + titleView.measuredWidth, yOffset + titleView.measuredHeight)
                }
                yOffset = titleView.bottom
            }
        }
        if (descriptionView.visibility != GONE) {
            descriptionView.layout(l, yOffset, l + descriptionView.measuredWidth, yOffset + descriptionView.measuredHeight)
        }
        // Right-side views are placed from the right edge inward: the arrow goes first and the
        // custom right view sits to its left.
        var currentRight = measuredWidth - paddingRight
        currentRight = layoutRight(rightImageView, r, currentRight)
        layoutRight(rightView, r, currentRight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Starts as the space inside the horizontal padding, and each visible side view then takes
        // away its width plus margins. For a 360dp row: 360 - 48 = 312, minus 24 + 8 for the icon
        // leaves 280, minus 20 for the arrow leaves 260dp for the text.
        var width = widthSize - paddingLeft - paddingRight

        // Tracks the tallest visible side view, margins included.
        var heightSize = 0

        leftImageView.let { imageView ->
            if (imageView == null || imageView.visibility == GONE) {
                return@let
            }
            val lp = imageView.layoutParams as LayoutParams
            measureChildWithMargins(imageView, widthMeasureSpec, 0, heightMeasureSpec, 0)
            width -= imageView.measuredWidth + lp.leftMargin + lp.rightMargin
            heightSize = max(heightSize,
                imageView.measuredHeight + lp.topMargin + lp.bottomMargin,
            )
        }

        rightView?.let { view ->
            if (view.visibility == GONE) {
                return@let
            }
            val lp = view.layoutParams as LayoutParams
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)
            width -= view.measuredWidth + lp.leftMargin + lp.rightMargin
            heightSize = max(heightSize,
                view.measuredHeight + lp.topMargin + lp.bottomMargin,
            )
        }

        rightImageView?.let { view ->
            if (view.visibility == GONE) {
                return@let
            }
            val lp = view.layoutParams as LayoutParams
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)
            width -= view.measuredWidth + lp.leftMargin + lp.rightMargin
            heightSize = max(heightSize,
                view.measuredHeight + lp.topMargin + lp.bottomMargin,
            )
        }

        // Both text views are measured EXACTLY at the remaining width, so they fill the gap. When
        // no width is left they count as zero height and keep their previous measurement.
        // textSpace is the sum of their heights.
        val textSpace = titleView.let { view ->
            if (view.visibility == GONE) {
                return@let 0
            }
            if (width <= 0) {
                AppLog.log(msg = "no space for title")
                return@let 0
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, paddingBottom + paddingTop, LayoutParams.WRAP_CONTENT),
            )
            view.measuredHeight
        } + descriptionView.let { view ->
            if (view.visibility == GONE) {
                return@let 0
            }
            if (width <= 0) {
                AppLog.log(msg = "no space for description")
                return@let 0
            }
            // The description's height limit also subtracts the title's measured height.
            view.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom + titleView.let { view ->
                        if (view.visibility != GONE) {
                            view.measuredHeight
                        } else {
                            0
                        }
                    },
                    LayoutParams.WRAP_CONTENT,
                ),
            )
            view.measuredHeight
        }
        // In non-EXACTLY mode, with a 20dp title and a 24dp icon: max(24, 20) + 16 = 40, raised to
        // 56, plus a 1dp divider gives 57. The measured width is always the size from the width
        // spec.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (max(heightSize, textSpace) + paddingTop + paddingBottom).coerceAtLeast(minHeight) +
                    (divider?.height ?: 0)
        }
        setMeasuredDimension(widthSize, height)
    }

    /**
     * willNotDraw follows the flag, so onDraw is skipped while no divider is shown.
     */
    private fun setShowDivider(b: Boolean) {
        showDivider = b
        setWillNotDraw(!b)
    }

    /**
     * Places one view after currentLeft and returns the x where the next view may start. A null or
     * GONE view returns currentLeft unchanged. Unspecified gravity (-1) masks to a value that is
     * neither TOP nor BOTTOM, so it is centered in height without regard to padding.
     */
    fun layoutLeft(view: View?, height: Int, currentLeft: Int): Int {
        view ?: return currentLeft
        if (view.visibility == GONE) {
            return currentLeft
        }
        val lp = view.layoutParams as LayoutParams
        val left = currentLeft + lp.leftMargin
        when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                val y = paddingTop + lp.topMargin
                view.layout(left, y, left + view.measuredWidth, y + view.measuredHeight)
            }

            Gravity.BOTTOM -> {
                val bottom = height - paddingBottom - lp.bottomMargin
                view.layout(
                    left,
                    bottom - view.measuredHeight,
                    left + view.measuredWidth,
                    bottom,
                )
            }

            else -> {
                val c = (height - view.measuredHeight) / 2
                view.layout(left, c, left + view.measuredWidth, c + view.measuredHeight)
            }
        }
        return left + (view.measuredWidth + lp.rightMargin)
    }

    /**
     * Mirror of layoutLeft: right-aligns the view against currentRight and returns the x, to the
     * left of the view and its left margin, where the next view may end.
     */
    fun layoutRight(view: View?, height: Int, currentRight: Int): Int {
        view ?: return currentRight
        if (view.visibility == GONE) {
            return currentRight
        }
        val lp = view.layoutParams as LayoutParams
        val right = currentRight - lp.rightMargin
        when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                val y = paddingTop + lp.topMargin
                view.layout(right - view.measuredWidth, y, right, y + view.measuredHeight)
            }

            Gravity.BOTTOM -> {
                val bottom = height - paddingBottom - lp.bottomMargin
                view.layout(
                    right - view.measuredWidth,
                    bottom - view.measuredHeight,
                    right,
                    bottom,
                )
            }

            else -> {
                val c = (height - view.measuredHeight) / 2
                view.layout(right - view.measuredWidth, c, right, c + view.measuredHeight)
            }
        }
        return right - (view.measuredWidth + lp.leftMargin)
    }

    /**
     * Holds the divider's paint, its height (1dp by default) and a Rect that onDraw reuses on
     * every draw.
     */
    class Divider {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = 0xffe9eef0.toInt()
        }
        var height = 1.dp
        val bounds = Rect()
    }
}
