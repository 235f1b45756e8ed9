/*
 * Formats byte counts and timestamps for display, and turns a File into a PDFFileInfo with name,
 * path, size, directory flag, date text, timestamp and extension. Dates go through one shared
 * yyyy/MM/dd formatter in the default time zone.
 */
package app.files;

import com.norvetor.convert.data.PDFFileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class FileFormats {
   public static final SimpleDateFormat dateFormat;

    static {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        dateFormat = format;
    }

    public static String formatFileSize(long bytes) {
        // The pattern "#.00" always prints two decimals and omits a zero integer part, so 512
        // bytes gives "512.00B" and 1536 bytes gives "1.50KB".
        DecimalFormat format = new DecimalFormat("#.00");
        String text;
        // Zero needs its own case because "#.00" would render it as ".00".
        if(bytes == 0L) {
            text = "0B";
        } else if(bytes < 1024L) {
            text = format.format((double)bytes);
            text = text + "B";
        } else if(bytes < 1048576L) {
            double kilobytes = (double)bytes / 1024.0D;
            text = format.format(kilobytes);
            text = text + "KB";
        } else if(bytes < 1073741824L) {
            double megabytes = (double)bytes / 1048576.0D;
            text = format.format(megabytes);
            text = text + "MB";
        } else {
            // Units step by powers of 1024; e.g. 3221225472 bytes gives 3.00GB.
            double gigabytes = (double)bytes / 1.073741824E9D;
            text = format.format(gigabytes);
            text = text + "GB";
        }

        return text;
    }

    public static PDFFileInfo toFileInfo(File file) {
        PDFFileInfo info = new PDFFileInfo();
        info.name = file.getName();
        info.path = file.getPath();
        info.size = file.length();
        info.isDirectory = file.isDirectory();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(file.lastModified());
        info.date = dateFormat.format(calendar.getTime());
        info.lastModified = file.lastModified();
        // dotIndex > 0 skips names without a dot and names whose only dot comes first, such as
        // ".nomedia", which leave extension unset; "a.b.pdf" yields "pdf".
        int dotIndex = file.getName().lastIndexOf(".");
        if(dotIndex > 0) {
            String name = file.getName();
            int start = dotIndex + 1;
            info.extension = name.substring(start);
        }

        return info;
    }

    public static String formatDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateFormat.format(calendar.getTime());
    }
}
