// Stand-in for the Xiaomi push SDK's notification-click activity (no public artifact is served).
// Only what the app uses: app.update.DownloadReceiver's second kind finishes it.
package com.xiaomi.mipush.sdk;

import android.app.Activity;

public class NotificationClickedActivity extends Activity {
}
