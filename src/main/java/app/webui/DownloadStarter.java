/*
 * Sends each WebView download URL to whichever app handles it through an ACTION_VIEW intent; the
 * other four arguments are ignored.
 */
package app.webui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadStarter implements DownloadListener {
	
	public final Context context;

    public DownloadStarter(Context paramContext)
    {
        this.context = paramContext;
    }

    @Override
	public final void onDownloadStart(final String url, String string1, String string2, String string3, long l) {
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK lets a non-Activity context start the activity; any failure, such as no app
            // being able to handle the URL, is swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
        catch (Throwable localThrowable)
        {
        }
    }
}
