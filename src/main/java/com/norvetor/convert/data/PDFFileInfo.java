package com.norvetor.convert.data;

/**
 * A file found on the phone, as FileFormats.toFileInfo reads it: name, path, size, whether it is a
 * folder, the formatted date, the modification time and the extension (null when the name has none).
 */
public class PDFFileInfo {
    public String name;
    public String path;
    public long size;
    public boolean isDirectory;
    public String date;
    public long lastModified;
    public String extension;
}
