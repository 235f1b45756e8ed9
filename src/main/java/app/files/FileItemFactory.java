/*
 * Builds FileItemData list entries from document files, plain files or PDFFileInfo records,
 * filling in name, paths, date text, size, extension and a "date - size" description. fromFile
 * goes through FileFormats.toFileInfo and fromFileInfo, then copies path into realPath and sets
 * the source. Also supplies a time-based progress estimate, rounded GradientDrawable backgrounds
 * and a timestamp shifted by the local zone offset.
 */
package app.files;

import android.graphics.drawable.GradientDrawable;

import androidx.documentfile.provider.DocumentFile;

import app.fileutil.FileScanUtil;

import app.util3.CoroutineLauncher;

import com.norvetor.convert.data.FileItemData;
import com.norvetor.convert.data.PDFFileInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public abstract class FileItemFactory {
    // Two points per three seconds elapsed, capped at 80.
    public static int elapsedPercent(long startTime) {
        int percent;
        try {
            long now = System.currentTimeMillis();
            // The quotient is cut to an int before doubling, so the value only rises at each full
            // 3 s: 7.5 s elapsed gives 2 * 2 = 4. A start time in the future gives a negative
            // result, since only the upper bound is clamped.
            long elapsed = (int)((now - startTime) / 3000L) * 2;
            if(elapsed > 80L) {
                elapsed = 80L;
            }

            percent = (int)elapsed;
        } catch (Exception e) {
            e.printStackTrace();
            percent = 80;
        }

        return percent;
    }

    public static FileItemData fromDocumentFile(DocumentFile file, int source) {
        FileItemData item = new FileItemData();
        item.name = file.getName();
        // Sources 1 and 2 map to two fixed folders under Android/data; any other source leaves
        // realPath unset.
        if(source == 1) {
            item.realPath = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download/" + file.getName();
        } else if(source == 2) {
            item.realPath = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/" + file.getName();
        }

        item.dateText = FileFormats.formatDate(file.lastModified());
        item.lastModified = file.lastModified();
        String fileName = file.getName();
        // The extension is lower-cased here, while fromFileInfo copies it as stored.
        item.extension = FileScanUtil.getExtension(fileName).toLowerCase();
        item.size = file.length();
        // Document files are always marked as files, so their description always includes the
        // size.
        item.isDirectory = false;
        String date = CoroutineLauncher.formatDate(new Date(item.lastModified));
        item.description = date + " - " + FileFormats.formatFileSize(item.size);
        item.uri = file.getUri();
        item.sourceType = source;
        return item;
    }

    public static FileItemData fromFileInfo(PDFFileInfo info) {
        FileItemData item = new FileItemData();
        String name = info.name;
        // A null name, path or date becomes an empty string; extension is copied as is and may
        // stay null.
        if(name == null) {
            name = "";
        }

        item.name = name;
        String path = info.path;
        if(path == null) {
            path = "";
        }

        item.path = path;
        String date = info.date;
        String dateText;
        if(date != null) {
            dateText = date;
        } else {
            dateText = "";
        }

        item.dateText = dateText;
        item.lastModified = info.lastModified;
        item.extension = info.extension;
        item.size = info.size;
        boolean isDirectory = info.isDirectory;
        item.isDirectory = isDirectory;
        // Directories show only the date, files also their size.
        if(isDirectory) {
            item.description = CoroutineLauncher.formatDate(new Date(info.lastModified));
        } else {
            String formatted = CoroutineLauncher.formatDate(new Date(info.lastModified));
            item.description = formatted + " - " + FileFormats.formatFileSize(info.size);
        }

        return item;
    }

    public static FileItemData fromFile(File file, int source) {
        PDFFileInfo info = FileFormats.toFileInfo(file);
        FileItemData item = fromFileInfo(info);
        // For local files realPath equals path, so code that reads either field gets the same
        // location.
        item.realPath = item.path;
        item.sourceType = source;
        return item;
    }

    public static GradientDrawable roundedBackground(int color, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable();
            // Shape 0 is GradientDrawable.RECTANGLE.
            drawable.setShape(0);
            drawable.setColor(color);
            drawable.setStroke(strokeWidth, strokeColor);
            drawable.setCornerRadius(radius);
        } catch (Exception e) {
            drawable = new GradientDrawable();
        }

        return drawable;
    }

    public static GradientDrawable roundedBackgroundRadii(int color, float[] radii) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(0);
            drawable.setColor(color);
            drawable.setStroke(0, 0);
            // Any length other than 4 leaves the corners square. The four values follow
            // setCornerRadii order: top-left, top-right, bottom-right, bottom-left.
            if(radii.length == 4) {
                // Each corner radius is used for both its x and y value.
                float[] cornerRadii = new float[8];
                float first = radii[0];
                cornerRadii[0] = first;
                cornerRadii[1] = first;
                cornerRadii[2] = radii[1];
                cornerRadii[3] = radii[1];
                cornerRadii[4] = radii[2];
                cornerRadii[5] = radii[2];
                cornerRadii[6] = radii[3];
                cornerRadii[7] = radii[3];
                drawable.setCornerRadii(cornerRadii);
            }

            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }

    public static long getLocalTimestampSeconds() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET, and 14 is MILLISECOND.
        int offset = calendar.get(15);
        offset += calendar.get(16);
        // Subtracting both offsets moves the instant back by the local UTC offset; e.g. at UTC+8
        // the result is 28800 seconds less than the current epoch seconds.
        calendar.add(14, -offset);
        return calendar.getTimeInMillis() / 1000L;
    }
}
