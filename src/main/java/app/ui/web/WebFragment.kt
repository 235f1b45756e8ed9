/*
 * Loads a URL from the fragment arguments into a WebView owned by a WebViewWrapper. The wrapper is
 * created in onCreate, so it lives as long as the fragment rather than its view. Each time a view
 * is built, onCreateView moves that WebView into the layout's container. The wrapper's chrome and
 * page LiveData are observed with the fragment as owner through WebTitleProgressHandler instances.
 * detachFromHost finishes a hosting WebActivity and otherwise closes the fragment.
 */
package app.ui.web

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.scan.databinding.WebFragmentBinding
import app.ui.BaseFragment
import app.ui.webbinding.WebTitleProgressHandler
import com.norvetor.scanner.R
import app.util3.viewBinding

class WebFragment : BaseFragment(R.layout.web_fragment) {

    val binding by viewBinding(WebFragmentBinding::bind)

    lateinit var url: String
    lateinit var webViewWrapper: WebViewWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument is treated the same as an empty one.
        this.url = stringArgument(URL_KEY) ?: ""
        if (url.isEmpty()) {
            // Nothing to show: remove this fragment from its host
            close()
            return
        }
        val ctx = requireContext()
        val wrapper = WebViewWrapper(ctx, this)
        // The fragment, not viewLifecycleOwner, is the owner, because no view exists yet in
        // onCreate.
        wrapper.chromeLiveData.observe(this, WebTitleProgressHandler(this, 0))
        wrapper.pageLiveData.observe(this, WebTitleProgressHandler(this, 1))
        this.webViewWrapper = wrapper

        if (url.isNotEmpty()) {
            wrapper.webView.loadUrl(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        val view2 = superView?.findViewById<FrameLayout>(R.id.web_view_container)
        (webViewWrapper.webView.parent as? ViewGroup)?.removeView(webViewWrapper.webView)
        // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
        view2?.addView(webViewWrapper.webView, FrameLayout.LayoutParams(-1, -1))
        return superView
    }

    override fun detachFromHost() {
        // With no attached activity, nothing is done.
        val activity1: Activity = activity ?: return
        if (activity1 is WebActivity) {
            activity1.finish()
            return
        }
        close()
    }

    companion object {
        /**
         * The argument key that onCreate reads the URL from.
         */
        const val URL_KEY = "u"
    }
}
