/*
 * A ClickableSpan whose mode picks which of two web pages a tap opens through WebLauncher.openUrl:
 * modes 0 and 2 open one page, mode 1 and any other value open the other. Every mode draws the
 * link the same way, keeping the base link styling but with no underline.
 */
package app.ui.mine2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.webbinding.WebLauncher;

public final class LinkSpan extends ClickableSpan {

    public final int mode;

    public LinkSpan(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View widget) {
        switch (this.mode) {
            case 0:
                // checkNotNullParameter throws if widget is null, before any page is opened.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
                WebLauncher.openUrl("https://app.example/m/main.html");
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
                WebLauncher.openUrl("https://app.example/m/user.html");
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
                WebLauncher.openUrl("https://app.example/m/main.html");
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
                WebLauncher.openUrl("https://app.example/m/user.html");
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // All four branches are identical, so mode has no effect on drawing.
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
                // super applies the link colour and turns underlining on, so
                // setUnderlineText(false) must come after it or the underline would return.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
        }
    }
}
