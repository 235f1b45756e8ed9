/*
 * Static helpers for files and uploads: they pick a file name that does not clash with files
 * already in a folder, copy the session token and current user id into UploadConfig's static
 * fields, map format strings to icons and MIME types, and cut a base name out of a URL. None of
 * the helpers touches instance state. refreshSessionId reads AuthCache and the UserSession live
 * data at call time and overwrites the shared UploadConfig fields. An instance only carries the
 * int kind, set directly or clamped by the two-argument constructor.
 */
package app.image;

import android.text.TextUtils;

import com.norvetor.scanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.convert3.UserSession;
import app.convert3.User;

public class WakeupService {
    /**
     * Public and mutable, and the one-argument constructor stores any int without a range check.
     */
    public int kind;

    public WakeupService(int kind) {
        this.kind = kind;
    }

    /**
     * Matching ignores case, but the name returned keeps the caller's casing: with scan.pdf and
     * scan(1).pdf already present, Scan.PDF becomes Scan(2).PDF.
     */
    public static String uniqueFileName(String savePath, String fileName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savePath, "savePath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        String string = fileName.toLowerCase();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "this as java.lang.String).toLowerCase()");
        // The folder is created when it is missing, so a new save path yields no clash and the
        // name is returned unchanged.
        File dir = new File(savePath);
        if (!dir.exists()) {
            app.fileutil.FileScanUtil.ensureDir(dir);
        }
        ArrayList files = app.fileutil.FileScanUtil.listFiles(dir, new app.fileutil.FileScanFilter(0), false);
        ArrayList fileNames = new ArrayList();
        int duplicate = 0;
        // Only regular files count, so a subfolder with the same name never forces a numbered
        // name.
        for (File f : (ArrayList<File>) files) {
            if (f.isFile()) {
                String name = f.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                String lowerCase = name.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                fileNames.add(lowerCase);
                if (kotlin.jvm.internal.Intrinsics.areEqual(string, lowerCase)) {
                    duplicate = 1;
                }
            }
        }
        if (duplicate != 0) {
            String fileNameNoExtension = app.fileutil.FileScanUtil.getFileNameNoExtension(fileName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileNameNoExtension, "getFileNameNoExtension(...)");
            String lowerCase2 = fileNameNoExtension.toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
            String fileExtension = app.fileutil.FileScanUtil.getFileExtension(fileName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileExtension, "getFileExtension(...)");
            String lowerCase3 = fileExtension.toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase()");
            // The counter starts at 0 and is raised before the first try, so the first candidate
            // is always name(1).ext.
            int counter = 0;
            // try name(1).ext, name(2).ext, ... until no existing file matches
            while (duplicate != 0) {
                counter++;
                String candidate = new StringBuilder().append(lowerCase2).append("(").append(counter).append(").").append(lowerCase3).toString();
                // Cleared before each scan, so the loop ends at the first counter whose candidate
                // matches none of the collected names.
                duplicate = 0;
                Iterator nameIterator = fileNames.iterator();
                while (nameIterator.hasNext()) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(candidate, (String) nameIterator.next())) {
                        duplicate = 1;
                    }
                }
            }
            // Built again from the original fileName rather than the lowercased parts, which keeps
            // the caller's casing in the result.
            fileName = app.fileutil.FileScanUtil.getFileNameNoExtension(fileName) + "(" + counter + ")." + app.fileutil.FileScanUtil.getFileExtension(fileName);
        }
        return fileName;
    }

    /**
     * Must run again after login, logout or a user change, because the UploadConfig fields keep
     * their values until this method is called.
     */
    public static void refreshSessionId() {
        String cookie;
        String token = app.cache.AuthCache.getToken();
        // An empty token stores an empty string instead of sessionid= with nothing after it.
        if (token.length() == 0) {
            cookie = "";
        } else {
            cookie = "sessionid=".concat(token);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cookie, "<set-?>");
        app.files.UploadConfig.lastError = cookie;
        // The user is read only when the live data holds a successful Result, so a null value or a
        // failure leaves no user.
        app.core.Result outcome = (app.core.Result) UserSession.INSTANCE.getUserLiveData().getValue();
        User user;
        if (outcome == null) {
            user = null;
        } else {
            Object value = outcome.value;
            if (app.core.Result.isSuccess(value)) {
                user = (User) value;
            } else {
                user = null;
            }
        }
        // With no user, String.valueOf receives null and stores the four-letter text null, not a
        // Java null.
        app.files.UploadConfig.securityToken = String.valueOf(user != null ? user.raw.id : null);
    }

    /**
     * Switches on hashCode and then checks with equals, so a different string that shares a hash
     * still falls to the default image icon.
     */
    public static int iconForFormat(String format) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
        switch (format.hashCode()) {
            case 3088960:
                if (format.equals("docx")) {
                    return R.drawable.icon_convert_world;
                }
                break;
            case 3447940:
                if (format.equals("pptx")) {
                    return R.drawable.icon_convert_ppt;
                }
                break;
            case 3682393:
                if (format.equals("xlsx")) {
                    return R.drawable.icon_convert_excel;
                }
                break;
            // The image format and any unknown format both end at the image icon below.
            case 100313435:
                format.equals("image");
                break;
            default:
                break;
        }
        return R.drawable.icon_convert_image;
    }

    /**
     * docx, xlsx and pptx get their Office MIME types, and any other value, null included, gets
     * the docx type.
     */
    public static String mimeTypeFor(String format) {
        String mime = !kotlin.jvm.internal.Intrinsics.areEqual("docx", format) ? (kotlin.jvm.internal.Intrinsics.areEqual("xlsx", format) ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : (kotlin.jvm.internal.Intrinsics.areEqual("pptx", format) ? "application/vnd.openxmlformats-officedocument.presentationml.presentation" : "application/vnd.openxmlformats-officedocument.wordprocessingml.document")) : "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        return mime;
    }

    /**
     * Null or empty input gives an empty string.
     */
    public static String baseFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(url);
        // Prefix checks are case-sensitive, and only URLs that start with UploadConfig.fileUrl or
        // signature have a leading part stripped.
        if (kotlin.text.StringsKt.startsWith(url, app.files.UploadConfig.fileUrl, false) || kotlin.text.StringsKt.startsWith(url, app.files.UploadConfig.signature, false)) {
            String name = app.fileutil.FileScanUtil.getFileNameNoExtension(url);
            kotlin.jvm.internal.Intrinsics.checkNotNull(name);
            // Drops everything up to and including the first hyphen: a name of 123-report becomes
            // report, and a name without a hyphen is kept whole because indexOf returns -1.
            String fileName = name.substring(name.indexOf("-") + 1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
            String fileBaseName = fileName;
            return fileBaseName;
        }
        String fileBaseName2 = app.fileutil.FileScanUtil.getFileNameNoExtension(url);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileBaseName2, "getFileNameNoExtension(...)");
        return fileBaseName2;
    }

    /**
     * The second argument is never read: kind 20 becomes 0, while 7 and 26 are kept.
     */
    public WakeupService(int kind, int dummy) {
        // kinds other than 1..14 and 26 fall back to 0
        this((kind == 26 || (kind >= 1 && kind <= 14)) ? kind : 0);
    }

    /**
     * Sets kind to 21 directly; the two-argument constructor would turn 21 into 0.
     */
    public WakeupService() {
        this(21);
    }

}
