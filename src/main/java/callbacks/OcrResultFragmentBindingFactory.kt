/*
 * Turns an inflated OCR result view tree into an OcrResultFragmentBinding by looking up 25 child
 * ids one after another. It passes 22 of the found views, plus the root cast to LinearLayout, to
 * the binding constructor. Each lookup first records its id in a shared variable and nests the
 * next lookup inside its own success branch, so the first miss falls straight through to the
 * single throw at the end. Three ids are only checked for presence and are never stored. The
 * factory keeps no state, and one shared instance lives in the companion.
 */
package callbacks

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.OcrResultFragmentBinding
import app.widget.OcrImageView
import appx.ad.BannerView
import appx.widget.SafeActionBar
import appx.widget.TextViewX
import com.norvetor.scanner.R

// Binds an inflated OCR result layout, failing with the name of the first missing view.
class OcrResultFragmentBindingFactory : (View) -> OcrResultFragmentBinding {
    /**
     * Lookups run in a fixed order and stop at the first miss, so one call reports at most one
     * missing view. With actionCopy and textSelect both absent, id is actionCopy when the nesting
     * unwinds, and only that name appears in the message. Adding missing views one at a time can
     * therefore expose further misses on later runs, because views after a miss are never
     * searched.
     */
    override fun invoke(view: View): OcrResultFragmentBinding {
        // id always holds the id of the lookup being tried, and the throw at the end reads it to
        // name the missing view. Each new lookup must therefore set id before it searches.
        var id: Int = R.id.actionBar
        // ViewBindings.findChildViewById searches the root's children and their descendants, not
        // the root itself. A root that is not a ViewGroup makes this first lookup fail, and the
        // message names actionBar.
        val safeActionBar: SafeActionBar? = ViewBindings.findChildViewById(view, R.id.actionBar)
        if (safeActionBar != null) {
            id = R.id.actionCopy
            // Four action TextViews follow in turn: copy, export, paragraph and recognize. Each is
            // kept in a numbered local whose place in the constructor call follows that order.
            val textView: TextView? = ViewBindings.findChildViewById(view, R.id.actionCopy)
            if (textView != null) {
                id = R.id.actionExport
                val textView2: TextView? = ViewBindings.findChildViewById(view, R.id.actionExport)
                if (textView2 != null) {
                    id = R.id.actionParagraph
                    val textView3: TextView? = ViewBindings.findChildViewById(view, R.id.actionParagraph)
                    if (textView3 != null) {
                        id = R.id.actionRecognize
                        val textView4: TextView? = ViewBindings.findChildViewById(view, R.id.actionRecognize)
                        if (textView4 != null) {
                            id = R.id.actions
                            val linearLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.actions)
                            if (linearLayout != null) {
                                id = R.id.adBottom
                                // The ad banner is as required as any other view, so a layout
                                // without adBottom cannot be bound.
                                val bannerView: BannerView? = ViewBindings.findChildViewById(view, R.id.adBottom)
                                if (bannerView != null) {
                                    id = R.id.btnComplete
                                    val textView5: TextView? = ViewBindings.findChildViewById(view, R.id.btnComplete)
                                    if (textView5 != null) {
                                        id = R.id.consLang
                                        val constraintLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.consLang)
                                        if (constraintLayout != null) {
                                            id = R.id.content
                                            val constraintLayout2: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.content)
                                            if (constraintLayout2 != null) {
                                                id = R.id.editText
                                                val editText: EditText? = ViewBindings.findChildViewById(view, R.id.editText)
                                                if (editText != null) {
                                                    id = R.id.framePreview
                                                    val frameLayout: FrameLayout? = ViewBindings.findChildViewById(view, R.id.framePreview)
                                                    if (frameLayout != null) {
                                                        id = R.id.imagePageNext
                                                        val imageView: ImageView? = ViewBindings.findChildViewById(view, R.id.imagePageNext)
                                                        if (imageView != null) {
                                                            id = R.id.imagePagePrev
                                                            val imageView2: ImageView? = ViewBindings.findChildViewById(view, R.id.imagePagePrev)
                                                            if (imageView2 != null) {
                                                                id = R.id.imagePreview
                                                                val ocrImageView: OcrImageView? = ViewBindings.findChildViewById(view, R.id.imagePreview)
                                                                if (ocrImageView != null) {
                                                                    id = R.id.line
                                                                    // The line view must exist but is not passed to the
                                                                    // binding, so only its presence is checked.
                                                                    if (ViewBindings.findChildViewById<View>(view, R.id.line) != null) {
                                                                        id = R.id.linearTitle
                                                                        val linearLayout2: LinearLayout? = ViewBindings.findChildViewById(view, R.id.linearTitle)
                                                                        if (linearLayout2 != null) {
                                                                            id = R.id.space
                                                                            val space: Space? = ViewBindings.findChildViewById(view, R.id.space)
                                                                            if (space != null) {
                                                                                id = R.id.space1
                                                                                // space1 is required in the same way but is not
                                                                                // kept.
                                                                                if (ViewBindings.findChildViewById<Space>(view, R.id.space1) != null) {
                                                                                    id = R.id.space2
                                                                                    val space2: Space? = ViewBindings.findChildViewById(view, R.id.space2)
                                                                                    if (space2 != null) {
                                                                                        id = R.id.textLang
                                                                                        val textViewX: TextViewX? = ViewBindings.findChildViewById(view, R.id.textLang)
                                                                                        if (textViewX != null) {
                                                                                            id = R.id.textLangLabel
                                                                                            // textLangLabel is required as well, and the result
                                                                                            // is dropped once it is found.
                                                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.textLangLabel) != null) {
                                                                                                id = R.id.textPage
                                                                                                val textViewX2: TextViewX? = ViewBindings.findChildViewById(view, R.id.textPage)
                                                                                                if (textViewX2 != null) {
                                                                                                    id = R.id.textRecognizeCheck
                                                                                                    val textView6: TextView? = ViewBindings.findChildViewById(view, R.id.textRecognizeCheck)
                                                                                                    if (textView6 != null) {
                                                                                                        id = R.id.textSelect
                                                                                                        val textView7: TextView? = ViewBindings.findChildViewById(view, R.id.textSelect)
                                                                                                        if (textView7 != null) {
                                                                                                            // The arguments are positional, so their order must
                                                                                                            // match the binding's constructor parameters. The
                                                                                                            // cast to LinearLayout throws ClassCastException if
                                                                                                            // the root is some other view, even when all 25
                                                                                                            // children were found.
                                                                                                            return OcrResultFragmentBinding(view as LinearLayout, safeActionBar, textView, textView2, textView3, textView4, linearLayout, bannerView, textView5, constraintLayout, constraintLayout2, editText, frameLayout, imageView, imageView2, ocrImageView, linearLayout2, space, space2, textViewX, textViewX2, textView6, textView7)
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the saved
        // id into its package:type/entry form; for example, a missing btnComplete gives a name
        // ending in id/btnComplete.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * The factory holds no state, so one shared instance serves every call.
     */
    companion object {
        @JvmField
        val INSTANCE = OcrResultFragmentBindingFactory()
    }
}
