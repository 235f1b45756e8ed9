package com.norvetor.convert.data;

import android.net.Uri;

import app.image.WakeupService;

import java.net.URLConnection;

/**
 * One PDF offered for conversion (FileItemFactory builds it): its name, the path it is read from,
 * the real path it has on the phone, date text, size, description line, the content URI for
 * sources read through the resolver, and sourceType (1 phone, 2 WeChat/QQ folder grant, 3 and 4
 * copied from a path).
 */
public class FileItemData {
    public String name = "";
    public String path = "";
    public String realPath = "";
    public String dateText = "";
    public long lastModified;
    public String extension;
    public long size;
    public boolean isDirectory;
    public String description = "";
    public Uri uri;
    public int sourceType;

    /**
     * The file's MIME type from its name (image/jpeg for a jpg); names the platform does not know,
     * such as the Office results, get their type from the conversion's format.
     */
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : WakeupService.mimeTypeFor(extension);
    }

    /** The row title of the file pickers: the file name. */
    public String getTitle() {
        return name;
    }

    /** The row subtitle of the file pickers: date and size. */
    public String getSubtitle() {
        return description;
    }
}
