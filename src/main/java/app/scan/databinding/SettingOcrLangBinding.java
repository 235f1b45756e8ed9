/*
 * Binds the OCR language settings layout: an action bar, a bottom banner view, a RecyclerView of
 * languages and a recognize-again text under a LinearLayout root. The constructor only stores
 * them, and bind hands the lookup to SettingOcrLangBinder.INSTANCE. inflate inflates, attaches
 * when asked, and then binds.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appx.ad.BannerView;
import appx.widget.SafeActionBar;
import settings.SettingOcrLangBinder;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of setting_ocr_lang: the OCR language list, the recognize-again button and the
 * bottom banner.
 */
public final class SettingOcrLangBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SafeActionBar actionBar;
    public final BannerView adBottom;
    public final RecyclerView recyclerView;
    public final TextView textRecognizeAgain;

    /**
     * The parameter order follows the field order; nothing here checks for null.
     */
    public SettingOcrLangBinding(LinearLayout rootView, SafeActionBar actionBar, BannerView adBottom, RecyclerView recyclerView, TextView textRecognizeAgain) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.adBottom = adBottom;
        this.recyclerView = recyclerView;
        this.textRecognizeAgain = textRecognizeAgain;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static SettingOcrLangBinding bind(View view) {
        // The returned binding comes entirely from the binder, so the views it passes are what
        // callers see.
        return SettingOcrLangBinder.INSTANCE.invoke(view);
    }

    public static SettingOcrLangBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.setting_ocr_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
