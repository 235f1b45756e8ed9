package app.ui.helper

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import r6.ToastConfig

/**
 * Shows the app's toasts. BaseApplication sets [application], [converter] and the base
 * config [source] at start; [setStyle] and [setYOffset] change the toasts shown after them.
 */
object ToastHelper {
    @JvmField
    var source: ToastConfig? = null

    @JvmField
    var application: Application? = null

    @JvmField
    var converter: ConvertFileDao? = null

    private var style: ToastConfig? = null
    private var yOffset: Int? = null

    /** The base config installed at start, for a style that delegates its placement to it. */
    @JvmStatic
    val currentStyle: ToastConfig?
        get() = source

    @JvmStatic
    fun init(source: ToastConfig?) {
        this.source = source
    }

    @JvmStatic
    fun setStyle(config: ToastConfig?) {
        style = config
    }

    /** A style that shows the toast in [layoutId] (its text in android.R.id.message), placed as the base config. */
    @JvmStatic
    fun setLayout(layoutId: Int) {
        val base = source
        style = object : ToastConfig {
            override fun createView(context: Application): View = LayoutInflater.from(context).inflate(layoutId, null)
            override fun getGravity(): Int = base?.gravity ?: 17
            override fun getYOffset(): Int = base?.yOffset ?: 0
        }
    }

    @JvmStatic
    fun setYOffset(offset: Int) {
        yOffset = offset
    }

    /**
     * Shows [text] for the short duration, in the resumed activity when there is one.
     */
    @JvmStatic
    fun show(text: CharSequence?) {
        val app = application ?: return
        val context: Context = converter?.callback?.resumed?.get() ?: app
        val config = style ?: source
        val view = config?.createView(app)
        if (config == null || view == null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            return
        }
        view.findViewById<TextView>(android.R.id.message)?.text = text
        val toast = Toast(context)
        @Suppress("DEPRECATION")
        toast.view = view
        toast.setGravity(config.gravity, config.xOffset, yOffset ?: config.yOffset)
        toast.setMargin(config.horizontalMargin, config.verticalMargin)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
