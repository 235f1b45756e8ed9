/*
 * Holds the views of ocr_result_fragment under a LinearLayout root. These include the action bar
 * and actions row, the preview frame with page arrows and an OcrImageView, an EditText, language
 * and page labels, a bottom banner, spacers and completion controls. The constructor only stores
 * twenty-two views besides the root. bind delegates to OcrResultFragmentBindingFactory, so lookups
 * and any validation happen there. inflate inflates detached, attaches on request, and passes the
 * root through that same bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.widget.OcrImageView;
import appx.ad.BannerView;
import appx.widget.SafeActionBar;
import appx.widget.TextViewX;
import callbacks.OcrResultFragmentBindingFactory;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of ocr_result_fragment, with the views OcrResultFragmentBindingFactory finds, in
 * its order.
 */
public final class OcrResultFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SafeActionBar actionBar;
    public final TextView actionCopy;
    public final TextView actionExport;
    public final TextView actionParagraph;
    public final TextView actionRecognize;
    public final LinearLayout actions;
    public final BannerView adBottom;
    public final TextView btnComplete;
    public final ConstraintLayout consLang;
    public final ConstraintLayout content;
    public final EditText editText;
    public final FrameLayout framePreview;
    public final ImageView imagePageNext;
    public final ImageView imagePagePrev;
    public final OcrImageView imagePreview;
    public final LinearLayout linearTitle;
    /**
     * space and space2 are both Space, so only their position in the constructor tells them apart.
     */
    public final Space space;
    public final Space space2;
    public final TextViewX textLang;
    public final TextViewX textPage;
    public final TextView textRecognizeCheck;
    public final TextView textSelect;

    /**
     * Many parameters share a type, such as TextView, TextViewX, Space, LinearLayout and
     * ConstraintLayout. Changing the parameter order would still compile but misassign views
     * unless whatever builds the binding in bind changes with it.
     */
    public OcrResultFragmentBinding(LinearLayout rootView, SafeActionBar actionBar, TextView actionCopy, TextView actionExport, TextView actionParagraph, TextView actionRecognize, LinearLayout actions, BannerView adBottom, TextView btnComplete, ConstraintLayout consLang, ConstraintLayout content, EditText editText, FrameLayout framePreview, ImageView imagePageNext, ImageView imagePagePrev, OcrImageView imagePreview, LinearLayout linearTitle, Space space, Space space2, TextViewX textLang, TextViewX textPage, TextView textRecognizeCheck, TextView textSelect) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionCopy = actionCopy;
        this.actionExport = actionExport;
        this.actionParagraph = actionParagraph;
        this.actionRecognize = actionRecognize;
        this.actions = actions;
        this.adBottom = adBottom;
        this.btnComplete = btnComplete;
        this.consLang = consLang;
        this.content = content;
        this.editText = editText;
        this.framePreview = framePreview;
        this.imagePageNext = imagePageNext;
        this.imagePagePrev = imagePagePrev;
        this.imagePreview = imagePreview;
        this.linearTitle = linearTitle;
        this.space = space;
        this.space2 = space2;
        this.textLang = textLang;
        this.textPage = textPage;
        this.textRecognizeCheck = textRecognizeCheck;
        this.textSelect = textSelect;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static OcrResultFragmentBinding bind(View view) {
        // Whatever the factory returns is handed back unchanged.
        return OcrResultFragmentBindingFactory.INSTANCE.invoke(view);
    }

    public static OcrResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so addView is the only attach. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.ocr_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
