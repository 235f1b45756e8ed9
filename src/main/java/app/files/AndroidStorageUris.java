/*
 * Builds Storage Access Framework tree URIs for paths on primary external storage, and checks
 * whether the app holds a persisted read grant for one of them. A path becomes a document ID by
 * dropping the emulated-storage root and percent-encoding each remaining slash. The check builds
 * its URI with buildStorageDocumentUri, so it uses the same encoding.
 */
package app.files;

import android.content.Context;
import android.content.UriPermission;
import android.os.Environment;

import java.util.Iterator;

public abstract class AndroidStorageUris {

    static  {
        Environment.getExternalStorageDirectory().getPath();
    }

    public static String buildDataDocumentUri(String path) {
        StringBuilder builder = new StringBuilder();
        StringBuilder prefix = builder.append("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A");
        String trimmed;
        // A trailing slash is dropped so the encoded ID does not end in %2F; e.g.
        // "/storage/emulated/0/Android/data/x/" becomes "Android%2Fdata%2Fx".
        if(path.endsWith("/")) {
            trimmed = path.substring(0, path.length() - 1);
        } else {
            trimmed = path;
        }

        // Only the root together with its trailing slash is removed; a path without that prefix
        // keeps all its segments, each slash turned into %2F.
        String encoded = trimmed.replace("/storage/emulated/0/", "").replace("/", "%2F");
        return prefix.append(encoded).toString();
    }

    public static String buildStorageDocumentUri(String path) {
        StringBuilder builder = new StringBuilder();
        StringBuilder prefix = builder.append("content://com.android.externalstorage.documents/tree/primary%3A");
        // Unlike buildDataDocumentUri, a trailing slash is kept here and encoded as a final %2F.
        String encoded = path.replace("/storage/emulated/0/", "").replace("/", "%2F");
        return prefix.append(encoded).toString();
    }

    public static boolean hasPersistedPermission(Context context, String path) {
        boolean granted;
        label39: {
            // The grant must equal this URI as a string, so a path that differs only by a trailing
            // slash builds a different URI and does not match.
            String treeUri = buildStorageDocumentUri(path);
            Iterator iterator = context.getContentResolver().getPersistedUriPermissions().iterator();

            UriPermission permission;
            // Stops at the first permission that is a read grant for this exact URI; running out
            // of permissions leaves granted false.
            do {
                boolean hasNext = iterator.hasNext();
                granted = false;
                if(!hasNext) {
                    break label39;
                }

                permission = (UriPermission)iterator.next();
            } while(!permission.isReadPermission() || !permission.getUri().toString().equals(treeUri));

            granted = true;
        }

        return granted;
    }
}
